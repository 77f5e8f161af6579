/*
 * Carries the chosen invoice header id, fixed at construction and read through getInvoiceId.
 */
package com.sydedex.hgb.event;

/**
 * 类说明：个人类型选中通知
 */
public class PersionInvoiceHeadPickEvent {

    String invoiceId;

    public PersionInvoiceHeadPickEvent(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }
}
