package com.sydedex.hgb.model.entity;

/**
 * The mobile number an account is bound to after a change of phone.
 */
public class ResponseSubmitMobileMode {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
