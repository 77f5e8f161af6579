/*
 * Holds one commodity as flat fields behind getters and setters that do no checks or conversion.
 * images and params stay unparsed text, so anyone needing single entries has to parse them each
 * time. salesPrice is a number while priceInterval is text, so the two are shown in different
 * ways. The int flags and counters default to 0 and the strings to null until set.
 */
package com.sydedex.hgb.ui.home.bean;

/**
 * A mall commodity. images and params are JSON arrays kept as text; priceInterval is the price
 * range shown before a specification is chosen. isNew, isSpecial and collect are 1 when set.
 */
public class GoodsBean {

    /**
     * An int id, 0 until set.
     */
    private int commodityId;
    private String title;
    private String subtitle;
    private String brandName;
    private String images;
    /**
     * A double, so arithmetic on prices can show binary rounding; format the value before showing
     * it.
     */
    private double salesPrice;
    private String priceInterval;
    private String params;
    /**
     * The flags are ints rather than booleans: 1 means set, 0 is the unset default, and any other
     * value is kept exactly as given.
     */
    private int isNew;
    private int isSpecial;
    /**
     * Setting collect changes only this object; nothing here contacts the server.
     */
    private int collect;
    /**
     * Plain count with no lower bound enforced; 0 until set.
     */
    private int commentNum;

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getPriceInterval() {
        return priceInterval;
    }

    public void setPriceInterval(String priceInterval) {
        this.priceInterval = priceInterval;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
