/*
 * Carries the id of the chosen invoice header, fixed at construction because there is no setter.
 */
package com.sydedex.hgb.event;

/**
 * 类说明：发票列表 公司类型选中通知
 */
public class CompInvoiceHeadPickEvent {

    String invoiceId;

    public CompInvoiceHeadPickEvent(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }
}
