package com.sydedex.hgb.ui.bean;

/**
 * A bank card as recognised by the server: card number (it may contain spaces), bank name and card
 * type.
 */
public class BankCardBean {

    private String bankCardNo;
    private String bankName;
    private String cardType;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
