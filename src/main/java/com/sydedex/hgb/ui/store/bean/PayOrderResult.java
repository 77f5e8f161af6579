package com.sydedex.hgb.ui.store.bean;

/**
 * The state of a payment; payStatus 2 means paid.
 */
public class PayOrderResult {

    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
