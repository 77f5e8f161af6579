/*
 * Holds a personal invoice head's id, name and ID card number, each with a plain getter and
 * setter.
 */
package com.sydedex.hgb.ui.mine.bean;

/**
 * A saved personal invoice head: name and ID card number.
 */
public class PersionInvoiceHeadBean {

    private int invoiceId;
    private String name;
    /**
     * Kept as text, so a trailing letter such as X stays as given.
     */
    private String idCard;

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
