/*
 * Holds one order's status record so it can be passed between Android components as a Parcelable.
 * The record holds amounts as strings, timestamps, consignee and bank details, a nested model-info
 * object and a list of status-name entries. The getters and setters read and fill fields directly,
 * with no validation or conversion. Marshalling runs through writeToParcel and the Parcel
 * constructor, which must handle the same fields in the same order and with the same types,
 * because a Parcel carries values but no field names. CREATOR is the entry point Android uses to
 * rebuild instances, and it delegates to that constructor.
 */
package com.sydedex.hgb.ui.statement.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecyclerOrderStatusBean implements Parcelable {

    /**
     * Fields are declared in a different order from the one they are parcelled in. Only the
     * sequence in writeToParcel and the Parcel constructor fixes the wire layout, so moving a
     * declaration here changes nothing on the wire.
     */
    private String statusContent;
    private int orderType;
    private String payTime;
    private String message;
    private String orderStatus;
    private String transportId;
    private String rejectTransportId;
    private String rejectContents;
    private String sequenceNbr;
    private String bankName;
    private String bankNum;
    private String cancelDefaultAmount;
    /**
     * The three boolean fields (this one, rejectOrder and realName) each travel as a single byte,
     * 1 for true and 0 for false.
     */
    private boolean appReceiveStatus;
    private boolean rejectOrder;

    /**
     * Money values here are kept as strings exactly as they were set, so any arithmetic or
     * formatting is left to callers. offerAmount is the only amount-named field held as a number.
     */
    private String allAmount;
    private String defaultAmount;
    private String images;
    /**
     * Nested Parcelable. It is written with writeParcelable, which records its class name first,
     * so a null value survives a round trip as null.
     */
    private ModelInfoBean modelInfo;
    private String orderAmount;
    private String payAmount;
    private String ticketAmount;

    private String statusTitle;
    private String userNo;
    private String createOrderTime;
    private String updateStatusTime;
    private String consigneeName;
    private String contractUrl;
    private String options;
    private String consigneeMobile;
    private String model;
    private int id;
    private String unapprovedTime;
    private int wyDay;
    private int approveNum;
    private String consigneeAddress;
    private String activityAmount;
    private String overdueAmount;
    private String orderNo;
    private int payFail;
    private boolean realName;
    private int month;
    private int empowerStatus;
    private String litigationAmount;
    private String consigneeCode;
    private String receiptDetail;
    private int isRun;
    private String message2;
    private int buyYear;
    private String username;
    /**
     * Parcelled with writeTypedList, so each element goes through StatusNameBean's own
     * writeToParcel. A null list comes back as null, not as an empty list.
     */
    private List<StatusNameBean> statusNameList;
    private double offerAmount;
    private int isCheck;

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public String getRejectTransportId() {
        return rejectTransportId;
    }

    public void setRejectTransportId(String rejectTransportId) {
        this.rejectTransportId = rejectTransportId;
    }

    public String getRejectContents() {
        return rejectContents;
    }

    public void setRejectContents(String rejectContents) {
        this.rejectContents = rejectContents;
    }

    public String getSequenceNbr() {
        return sequenceNbr;
    }

    public void setSequenceNbr(String sequenceNbr) {
        this.sequenceNbr = sequenceNbr;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getCancelDefaultAmount() {
        return cancelDefaultAmount;
    }

    public void setCancelDefaultAmount(String cancelDefaultAmount) {
        this.cancelDefaultAmount = cancelDefaultAmount;
    }

    public boolean isAppReceiveStatus() {
        return appReceiveStatus;
    }

    public void setAppReceiveStatus(boolean appReceiveStatus) {
        this.appReceiveStatus = appReceiveStatus;
    }

    public boolean isRejectOrder() {
        return rejectOrder;
    }

    public void setRejectOrder(boolean rejectOrder) {
        this.rejectOrder = rejectOrder;
    }

    public String getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public String getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(String defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public ModelInfoBean getModelInfo() {
        return modelInfo;
    }

    public void setModelInfo(ModelInfoBean modelInfo) {
        this.modelInfo = modelInfo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(String ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getUpdateStatusTime() {
        return updateStatusTime;
    }

    public void setUpdateStatusTime(String updateStatusTime) {
        this.updateStatusTime = updateStatusTime;
    }

    /**
     * Backed by buyMonth, which is declared near the end of the class. Java allows that, and the
     * field is still parcelled ninth, right after updateStatusTime.
     */
    public int getBuyMonth() {
        return buyMonth;
    }

    public void setBuyMonth(int buyMonth) {
        this.buyMonth = buyMonth;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnapprovedTime() {
        return unapprovedTime;
    }

    public void setUnapprovedTime(String unapprovedTime) {
        this.unapprovedTime = unapprovedTime;
    }

    public int getWyDay() {
        return wyDay;
    }

    public void setWyDay(int wyDay) {
        this.wyDay = wyDay;
    }

    public int getApproveNum() {
        return approveNum;
    }

    public void setApproveNum(int approveNum) {
        this.approveNum = approveNum;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getActivityAmount() {
        return activityAmount;
    }

    public void setActivityAmount(String activityAmount) {
        this.activityAmount = activityAmount;
    }

    public String getOverdueAmount() {
        return overdueAmount;
    }

    public void setOverdueAmount(String overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayFail() {
        return payFail;
    }

    public void setPayFail(int payFail) {
        this.payFail = payFail;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getEmpowerStatus() {
        return empowerStatus;
    }

    public void setEmpowerStatus(int empowerStatus) {
        this.empowerStatus = empowerStatus;
    }

    public String getLitigationAmount() {
        return litigationAmount;
    }

    public void setLitigationAmount(String litigationAmount) {
        this.litigationAmount = litigationAmount;
    }

    public String getConsigneeCode() {
        return consigneeCode;
    }

    public void setConsigneeCode(String consigneeCode) {
        this.consigneeCode = consigneeCode;
    }

    public String getReceiptDetail() {
        return receiptDetail;
    }

    public void setReceiptDetail(String receiptDetail) {
        this.receiptDetail = receiptDetail;
    }

    public int getIsRun() {
        return isRun;
    }

    public void setIsRun(int isRun) {
        this.isRun = isRun;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public int getBuyYear() {
        return buyYear;
    }

    public void setBuyYear(int buyYear) {
        this.buyYear = buyYear;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the stored list itself rather than a copy. Changes a caller makes to it show up in
     * this object and in any later parcel.
     */
    public List<StatusNameBean> getStatusNameList() {
        return statusNameList;
    }

    /**
     * Stores the reference as given, so the caller and this bean share one list afterwards.
     */
    public void setStatusNameList(List<StatusNameBean> statusNameList) {
        this.statusNameList = statusNameList;
    }

    public double getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(double offerAmount) {
        this.offerAmount = offerAmount;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Android finds this public static field by name when unmarshalling. createFromParcel hands
     * the Parcel to the protected constructor. newArray lets the framework allocate typed arrays;
     * for example, size 3 gives three null slots.
     */
    public static final Creator<RecyclerOrderStatusBean> CREATOR = new Creator<RecyclerOrderStatusBean>() {
        @Override
        public RecyclerOrderStatusBean createFromParcel(Parcel in) {
            return new RecyclerOrderStatusBean(in);
        }

        @Override
        public RecyclerOrderStatusBean[] newArray(int size) {
            return new RecyclerOrderStatusBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells the framework that none of the parcelled contents are file descriptors.
        return 0;
    }

    /**
     * Writes every field in a fixed sequence that the Parcel constructor reads back one for one.
     * Inserting, removing or reordering a write without the matching read shifts every later
     * value; for example, an int would then be read where a string was written. The flags argument
     * is forwarded only to the nested modelInfo write.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(statusContent);
        parcel.writeInt(orderType);
        parcel.writeString(payTime);
        parcel.writeString(statusTitle);
        parcel.writeString(userNo);
        parcel.writeString(orderStatus);
        parcel.writeString(createOrderTime);
        parcel.writeString(updateStatusTime);
        // buyMonth sits ninth, between updateStatusTime and consigneeName, and its read in the
        // constructor must stay at the same position.
        parcel.writeInt(buyMonth);
        parcel.writeString(consigneeName);
        parcel.writeString(ticketAmount);
        parcel.writeString(contractUrl);
        parcel.writeString(orderAmount);
        parcel.writeString(payAmount);
        // Passes the caller's flags through so the nested object is written under the same
        // conditions as this one.
        parcel.writeParcelable(modelInfo, i);
        parcel.writeString(defaultAmount);
        parcel.writeString(options);
        parcel.writeString(consigneeMobile);
        parcel.writeString(model);
        parcel.writeInt(id);
        parcel.writeString(unapprovedTime);
        parcel.writeInt(wyDay);
        parcel.writeInt(approveNum);
        parcel.writeString(consigneeAddress);
        parcel.writeString(activityAmount);
        parcel.writeString(images);
        parcel.writeString(overdueAmount);
        parcel.writeString(orderNo);
        parcel.writeString(message);
        parcel.writeInt(payFail);
        // Booleans have no plain write call here, so the value is encoded as one byte that the
        // reader turns back with a != 0 test.
        parcel.writeByte((byte) (realName ? 1 : 0));
        parcel.writeString(allAmount);
        parcel.writeInt(month);
        parcel.writeInt(empowerStatus);
        parcel.writeString(litigationAmount);
        parcel.writeString(consigneeCode);
        parcel.writeString(receiptDetail);
        parcel.writeInt(isRun);
        parcel.writeString(sequenceNbr);
        parcel.writeString(message2);
        parcel.writeInt(buyYear);
        parcel.writeString(username);
        parcel.writeString(transportId);
        // Writes the element count followed by each element, or -1 alone when the list is null.
        parcel.writeTypedList(statusNameList);
        parcel.writeDouble(offerAmount);
        parcel.writeInt(isCheck);
        // The fields from here to rejectOrder are the last ones written, and they are also read
        // last. Any new field has to be added at the same position on both the write side and the
        // read side.
        parcel.writeString(rejectContents);
        parcel.writeString(bankName);
        parcel.writeString(bankNum);
        parcel.writeString(cancelDefaultAmount);
        parcel.writeByte((byte) (appReceiveStatus ? 1 : 0));
        parcel.writeString(rejectTransportId);
        parcel.writeByte((byte) (rejectOrder ? 1 : 0));
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them. It is
     * reached through CREATOR.createFromParcel.
     */
    protected RecyclerOrderStatusBean(Parcel parcel) {
        statusContent = parcel.readString();
        orderType = parcel.readInt();
        payTime = parcel.readString();
        statusTitle = parcel.readString();
        userNo = parcel.readString();
        orderStatus = parcel.readString();
        createOrderTime = parcel.readString();
        updateStatusTime = parcel.readString();
        // Must stay ninth to match the write of buyMonth; an int read here anywhere else would
        // consume bytes belonging to a neighbouring string.
        buyMonth = parcel.readInt();
        consigneeName = parcel.readString();
        ticketAmount = parcel.readString();
        contractUrl = parcel.readString();
        orderAmount = parcel.readString();
        payAmount = parcel.readString();
        // Passing the ModelInfoBean class loader lets the Parcel resolve the class name it
        // recorded for the nested object. A null written there comes back as null.
        modelInfo = parcel.readParcelable(ModelInfoBean.class.getClassLoader());
        defaultAmount = parcel.readString();
        options = parcel.readString();
        consigneeMobile = parcel.readString();
        model = parcel.readString();
        id = parcel.readInt();
        unapprovedTime = parcel.readString();
        wyDay = parcel.readInt();
        approveNum = parcel.readInt();
        consigneeAddress = parcel.readString();
        activityAmount = parcel.readString();
        images = parcel.readString();
        overdueAmount = parcel.readString();
        orderNo = parcel.readString();
        message = parcel.readString();
        payFail = parcel.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        realName = parcel.readByte() != 0;
        allAmount = parcel.readString();
        month = parcel.readInt();
        empowerStatus = parcel.readInt();
        litigationAmount = parcel.readString();
        consigneeCode = parcel.readString();
        receiptDetail = parcel.readString();
        isRun = parcel.readInt();
        sequenceNbr = parcel.readString();
        message2 = parcel.readString();
        buyYear = parcel.readInt();
        username = parcel.readString();
        transportId = parcel.readString();
        if (statusNameList == null) {
            statusNameList = new ArrayList<>();
        }
        // Builds a new list through StatusNameBean.CREATOR using the count written by
        // writeTypedList. A count of -1 yields null.
        statusNameList = parcel.createTypedArrayList(StatusNameBean.CREATOR);
        // Read as a double, matching writeDouble, so offerAmount keeps its full double precision
        // across the parcel.
        offerAmount = parcel.readDouble();
        isCheck = parcel.readInt();
        rejectContents = parcel.readString();
        bankName = parcel.readString();
        bankNum = parcel.readString();
        cancelDefaultAmount = parcel.readString();
        appReceiveStatus = parcel.readByte() != 0;
        rejectTransportId = parcel.readString();
        rejectOrder = parcel.readByte() != 0;
    }

    /**
     * An ordinary instance field despite its placement after the constructors. It is 0 before
     * either constructor body runs.
     */
    private int buyMonth;

    /**
     * Leaves every field at its Java default: null for objects, 0 for numbers and false for
     * booleans. Values then come only from the setters.
     */
    public RecyclerOrderStatusBean() {
    }
}
