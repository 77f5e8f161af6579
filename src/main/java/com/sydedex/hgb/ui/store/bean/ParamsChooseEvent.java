/*
 * Bundles two float prices, a SKU code and a stock count, all set by the constructor; the fields
 * are public and non-final, so code can also read or overwrite them directly, bypassing the
 * getters.
 */
package com.sydedex.hgb.ui.store.bean;

public class ParamsChooseEvent {

    public float salesPrice;
    public float retailPrice;
    public int skuCode;
    public int stock;

    public ParamsChooseEvent(float salesPrice, float retailPrice, int skuCode, int stock) {
        this.salesPrice = salesPrice;
        this.retailPrice = retailPrice;
        this.skuCode = skuCode;
        this.stock = stock;
    }

    public float getSalesPrice() {
        return salesPrice;
    }

    public float getRetailPrice() {
        return retailPrice;
    }

    public int getSkuCode() {
        return skuCode;
    }

    public int getStock() {
        return stock;
    }
}
