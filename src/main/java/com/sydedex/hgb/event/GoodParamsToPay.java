/*
 * Bundles a retail price, a SKU code and a stock count as three ints with getters and setters. The
 * fields are also public, so they can be read or changed directly.
 */
package com.sydedex.hgb.event;

public class GoodParamsToPay {

    public int retailPrice;
    public int skuCode;
    public int stock;


    /**
     * Arguments come in the order price, SKU, stock; since all three are ints, swapping two of
     * them still compiles.
     */
    public GoodParamsToPay(int retailPrice, int skuCode, int stock) {
        this.retailPrice = retailPrice;
        this.skuCode = skuCode;
        this.stock = stock;
    }

    public int getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(int retailPrice) {
        this.retailPrice = retailPrice;
    }

    public int getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
