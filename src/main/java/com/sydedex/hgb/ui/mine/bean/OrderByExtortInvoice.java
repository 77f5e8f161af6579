/*
 * Holds one order record as plain fields: product and SKU, payment and claim amounts, after-sale
 * window, delivery and invoice details. These are read and written only through getters and
 * setters. No method computes, validates or links any of the values; each amount is an independent
 * int. Three time fields are longs, while createOrderTime is a String. The class implements
 * neither Parcelable nor Serializable, so, unlike AfterSaleGoodInfo, it cannot go into a Bundle or
 * Intent extra as it is.
 */
package com.sydedex.hgb.ui.mine.bean;

public class OrderByExtortInvoice {

/**
 * 商品SPU编号
 */
private int commodityId;
    /**
     * 库存量
     */
private int commodityNum;
    /**
     * 	支付时间
     */
private long payTime;
    /**
     * 订单的唯一标识
     */
private String orderNo;
    /**
     * 商品SKU唯一标识
     */
private int skuCode;
    /**
     * 购大物品的开支
     */
private int orderAmount;
    /**
     * 用户手机号
     */
private String userNo;
    /**
     * 售后时间	时间戳long，当fals值为-1时，则还未到售后期，当为-2时，售后期已过
     */
private long ontime;
    /**
     * 售后交易唯一标识
     */
private String sequenceNbr;

    /**
     * 售后期与否
     */
private int isRun;
    /**
     * 订单状态
     */
private String orderStatus;
    /**
     * 默认清偿金额
     */
private int defaultAmount;
    /**
     * 诉讼金额
     */
private int litigationAmount;
    /**
     * 代偿金额
     */
private int overdueAmount;
    /**
     * 实际支付金额
     */
private int payAmount;

    /**
     * 是否完成理赔
     */
private int isConfirm;
    /**
     * 理赔结果
     */
private boolean canResult;
    /**
     * 商品名称
     */
private String name;
    /**
     * 邮费
     */
private int postage;
    /**
     * 商品属性信息
     */
private String params;
    /**
     * 商品地址ID
     */
private int addressId;
    /**
     * 物流编号
     */
private String transportId;
    /**
     * 审核通过的PDF链接
     */
private String contractUrl;
    /**
     * 是否需要发票：1：需要 0：不需要
     */
private int isInvoice;

    /**
     * 是否是名企-true 表示是名企 false表示不是
     */
 private boolean realName ;

    /**
     * 发货的时间
     */
    private long deliverTime;

    /**
     * These five fields carry no stated convention; each starts at 0 or null. afterNum here starts
     * at 0, unlike the field of the same name in AfterSaleGoodInfo, which starts at -1.
     */
    private int activityAmount;
    private int allAmount;
    private int afterNum;
    private int ticketAmount;
    /**
     * Kept as a String, unlike payTime and deliverTime, so it cannot be compared with them without
     * parsing first.
     */
    private String createOrderTime;

    /**
     * Returns the raw value with sentinels included, so -1 and -2 must be tested before the value
     * is used as a time. A new instance returns 0, which matches neither sentinel.
     */
    public long getOntime() {
        return ontime;
    }

    public void setOntime(long ontime) {
        this.ontime = ontime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public int getAfterNum() {
        return afterNum;
    }

    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(int ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    /**
     * defaultAmount, litigationAmount, overdueAmount and payAmount are separate ints. No method
     * here sums or compares them, so allAmount is taken as given rather than derived.
     */
    public int getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(int defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public int getActivityAmount() {
        return activityAmount;
    }

    public void setActivityAmount(int activityAmount) {
        this.activityAmount = activityAmount;
    }

    public long getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(long deliverTime) {
        this.deliverTime = deliverTime;
    }

    public int getOverdueAmount() {
        return overdueAmount;
    }

    public void setOverdueAmount(int overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isCanResult() {
        return canResult;
    }

    public void setCanResult(boolean canResult) {
        this.canResult = canResult;
    }

    /**
     * A new instance returns 0, which under the field's 1/0 convention means no invoice. The
     * setter stores values other than 0 or 1 unchanged.
     */
    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    /**
     * False until set, so an instance that was never filled reads as not being a named enterprise.
     */
    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public int getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(int allAmount) {
        this.allAmount = allAmount;
    }

    public int getLitigationAmount() {
        return litigationAmount;
    }

    public void setLitigationAmount(int litigationAmount) {
        this.litigationAmount = litigationAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An int rather than a boolean; setIsRun stores any value without a range check.
     */
    public int getIsRun() {
        return isRun;
    }

    public void setIsRun(int isRun) {
        this.isRun = isRun;
    }

    public String getSequenceNbr() {
        return sequenceNbr;
    }

    public void setSequenceNbr(String sequenceNbr) {
        this.sequenceNbr = sequenceNbr;
    }

    public int getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
    }
}
