/*
 * Plain holder for two float values, a fee and a money amount, read and written through getters
 * and setters.
 */
package com.sydedex.hgb.ui.dialog.bean;

public class FeeBean {

    private float fee;
    private float money;

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
