/*
 * Wraps one status string. When built with the no-argument constructor, getStatus returns null
 * until setStatus supplies a value.
 */
package com.sydedex.hgb.event;

/**
 * 类说明：支付成功刷新状态值
 */
public class EventPaySuccessStatus {
    private String status;

    public EventPaySuccessStatus(String status) {
        this.status = status;
    }

    public EventPaySuccessStatus() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
