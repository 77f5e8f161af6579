/*
 * Holds one order's amounts, times and ids, plus two nested parts: the commodity and the delivery
 * address. Each field sits behind a plain getter and setter. Nothing is parsed or derived: times
 * stay text, params stays JSON text and the nested beans are null until set.
 */
package com.sydedex.hgb.ui.order.bean;

/**
 * Details of one mall order. params is the chosen specification as JSON text; transportId stays
 * null until the order has been shipped.
 */
public class OrderDetailBean {

    /**
     * Two ids kept side by side as text; StoreOrderListBean carries a sequenceNbr field of the
     * same name.
     */
    private String sequenceNbr;
    private String orderNo;
    /**
     * A double, unlike the float prices of StoreOrderListBean.StockBean.
     */
    private double orderAmount;
    /**
     * Counts units of the single commodity, since this bean holds one commodity and not a list.
     */
    private int commodityNum;
    private String params;
    /**
     * The order, pay and deliver times are kept as the text received; none of them is parsed to a
     * date here.
     */
    private String createOrderTime;
    private String payTime;
    private String deliverTime;
    /**
     * TrackingBean carries a transportId field of the same name.
     */
    private String transportId;
    /**
     * The nested objects are null until set, so check them before reading their fields.
     */
    private CommodityBean commodity;
    private UserAddressBean userAddress;

    public String getSequenceNbr() {
        return sequenceNbr;
    }

    public void setSequenceNbr(String sequenceNbr) {
        this.sequenceNbr = sequenceNbr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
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

    public UserAddressBean getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddressBean userAddress) {
        this.userAddress = userAddress;
    }

    /**
     * The ordered commodity. images is a JSON array of image URLs kept as text.
     */
    public static class CommodityBean {

        /**
         * Only two fields; the commodity of a StoreOrderListBean row adds a name as well.
         */
        private String images;
        private String title;

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The delivery address of the order.
     */
    public static class UserAddressBean {

        /**
         * Four text fields; address and addressDetail are kept apart, and nothing joins them here.
         */
        private String name;
        private String mobile;
        private String address;
        private String addressDetail;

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
    }
}
