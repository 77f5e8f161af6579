package com.sydedex.hgb.ui.adress.bean;

import java.io.Serializable;

/**
 * One saved delivery address. address holds the area text and addressDetail the street part;
 * screens show them joined. isDefault is 1 for the default address. Serializable because the list
 * passes it to the edit screen in an Intent; it is also posted as an EventBus event when picked.
 */
public class AddressBean implements Serializable {

    private int id;
    private String name;
    private String mobile;
    private String address;
    private String addressDetail;
    private int isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
