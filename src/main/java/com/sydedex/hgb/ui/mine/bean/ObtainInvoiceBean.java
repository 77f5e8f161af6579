/*
 * Declares a class whose only member is an explicit, empty no-arg constructor.
 */
package com.sydedex.hgb.ui.mine.bean;

public class ObtainInvoiceBean {

    public ObtainInvoiceBean() {
    }
}
