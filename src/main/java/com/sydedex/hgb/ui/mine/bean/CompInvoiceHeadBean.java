/*
 * Holds the seven fields of a company invoice head, each read and written through a plain getter
 * and setter, with no checks and no derived values.
 */
package com.sydedex.hgb.ui.mine.bean;

/**
 * A saved company invoice head: company name, taxpayer number, address, phone, bank and account.
 */
public class CompInvoiceHeadBean {

    /**
     * The id of the saved head. As a primitive it reads 0 when never set and is never null.
     */
    private int invoiceId;
    private String companyName;
    /**
     * Kept as text, so every character of the number stays as given.
     */
    private String taxpayer;
    private String companyAddress;
    /**
     * The company phone, kept as text and not checked for format.
     */
    private String mobile;
    private String bank;
    private String account;

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxpayer() {
        return taxpayer;
    }

    public void setTaxpayer(String taxpayer) {
        this.taxpayer = taxpayer;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
