package com.sydedex.hgb.ui.adress.bean;

/**
 * EventBus event posted after an address was added or edited, carrying the saved values so the
 * order screens can show it at once. isDefault is 1 for the default address.
 */
public class AddAddressBean {

    private int id;
    private String name;
    private String mobile;
    private String address;
    private String addressDetail;
    private int isDefault;

    public AddAddressBean() {
    }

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
