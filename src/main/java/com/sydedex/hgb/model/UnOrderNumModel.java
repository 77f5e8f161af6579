package com.sydedex.hgb.model;

/**
 * Count of orders waiting to be handled and the type of those orders (1 or another value).
 */
public class UnOrderNumModel {

    private int num;
    private int orderType;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
