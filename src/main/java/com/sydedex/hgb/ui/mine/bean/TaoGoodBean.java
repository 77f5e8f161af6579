/*
 * Carries one second-hand good with its prices and seller, each field behind a plain getter and
 * setter, and derives nothing. CollectGoodActivity fills its taoGoodList with these from
 * getTaoGoodCollectList and shows them through CollectTaoGoodListAdapter.
 */
package com.sydedex.hgb.ui.mine.bean;

/**
 * A second-hand good with its seller. imageUrl is a JSON array of image URLs kept as text;
 * geoLocation is the place shown on the map; collect is 1 when the user has collected it.
 */
public class TaoGoodBean {

    /**
     * The good's id. The records of TaoGoodList and TaoGoodDownList carry a field of the same
     * name.
     */
    private int secondProductId;
    private String productTitle;
    private String productDecription;
    private String imageUrl;
    /**
     * Two prices kept as whole ints, unlike the float and double amounts of the order beans.
     */
    private int currentPrice;
    private int previousPrice;
    /**
     * A separate int from the goods prices; nothing in this class adds it to them.
     */
    private int transportPrice;
    /**
     * Plain text, kept apart from geoLocation.
     */
    private String productAddress;
    private String geoLocation;
    /**
     * username and avatar describe the seller; both are kept as text.
     */
    private String username;
    private String avatar;
    /**
     * Kept as the text received and not parsed to a date.
     */
    private String createTime;
    /**
     * An int flag, not a boolean, so any value other than 1 reads as not collected.
     */
    private int collect;

    public int getSecondProductId() {
        return secondProductId;
    }

    public void setSecondProductId(int secondProductId) {
        this.secondProductId = secondProductId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductDecription() {
        return productDecription;
    }

    public void setProductDecription(String productDecription) {
        this.productDecription = productDecription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getPreviousPrice() {
        return previousPrice;
    }

    public void setPreviousPrice(int previousPrice) {
        this.previousPrice = previousPrice;
    }

    public int getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(int transportPrice) {
        this.transportPrice = transportPrice;
    }

    public String getProductAddress() {
        return productAddress;
    }

    public void setProductAddress(String productAddress) {
        this.productAddress = productAddress;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }
}
