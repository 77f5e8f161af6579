package com.sydedex.hgb.event;

/**
 * Sticky event naming which statement tab to show: "0", "1" or "2".
 */
public class StatementEvent {
    private String data;

    public StatementEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
