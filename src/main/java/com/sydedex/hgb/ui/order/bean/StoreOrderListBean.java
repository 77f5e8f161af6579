/*
 * Carries one order row with its commodity and stock prices, each field behind a plain getter and
 * setter. orderStatus is kept as the word received, with no enum and no check. The stock part
 * gives the prices used to order the same specification again.
 */
package com.sydedex.hgb.ui.order.bean;

/**
 * One mall order in the order list. orderStatus is a status word such as waitPay, waitDelivery,
 * waitReceive, waitEvaluate, finished or canceled; params is the chosen specification as JSON text.
 */
public class StoreOrderListBean {

    /**
     * Text; OrderDetailBean has a field of the same name.
     */
    private String sequenceNbr;
    private String orderStatus;
    /**
     * payAmount is a double while the StockBean prices are floats; nothing converts one to the
     * other here.
     */
    private double payAmount;
    private String params;
    /**
     * commodityId, commodityNum and skuCode are ints, and all read 0 when unset.
     */
    private int commodityId;
    private int commodityNum;
    private int skuCode;
    /**
     * Kept as the text received and not parsed to a date.
     */
    private String createOrderTime;
    /**
     * Text, null until set; TrackingBean carries a field of the same name.
     */
    private String transportId;
    private CommodityBean commodity;
    private StockBean stock;

    public String getSequenceNbr() {
        return sequenceNbr;
    }

    public void setSequenceNbr(String sequenceNbr) {
        this.sequenceNbr = sequenceNbr;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public int getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public CommodityBean getCommodity() {
        return commodity;
    }

    public void setCommodity(CommodityBean commodity) {
        this.commodity = commodity;
    }

    public StockBean getStock() {
        return stock;
    }

    public void setStock(StockBean stock) {
        this.stock = stock;
    }

    /**
     * The ordered commodity. images is a JSON array of image URLs kept as text.
     */
    public static class CommodityBean {

        /**
         * Unlike OrderDetailBean.CommodityBean, this one carries a name beside the title.
         */
        private String name;
        private String title;
        private String images;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }

    /**
     * The prices of the ordered specification, used to order it again.
     */
    public static class StockBean {

        /**
         * Two float prices; nothing in this class picks which one is charged.
         */
        private float salesPrice;
        private float retailPrice;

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
    }
}
