package com.sydedex.hgb.event;

/**
 * Sticky event with the identity-check platform name ("shujubao", "wangan", …) chosen by the
 * server.
 */
public class AuthTypeEvent {
    private String authType;

    public AuthTypeEvent(String authType) {
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
