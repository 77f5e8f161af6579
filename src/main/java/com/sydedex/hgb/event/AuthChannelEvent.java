package com.sydedex.hgb.event;

/**
 * Sticky event with the sequence number of the order the identity check belongs to.
 */
public class AuthChannelEvent {
    private String data;

    public AuthChannelEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
