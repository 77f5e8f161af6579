package com.sydedex.hgb.ui.store.bean;

/**
 * The stock of one specification combination: its SKU code, the combination as a JSON array of
 * value names kept as text, its prices and the number in stock.
 */
public class KucunBean {

    private int skuCode;
    private String params;
    private float salesPrice;
    private float retailPrice;
    private int stock;

    public int getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public float getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(float salesPrice) {
        this.salesPrice = salesPrice;
    }

    public float getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
