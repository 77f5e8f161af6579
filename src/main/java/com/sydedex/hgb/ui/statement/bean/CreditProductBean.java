/*
 * Holds a flat record of string, numeric and nested fields and moves it between Android components
 * as a Parcelable. Plain getters and setters hold the state; writeToParcel flattens every field
 * into a Parcel in a fixed sequence and the protected Parcel constructor reads them back in that
 * same sequence, reached through the static CREATOR. The nested UserAddressBean and StockBean
 * follow the same pattern and are written through writeParcelable, and the commodity must be
 * Parcelable too. Any field added, removed or retyped must be changed in both methods at the same
 * position, or every later read is shifted.
 */
package com.sydedex.hgb.ui.statement.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydedex.hgb.ui.bean.MallCommodity;

import java.util.ArrayList;
import java.util.List;

public class CreditProductBean implements Parcelable {
     /**
      * Fields are written and read in exactly this declaration order; the commodity comes first
      * and is read with MallCommodity's class loader, so MallCommodity must itself be Parcelable.
      */
     private MallCommodity commodity;

    /**
     * String fields default to null and go through writeString and readString, which carry null
     * across a parcel.
     */
    private String userNo;
    private String orderNo;
    private String source;
    private String createOrderTime;
    private String orderStatus;
    /**
     * Some amounts are primitive doubles (orderAmount, postage, activityAmount, ticketAmount,
     * offerAmount) that default to 0.0, while payAmount, defaultAmount, litigationAmount and
     * allAmount are Strings that default to null and would need parsing before any arithmetic.
     */
    private double orderAmount;
    private double postage;
    private String payAmount;
    private double activityAmount;
    private double ticketAmount;
    /**
     * isComment is a String while isRun and isCheck are ints, so each must be compared by its own
     * type, with equals for the String and == for the ints.
     */
    private String isComment;
    private String receiptDetail;
    private String transportId;
    private String cancelResult;
    private String checkFailResult;
    private String contractUrl;
    private String litigationRemarks;
    /**
     * commodityId, commodityNum and skuCode are boxed Integers, so unlike the int fields they can
     * be null; they are parcelled with writeValue and readValue, which carry null, rather than
     * writeInt.
     */
    private Integer commodityId;
    private String params;
    private Integer commodityNum;
    private Integer skuCode;
    private int isRun;
    private String ontime;
    private String overtime;
    /**
     * addressId and userAddress are stored independently; nothing in this class keeps one in step
     * with the other.
     */
    private int addressId;
    private String statusTitle;
    private String statusContent;
    private String defaultAmount;
    private String litigationAmount;
    private String defaultTime;
    private String allAmount;
    private String statusMsg;
    private String sequenceNbr;
    /**
     * Nested Parcelable types declared in this class; a null value survives parcelling because
     * writeParcelable writes a null marker for it.
     */
    private UserAddressBean userAddress;
    private String payTime;
    private StockBean stock;
    private String deliverTime;
    private int approveNum;
    /**
     * Element type StatusNameBean must provide a CREATOR, since the Parcel constructor reads this
     * list with StatusNameBean.CREATOR.
     */
    private List<StatusNameBean> statusNameList;
    private double offerAmount;
    private int isCheck;
    private String rejectContents;

    /**
     * The getters and setters below only read and write fields, with no validation or copying; the
     * Parcelable code reads the fields directly, not through them.
     */
    public int getApproveNum() {
        return approveNum;
    }

    public void setApproveNum(int approveNum) {
        this.approveNum = approveNum;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public StockBean getStock() {
        return stock;
    }

    public void setStock(StockBean stock) {
        this.stock = stock;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public UserAddressBean getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddressBean userAddress) {
        this.userAddress = userAddress;
    }

    public String getSequenceNbr() {
        return sequenceNbr;
    }

    public void setSequenceNbr(String sequenceNbr) {
        this.sequenceNbr = sequenceNbr;
    }

    public MallCommodity getCommodity() {
        return commodity;
    }

    public void setCommodity(MallCommodity commodity) {
        this.commodity = commodity;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public double getActivityAmount() {
        return activityAmount;
    }

    public void setActivityAmount(double activityAmount) {
        this.activityAmount = activityAmount;
    }

    public double getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(double ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getReceiptDetail() {
        return receiptDetail;
    }

    public void setReceiptDetail(String receiptDetail) {
        this.receiptDetail = receiptDetail;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public String getCancelResult() {
        return cancelResult;
    }

    public void setCancelResult(String cancelResult) {
        this.cancelResult = cancelResult;
    }

    public String getCheckFailResult() {
        return checkFailResult;
    }

    public void setCheckFailResult(String checkFailResult) {
        this.checkFailResult = checkFailResult;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getLitigationRemarks() {
        return litigationRemarks;
    }

    public void setLitigationRemarks(String litigationRemarks) {
        this.litigationRemarks = litigationRemarks;
    }

    /**
     * Returns the boxed value, which may be null; assigning it to an int unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(Integer commodityId) {
        this.commodityId = commodityId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Integer getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(Integer commodityNum) {
        this.commodityNum = commodityNum;
    }

    /**
     * skuCode is an Integer here but an int in StockBean, so passing this value into
     * StockBean.setSkuCode needs a null check first.
     */
    public Integer getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(Integer skuCode) {
        this.skuCode = skuCode;
    }

    public int getIsRun() {
        return isRun;
    }

    public void setIsRun(int isRun) {
        this.isRun = isRun;
    }

    public String getOntime() {
        return ontime;
    }

    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public String getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(String defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public String getLitigationAmount() {
        return litigationAmount;
    }

    public void setLitigationAmount(String litigationAmount) {
        this.litigationAmount = litigationAmount;
    }

    public String getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(String defaultTime) {
        this.defaultTime = defaultTime;
    }

    public String getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean and in
     * anything parcelled from it later.
     */
    public List<StatusNameBean> getStatusNameList() {
        return statusNameList;
    }

    /**
     * Keeps the caller's list reference and accepts null; the Parcel constructor, by contrast,
     * always leaves a non-null list.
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

    public String getRejectContents() {
        return rejectContents;
    }

    public void setRejectContents(String rejectContents) {
        this.rejectContents = rejectContents;
    }

    /**
     * Eight-field value nested in the outer bean and parcelled on its own, with writeToParcel and
     * the Parcel constructor both using the order address, addressDetail, codeNum, id, isDefault,
     * mobile, name, userNo.
     */
    public static class UserAddressBean implements Parcelable{

        private String address;
        private String addressDetail;
        private String codeNum;
        private int id;
        private int isDefault;
        private String mobile;
        private String name;
        private String userNo;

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

        public String getCodeNum() {
            return codeNum;
        }

        public void setCodeNum(String codeNum) {
            this.codeNum = codeNum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        /**
         * Returns 0 because no field written is a file descriptor, the only content flag
         * Parcelable defines.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Strings go through writeString, which also handles null, and ints through writeInt;
         * swapping id and isDefault here without swapping the reads below would give each field
         * the other's value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.address);
            dest.writeString(this.addressDetail);
            dest.writeString(this.codeNum);
            dest.writeInt(this.id);
            dest.writeInt(this.isDefault);
            dest.writeString(this.mobile);
            dest.writeString(this.name);
            dest.writeString(this.userNo);
        }

        /**
         * Needed for building an instance field by field, since declaring the Parcel constructor
         * removes Java's implicit no-argument one.
         */
        public UserAddressBean() {
        }

        /**
         * Reads mirror writeToParcel one for one, using the matching read method for each written
         * type.
         */
        protected UserAddressBean(Parcel in) {
            this.address = in.readString();
            this.addressDetail = in.readString();
            this.codeNum = in.readString();
            this.id = in.readInt();
            this.isDefault = in.readInt();
            this.mobile = in.readString();
            this.name = in.readString();
            this.userNo = in.readString();
        }

        /**
         * Android finds this public static final field by its name CREATOR when rebuilding the
         * object, e.g. through readParcelable in the outer bean's Parcel constructor.
         */
        public static final Parcelable.Creator<UserAddressBean> CREATOR = new Parcelable.Creator<UserAddressBean>() {
            @Override
            public UserAddressBean createFromParcel(Parcel source) {
                return new UserAddressBean(source);
            }

            @Override
            public UserAddressBean[] newArray(int size) {
                // Lets Parcel build a correctly typed array when reading arrays of this type.
                return new UserAddressBean[size];
            }
        };
    }

    /**
     * Returns 0 since nothing written by this bean or its nested beans is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written in declaration order, and the Parcel constructor depends on both that
     * order and each field's write method, e.g. writeDouble for orderAmount must be met by
     * readDouble at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, or a null marker,
        // so the reader can find the matching CREATOR.
        dest.writeParcelable(this.commodity, flags);
        dest.writeString(this.userNo);
        dest.writeString(this.orderNo);
        dest.writeString(this.source);
        dest.writeString(this.createOrderTime);
        dest.writeString(this.orderStatus);
        dest.writeDouble(this.orderAmount);
        dest.writeDouble(this.postage);
        // payAmount is a String even though its neighbours are doubles, so it goes through
        // writeString and must be read with readString.
        dest.writeString(this.payAmount);
        dest.writeDouble(this.activityAmount);
        dest.writeDouble(this.ticketAmount);
        dest.writeString(this.isComment);
        dest.writeString(this.receiptDetail);
        dest.writeString(this.transportId);
        dest.writeString(this.cancelResult);
        dest.writeString(this.checkFailResult);
        dest.writeString(this.contractUrl);
        dest.writeString(this.litigationRemarks);
        // writeValue stores a type tag with the value, so a null Integer round-trips as null;
        // writeInt would throw on unboxing null.
        dest.writeValue(this.commodityId);
        dest.writeString(this.params);
        dest.writeValue(this.commodityNum);
        dest.writeValue(this.skuCode);
        dest.writeInt(this.isRun);
        dest.writeString(this.ontime);
        dest.writeString(this.overtime);
        dest.writeInt(this.addressId);
        dest.writeString(this.statusTitle);
        dest.writeString(this.statusContent);
        dest.writeString(this.defaultAmount);
        dest.writeString(this.litigationAmount);
        dest.writeString(this.defaultTime);
        dest.writeString(this.allAmount);
        dest.writeString(this.statusMsg);
        dest.writeString(this.sequenceNbr);
        // The same flags are passed on so the nested bean's own writeToParcel receives them.
        dest.writeParcelable(this.userAddress, flags);
        dest.writeString(this.payTime);
        dest.writeParcelable(this.stock, flags);
        dest.writeString(this.deliverTime);
        dest.writeInt(this.approveNum);
        // writeTypedList writes the element count and then each element's own fields without class
        // names; a null list is written as a count of -1.
        dest.writeTypedList(this.statusNameList);
        dest.writeDouble(this.offerAmount);
        dest.writeInt(this.isCheck);
        dest.writeString(this.rejectContents);
    }

    /**
     * Empty constructor for creating instances directly and filling them through setters.
     */
    public CreditProductBean() {
    }

    /**
     * Mirrors writeToParcel step by step; reading one field with a different type or at a
     * different position misreads every field that follows, e.g. reading postage with readString
     * instead of readDouble.
     */
    protected CreditProductBean(Parcel in) {
        // The class loader is needed because readParcelable looks up the class named in the parcel
        // before calling its CREATOR.
        this.commodity = in.readParcelable(MallCommodity.class.getClassLoader());
        this.userNo = in.readString();
        this.orderNo = in.readString();
        this.source = in.readString();
        this.createOrderTime = in.readString();
        this.orderStatus = in.readString();
        this.orderAmount = in.readDouble();
        this.postage = in.readDouble();
        this.payAmount = in.readString();
        this.activityAmount = in.readDouble();
        this.ticketAmount = in.readDouble();
        this.isComment = in.readString();
        this.receiptDetail = in.readString();
        this.transportId = in.readString();
        this.cancelResult = in.readString();
        this.checkFailResult = in.readString();
        this.contractUrl = in.readString();
        this.litigationRemarks = in.readString();
        // readValue returns Object, so the cast restores the Integer; a null written by writeValue
        // comes back as null.
        this.commodityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.params = in.readString();
        this.commodityNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.skuCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRun = in.readInt();
        this.ontime = in.readString();
        this.overtime = in.readString();
        this.addressId = in.readInt();
        this.statusTitle = in.readString();
        this.statusContent = in.readString();
        this.defaultAmount = in.readString();
        this.litigationAmount = in.readString();
        this.defaultTime = in.readString();
        this.allAmount = in.readString();
        this.statusMsg = in.readString();
        this.sequenceNbr = in.readString();
        // Each nested Parcelable is read with its own class loader, at the same position where it
        // was written.
        this.userAddress = in.readParcelable(UserAddressBean.class.getClassLoader());
        this.payTime = in.readString();
        this.stock = in.readParcelable(StockBean.class.getClassLoader());
        this.deliverTime = in.readString();
        this.approveNum = in.readInt();
        // A field is always null at this point in a constructor, so a fresh ArrayList is always
        // created; readTypedList fills a supplied list rather than returning one, so it needs this
        // non-null target.
        if(this.statusNameList==null){
            this.statusNameList = new ArrayList<>();
        }
        // Reads the count written by writeTypedList and builds that many elements with
        // StatusNameBean.CREATOR into the list just created, so the field is never null after
        // unparcelling.
        in.readTypedList(this.statusNameList, StatusNameBean.CREATOR);
        this.offerAmount = in.readDouble();
        this.isCheck = in.readInt();
        // Last read, matching the last write; a new field can be appended here and after
        // rejectContents in writeToParcel to keep both sides aligned.
        this.rejectContents = in.readString();
    }

    /**
     * Entry point Android uses to rebuild this bean from a Parcel, e.g. for an Intent extra or a
     * Bundle; it simply delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CreditProductBean> CREATOR = new Parcelable.Creator<CreditProductBean>() {
        @Override
        public CreditProductBean createFromParcel(Parcel source) {
            return new CreditProductBean(source);
        }

        @Override
        public CreditProductBean[] newArray(int size) {
            return new CreditProductBean[size];
        }
    };

    /**
     * Nine-field value nested in the outer bean, parcelled in its declaration order: commodityId,
     * image, lockStock, params, retailPrice, salesPrice, skuCode, stock, volume.
     */
    public static class StockBean implements Parcelable {

        private int commodityId;
        private String image;
        private int lockStock;
        private String params;
        /**
         * Prices are floats here, unlike the double amounts in the outer bean, and are written
         * with writeFloat, so the reads must use readFloat.
         */
        private float retailPrice;
        private float salesPrice;
        private int skuCode;
        /**
         * This int is also named stock, like the outer field holding this object; getStock on this
         * class returns the int, while the outer getStock returns the StockBean.
         */
        private int stock;
        private int volume;

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getLockStock() {
            return lockStock;
        }

        public void setLockStock(int lockStock) {
            this.lockStock = lockStock;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public float getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(float retailPrice) {
            this.retailPrice = retailPrice;
        }

        public float getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(float salesPrice) {
            this.salesPrice = salesPrice;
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

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        /**
         * Returns 0 because nothing written is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must match the Parcel constructor below one for one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.commodityId);
            dest.writeString(this.image);
            dest.writeInt(this.lockStock);
            dest.writeString(this.params);
            dest.writeFloat(this.retailPrice);
            dest.writeFloat(this.salesPrice);
            dest.writeInt(this.skuCode);
            dest.writeInt(this.stock);
            dest.writeInt(this.volume);
        }

        /**
         * Empty constructor, required alongside the Parcel constructor for building instances
         * directly.
         */
        public StockBean() {
        }

        /**
         * Reads in the same order and with the same types as writeToParcel, e.g. retailPrice and
         * salesPrice with readFloat.
         */
        protected StockBean(Parcel in) {
            this.commodityId = in.readInt();
            this.image = in.readString();
            this.lockStock = in.readInt();
            this.params = in.readString();
            this.retailPrice = in.readFloat();
            this.salesPrice = in.readFloat();
            this.skuCode = in.readInt();
            this.stock = in.readInt();
            this.volume = in.readInt();
        }

        /**
         * Used by the outer bean's Parcel constructor through readParcelable to rebuild the stock
         * field.
         */
        public static final Parcelable.Creator<StockBean> CREATOR = new Parcelable.Creator<StockBean>() {
            @Override
            public StockBean createFromParcel(Parcel source) {
                return new StockBean(source);
            }

            @Override
            public StockBean[] newArray(int size) {
                return new StockBean[size];
            }
        };
    }
}
