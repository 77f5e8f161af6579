package com.sydedex.hgb.event;

/**
 * EventBus event carrying one int: a tab index, or a result code such as 10000 for a finished
 * WeChat payment.
 */
public class IntEvent {
    private int data;

    public IntEvent(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
