/*
 * A plain mutable holder of values with no logic of its own. The class declares no constructor, so
 * the compiler supplies a public no-argument one. Each value is stored by its setter and read back
 * by the matching getter, with no check, conversion or derived value in between. Numeric fields
 * start at 0 and String and Object fields at null until set. Fields typed Object accept any value,
 * so readers must test or cast what they get.
 */
package com.sydedex.hgb.ui.store.bean;

public class GenerateOrderBean {

    /**
     * An int, so an unset id reads as 0 rather than null and cannot be told apart from a real 0.
     */
    private int id;
    /**
     * sequenceNbr and orderNo are Strings, so unlike id they read as null when never set.
     */
    private String sequenceNbr;
    private String orderNo;
    private String userNo;
    private String orderStatus;
    private int commodityId;
    /**
     * Declared Object, not String: the getter returns whatever was set, so a caller needing text
     * must check the type before casting.
     */
    private Object commodityName;
    private int skuCode;
    /**
     * salesPrice, ticketAmount, activityAmount and postage are int and hold whole numbers only,
     * while orderAmount and payAmount below are float. Nothing here relates these amounts to each
     * other, so no total is recomputed when a part changes.
     */
    private int salesPrice;
    private int commodityNum;
    /**
     * float keeps fractions only to binary floating-point precision; for example 0.1f is stored as
     * about 0.100000001, so sums and equality tests on these values can be slightly off.
     */
    private float orderAmount;
    private float payAmount;
    private int ticketAmount;
    private int activityAmount;
    private int postage;
    private int addressId;
    /**
     * createOrderTime is a String while payTime, deliverTime, receivingTime and payManagerTime are
     * Object, so the time fields do not share one type and each reader must handle its own.
     */
    private String createOrderTime;
    private Object payTime;
    private Object deliverTime;
    private Object receivingTime;
    private Object payManagerTime;
    /**
     * isComment is Object, so it reads null when unset, while the int flags isConfirm, isInvoice
     * and isCanResult read 0.
     */
    private Object isComment;
    private int isConfirm;
    private Object cancelResult;
    private Object source;
    private int level;
    private Object statusMsg;
    /**
     * Held as a single String; this class never parses or splits it.
     */
    private String params;
    private int isInvoice;
    private String invoiceMessage;
    private int isCanResult;
    private int afterNum;
    private Object receiptDetail;
    private Object transportId;
    private Object stock;
    private Object statusTitle;
    private Object user;
    private Object userAddress;
    private Object mobile;
    private Object username;
    private Object commodity;

    /**
     * The accessors appear in alphabetical order of field name, not in declaration order. Each
     * setter overwrites its field without validation, so the last write wins.
     */
    public int getActivityAmount() {
        return activityAmount;
    }

    public void setActivityAmount(int activityAmount) {
        this.activityAmount = activityAmount;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getAfterNum() {
        return afterNum;
    }

    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    public Object getCancelResult() {
        return cancelResult;
    }

    public void setCancelResult(Object cancelResult) {
        this.cancelResult = cancelResult;
    }

    /**
     * For Object fields the getter returns the same reference that was set. A mutable value
     * changed through it is therefore changed for every holder of this bean.
     */
    public Object getCommodity() {
        return commodity;
    }

    public void setCommodity(Object commodity) {
        this.commodity = commodity;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public Object getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(Object commodityName) {
        this.commodityName = commodityName;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public Object getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(Object deliverTime) {
        this.deliverTime = deliverTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoiceMessage() {
        return invoiceMessage;
    }

    public void setInvoiceMessage(String invoiceMessage) {
        this.invoiceMessage = invoiceMessage;
    }

    public int getIsCanResult() {
        return isCanResult;
    }

    public void setIsCanResult(int isCanResult) {
        this.isCanResult = isCanResult;
    }

    public Object getIsComment() {
        return isComment;
    }

    public void setIsComment(Object isComment) {
        this.isComment = isComment;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Object getMobile() {
        return mobile;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public Object getPayManagerTime() {
        return payManagerTime;
    }

    public void setPayManagerTime(Object payManagerTime) {
        this.payManagerTime = payManagerTime;
    }

    public Object getPayTime() {
        return payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public Object getReceiptDetail() {
        return receiptDetail;
    }

    public void setReceiptDetail(Object receiptDetail) {
        this.receiptDetail = receiptDetail;
    }

    public Object getReceivingTime() {
        return receivingTime;
    }

    public void setReceivingTime(Object receivingTime) {
        this.receivingTime = receivingTime;
    }

    public int getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(int salesPrice) {
        this.salesPrice = salesPrice;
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

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public Object getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(Object statusMsg) {
        this.statusMsg = statusMsg;
    }

    public Object getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(Object statusTitle) {
        this.statusTitle = statusTitle;
    }

    public Object getStock() {
        return stock;
    }

    public void setStock(Object stock) {
        this.stock = stock;
    }

    public int getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(int ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public Object getTransportId() {
        return transportId;
    }

    public void setTransportId(Object transportId) {
        this.transportId = transportId;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public Object getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(Object userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }
}
