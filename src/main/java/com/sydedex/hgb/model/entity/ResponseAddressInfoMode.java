/*
 * Holds one delivery address as four String fields, each read and written only through its own
 * getter and setter, so a field that is never set returns null.
 */
package com.sydedex.hgb.model.entity;

/**
 * The address devices are sent to: consignee name, mobile, address and postcode, all plain strings.
 */
public class ResponseAddressInfoMode {

    /**
     * The accessors store and return values as they are, with no trimming or format check, so
     * callers must check the mobile number and code themselves.
     */
    private String consigneeCode;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeAddress;

    public String getConsigneeCode() {
        return consigneeCode;
    }

    public void setConsigneeCode(String consigneeCode) {
        this.consigneeCode = consigneeCode;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }
}
