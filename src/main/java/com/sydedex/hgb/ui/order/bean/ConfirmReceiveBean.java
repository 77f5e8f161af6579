/*
 * Holds one order record as plain fields with a getter and a setter for each. No method validates,
 * converts or derives a value; each setter stores its argument and each getter returns it. Most
 * Object-typed fields and the String fields start as null, and numeric fields start at zero.
 */
package com.sydedex.hgb.ui.order.bean;

public class ConfirmReceiveBean{

    /**
     * The only long field; its getter and setter also use long, so values beyond the int range are
     * kept.
     */
    private long sequenceNbr;
    /**
     * Object fields accept any value and are returned uncast, so a caller must check the runtime
     * type before using one.
     */
    private Object source;
    private String params;
    private Object statusTitle;
    private Object statusMsg;
    private Object commodity;
    private Object stock;
    private Object user;
    private Object userAddress;
    private String orderNo;
    private String userNo;
    private String transportId;
    private int commodityId;
    private int addressId;
    private int activityAmount;
    /**
     * Times are kept as raw Strings with no parsing, except receivingTime, which is an Object.
     */
    private String createOrderTime;
    private String payTime;
    private String deliverTime;
    private Object receivingTime;
    /**
     * A free-form String; this class does not compare or restrict its values.
     */
    private String orderStatus;
    private int payAmount;
    /**
     * A boolean, so its getter is isCanResult rather than getCanResult; it defaults to false.
     */
    private boolean canResult;
    /**
     * A separate Object field, unrelated to canResult in this class.
     */
    private Object cancelResult;
    /**
     * isConfirm and isInvoice are ints, not booleans, and default to 0, while isComment is an
     * Object that defaults to null.
     */
    private int isConfirm;
    private Object isComment;
    private int isInvoice;
    private String invoiceMessage;
    /**
     * ticketAmount, orderAmount, payAmount, activityAmount and postage are independent ints; no
     * total is computed from them here, and a setter call such as setPostage(-5) stores -5 as
     * given.
     */
    private int ticketAmount;
    private int orderAmount;
    private int commodityNum;
    /**
     * An int, unlike the String identifiers orderNo, userNo and transportId.
     */
    private int skuCode;
    private int afterNum;
    private int postage;
    private Object receiptDetail;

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

    /**
     * Follows the boolean getter naming for canResult.
     */
    public boolean isCanResult() {
        return canResult;
    }

    public void setCanResult(boolean canResult) {
        this.canResult = canResult;
    }

    public Object getCancelResult() {
        return cancelResult;
    }

    public void setCancelResult(Object cancelResult) {
        this.cancelResult = cancelResult;
    }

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

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getInvoiceMessage() {
        return invoiceMessage;
    }

    public void setInvoiceMessage(String invoiceMessage) {
        this.invoiceMessage = invoiceMessage;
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

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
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

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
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

    /**
     * Returns the full long value with no narrowing.
     */
    public long getSequenceNbr() {
        return sequenceNbr;
    }

    public void setSequenceNbr(long sequenceNbr) {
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

    /**
     * Returns the stored transport ID unchanged, or null if it was never set.
     */
    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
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
}
