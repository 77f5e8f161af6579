/*
 * Carries one after-sale record between Android components by implementing Parcelable, with a
 * nested CommodityBean for the product and a SaleGoodStockBean for a stock entry. Each class
 * flattens itself in writeToParcel and rebuilds itself in a protected Parcel constructor that its
 * static CREATOR calls. The outer writeToParcel hands commodity and stock to
 * Parcel.writeParcelable, which runs their own writeToParcel in turn. A Parcel stores values by
 * position only, so each class must read and write the same fields in the same order and with the
 * same types. Outside parceling, the members are plain getters and setters with no checks.
 */
package com.sydedex.hgb.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AfterSaleGoodInfo implements Parcelable{

    /**
     * classify :0
     * afterStateId :0
     * afterStateStatus :0
     * afterType :0
     * commodity : {"activity":0,"allCategoryId":"string","aniventory":0,"aniventoryWarning":0,"brandId":0,"collect":0,"commentNum":0,"commodityCategoryId":0,"commodityId":0,
     * "commodityName":"string","commodity_status":0,"costPrice":0,"details":"string","images":"string","isCredit":0,"isFreight":"string","isNew":0,"isPromotion":0,"isPurchasing":0,"isShow":0,
     * "isSpecial":0,"keyword":"string","marketPrice":0,"merchantsName":0,"name":"string","params":"string","popularity":0,"praiseNum":0,"priceInterval":"string","retailPrice":0,
     * "returnLogo":"string","salesPrice":0,"sort":0,"status":0,"title":"string","typeId":0,"version":0,"volume":0}
     * commodityId :0
     * createTime :string
     * num :0
     * reason :string
     * sequenceNbr :string
     * skuCode :0
     * statusMsg :string
     * userNo :string
     * afterStateOrderNo :售后唯一标识
     */
    private int classify;
    /**
     * The int state fields carry integer codes that this class neither checks nor maps; a new
     * instance holds 0 in each.
     */
    private int afterStateId;
    private int afterStateStatus;
    private int afterType;
    /**
     * Nested product record, null on a new instance until setCommodity is called; it is parceled
     * as its own Parcelable rather than field by field.
     */
    private AfterSaleGoodInfo.CommodityBean commodity;
    /**
     * Kept apart from commodity.getCommodityId(); setting one never changes the other, so the two
     * can disagree.
     */
    private int commodityId;
    private String createTime;
    private int num;
    private String reason;
    private String sequenceNbr;
    private int skuCode;
    private String statusMsg;
    private String userNo;
    private String afterStateOrderNo;
    // 库存、属性、图片
    private SaleGoodStockBean stock;
    // 换货时想要购买的库存数量
    private int afterNum = -1;

    /**
     * Last value in the parcel layout. A field added after it must be written after it in
     * writeToParcel and read after it in the Parcel constructor, or every read from that point on
     * shifts.
     */
    private String statusDetail;

    public String getAfterStateOrderNo() {
        return afterStateOrderNo;
    }

    public void setAfterStateOrderNo(String afterStateOrderNo) {
        this.afterStateOrderNo = afterStateOrderNo;
    }

    /**
     * Returns -1 for an instance made with the no-arg constructor and never set, because the field
     * starts at -1 rather than Java's 0. After a parcel round trip it returns whatever value was
     * written.
     */
    public int getAfterNum() {
        return afterNum;
    }

    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    /**
     * May return null: the field has no initializer, and readParcelable gives back null when null
     * was written.
     */
    public SaleGoodStockBean getStock() {
        return stock;
    }

    public void setStock(SaleGoodStockBean stock) {
        this.stock = stock;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public int getAfterStateId() {
        return afterStateId;
    }

    public void setAfterStateId(int afterStateId) {
        this.afterStateId = afterStateId;
    }

    public int getAfterStateStatus() {
        return afterStateStatus;
    }

    public void setAfterStateStatus(int afterStateStatus) {
        this.afterStateStatus = afterStateStatus;
    }

    public int getAfterType() {
        return afterType;
    }

    public void setAfterType(int afterType) {
        this.afterType = afterType;
    }

    /**
     * May return null for the same reason as getStock; callers reach nested product fields only
     * through this object.
     */
    public AfterSaleGoodInfo.CommodityBean getCommodity() {
        return commodity;
    }

    public void setCommodity(AfterSaleGoodInfo.CommodityBean commodity) {
        this.commodity = commodity;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    /**
     * Product details nested inside an after-sale record, made Parcelable on its own so the outer
     * class can pass it to writeParcelable. Its parcel layout does not follow its declaration
     * order: commodityName goes tenth, and details, images and params go last.
     */
    public static class CommodityBean  implements Parcelable{
        /**
         * activity :0
         * allCategoryId :string
         * aniventory :0
         * aniventoryWarning :0
         * brandId :0
         * collect :0
         * commentNum :0
         * commodityCategoryId :0
         * commodityId :0
         * commodity_status :0
         * costPrice :0
         * details :string
         * images :string
         * isCredit :0
         * isFreight :string
         * isNew :0
         * isPromotion :0
         * isPurchasing :0
         * isShow :0
         * isSpecial :0
         * keyword :string
         * marketPrice :0
         * merchantsName :0
         * name :string
         * params :string
         * popularity :0
         * praiseNum :0
         * priceInterval :string
         * retailPrice :0
         * returnLogo :string
         * salesPrice :0
         * sort :0
         * status :0
         * title :string
         * typeId :0
         * version :0
         * volume :0
         */
        private int activity;
        private String allCategoryId;
        private int aniventory;
        private int aniventoryWarning;
        private int brandId;
        private int collect;
        private int commentNum;
        private int commodityCategoryId;
        private int commodityId;
        private int commodity_status;
        /**
         * Prices in this class are ints, while SaleGoodStockBean keeps retailPrice and salesPrice
         * as doubles. Copying from that bean into this one needs a narrowing cast that drops any
         * fraction; for example, 19.9 becomes 19.
         */
        private int costPrice;
        private String details;
        private String images;
        private int isCredit;
        /**
         * Unlike the other is-prefixed fields, this one is a String, so it moves with writeString
         * and readString rather than writeInt.
         */
        private String isFreight;
        private int isNew;
        private int isPromotion;
        private int isPurchasing;
        private int isShow;
        private int isSpecial;
        private String keyword;
        private int marketPrice;
        private int merchantsName;
        private String name;
        private String params;
        private int popularity;
        private int praiseNum;
        private String priceInterval;
        private int retailPrice;
        private String returnLogo;
        private int salesPrice;
        private int sort;
        private int status;
        private String title;
        private int typeId;
        private int version;
        private int volume;
        /**
         * Declared last, but it sits tenth in the parcel, right after commodityId; declaration
         * order has no effect on the layout.
         */
        private String commodityName;

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public int getActivity() {
            return activity;
        }

        public void setActivity(int activity) {
            this.activity = activity;
        }

        public String getAllCategoryId() {
            return allCategoryId;
        }

        public void setAllCategoryId(String allCategoryId) {
            this.allCategoryId = allCategoryId;
        }

        public int getAniventory() {
            return aniventory;
        }

        public void setAniventory(int aniventory) {
            this.aniventory = aniventory;
        }

        public int getAniventoryWarning() {
            return aniventoryWarning;
        }

        public void setAniventoryWarning(int aniventoryWarning) {
            this.aniventoryWarning = aniventoryWarning;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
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

        public int getCommodityCategoryId() {
            return commodityCategoryId;
        }

        public void setCommodityCategoryId(int commodityCategoryId) {
            this.commodityCategoryId = commodityCategoryId;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public int getCommodity_status() {
            return commodity_status;
        }

        public void setCommodity_status(int commodity_status) {
            this.commodity_status = commodity_status;
        }

        public int getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public int getIsCredit() {
            return isCredit;
        }

        public void setIsCredit(int isCredit) {
            this.isCredit = isCredit;
        }

        public String getIsFreight() {
            return isFreight;
        }

        public void setIsFreight(String isFreight) {
            this.isFreight = isFreight;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsPromotion() {
            return isPromotion;
        }

        public void setIsPromotion(int isPromotion) {
            this.isPromotion = isPromotion;
        }

        public int getIsPurchasing() {
            return isPurchasing;
        }

        public void setIsPurchasing(int isPurchasing) {
            this.isPurchasing = isPurchasing;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsSpecial() {
            return isSpecial;
        }

        public void setIsSpecial(int isSpecial) {
            this.isSpecial = isSpecial;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(int marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getMerchantsName() {
            return merchantsName;
        }

        public void setMerchantsName(int merchantsName) {
            this.merchantsName = merchantsName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getPriceInterval() {
            return priceInterval;
        }

        public void setPriceInterval(String priceInterval) {
            this.priceInterval = priceInterval;
        }

        public int getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(int retailPrice) {
            this.retailPrice = retailPrice;
        }

        public String getReturnLogo() {
            return returnLogo;
        }

        public void setReturnLogo(String returnLogo) {
            this.returnLogo = returnLogo;
        }

        public int getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(int salesPrice) {
            this.salesPrice = salesPrice;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        /**
         * Returns 0 because no field is a file descriptor; Android checks the
         * CONTENTS_FILE_DESCRIPTOR bit of this value.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes thirty-eight values in a fixed sequence that the Parcel constructor reads
            // back one for one. No names are stored, so swapping two writes of the same type
            // silently swaps their values, and a mismatch in type puts every later field in the
            // wrong position.
            dest.writeInt(this.activity);
            dest.writeString(this.allCategoryId);
            dest.writeInt(this.aniventory);
            dest.writeInt(this.aniventoryWarning);
            dest.writeInt(this.brandId);
            dest.writeInt(this.collect);
            dest.writeInt(this.commentNum);
            dest.writeInt(this.commodityCategoryId);
            dest.writeInt(this.commodityId);
            // Tenth value; the constructor reads it at the same point, after commodityId and
            // before commodity_status.
            dest.writeString(this.commodityName);
            dest.writeInt(this.commodity_status);
            dest.writeInt(this.costPrice);
            dest.writeInt(this.isCredit);
            dest.writeString(this.isFreight);
            dest.writeInt(this.isNew);
            dest.writeInt(this.isPromotion);
            dest.writeInt(this.isPurchasing);
            dest.writeInt(this.isShow);
            dest.writeInt(this.isSpecial);
            dest.writeString(this.keyword);
            dest.writeInt(this.marketPrice);
            dest.writeInt(this.merchantsName);
            dest.writeString(this.name);
            dest.writeInt(this.popularity);
            dest.writeInt(this.praiseNum);
            dest.writeString(this.priceInterval);
            dest.writeInt(this.retailPrice);
            dest.writeString(this.returnLogo);
            dest.writeInt(this.salesPrice);
            dest.writeInt(this.sort);
            dest.writeInt(this.status);
            dest.writeString(this.title);
            dest.writeInt(this.typeId);
            dest.writeInt(this.version);
            dest.writeInt(this.volume);
            // details, images and params are appended after volume and read back last, in this
            // same order.
            dest.writeString(this.details);
            dest.writeString(this.images);
            dest.writeString(this.params);
        }

        /**
         * Leaves every int at 0 and every String at null; fields are then filled through the
         * setters.
         */
        public CommodityBean() {
        }

        /**
         * Reads in exactly the sequence writeToParcel wrote. Each readInt or readString takes the
         * next value from the Parcel, so one skipped or extra read would fill every later field
         * from the wrong position. The only caller in this class is CREATOR.
         */
        protected CommodityBean(Parcel in) {
            this.activity = in.readInt();
            this.allCategoryId = in.readString();
            this.aniventory = in.readInt();
            this.aniventoryWarning = in.readInt();
            this.brandId = in.readInt();
            this.collect = in.readInt();
            this.commentNum = in.readInt();
            this.commodityCategoryId = in.readInt();
            this.commodityId = in.readInt();
            this.commodityName = in.readString();
            this.commodity_status = in.readInt();
            this.costPrice = in.readInt();
            this.isCredit = in.readInt();
            this.isFreight = in.readString();
            this.isNew = in.readInt();
            this.isPromotion = in.readInt();
            this.isPurchasing = in.readInt();
            this.isShow = in.readInt();
            this.isSpecial = in.readInt();
            this.keyword = in.readString();
            this.marketPrice = in.readInt();
            this.merchantsName = in.readInt();
            this.name = in.readString();
            this.popularity = in.readInt();
            this.praiseNum = in.readInt();
            this.priceInterval = in.readString();
            this.retailPrice = in.readInt();
            this.returnLogo = in.readString();
            this.salesPrice = in.readInt();
            this.sort = in.readInt();
            this.status = in.readInt();
            this.title = in.readString();
            this.typeId = in.readInt();
            this.version = in.readInt();
            this.volume = in.readInt();
            this.details = in.readString();
            this.images = in.readString();
            this.params = in.readString();
        }

        /**
         * Android finds this field by reflection under the exact name CREATOR, so it must stay
         * public static final. createFromParcel delegates to the protected constructor, and
         * newArray backs typed array reads.
         */
        public static final Creator<CommodityBean> CREATOR = new Creator<CommodityBean>() {
            @Override
            public CommodityBean createFromParcel(Parcel source) {
                return new CommodityBean(source);
            }

            @Override
            public CommodityBean[] newArray(int size) {
                return new CommodityBean[size];
            }
        };
    }

    /**
     * Returns 0: neither this class nor the two nested beans write file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Outer layout: the four state ints, then commodity, then the scalars, then stock,
        // afterNum, afterStateOrderNo and statusDetail. The Parcel constructor mirrors this order
        // exactly.
        dest.writeInt(this.classify);
        dest.writeInt(this.afterStateId);
        dest.writeInt(this.afterStateStatus);
        dest.writeInt(this.afterType);
        // writeParcelable stores the class name ahead of commodity's own fields, so the reader can
        // find CommodityBean.CREATOR. A null commodity is written as a null marker and read back
        // as null.
        dest.writeParcelable(this.commodity, flags);
        dest.writeInt(this.commodityId);
        dest.writeString(this.createTime);
        dest.writeInt(this.num);
        dest.writeString(this.reason);
        dest.writeString(this.sequenceNbr);
        dest.writeInt(this.skuCode);
        dest.writeString(this.statusMsg);
        dest.writeString(this.userNo);
        // Nested stock entry, written the same way as commodity and read back with
        // SaleGoodStockBean's class loader.
        dest.writeParcelable(this.stock, flags);
        // Written after stock so that a default -1 travels as it is; the receiver gets -1, not 0.
        dest.writeInt(this.afterNum);
        dest.writeString(this.afterStateOrderNo);
        dest.writeString(this.statusDetail);
    }

    /**
     * Starts with afterNum at -1, every other int at 0 and every reference at null.
     */
    public AfterSaleGoodInfo() {
    }

    /**
     * Mirrors writeToParcel value for value. For example, the fifth item is the nested commodity
     * and the fourteenth is the nested stock, each read with readParcelable.
     */
    protected AfterSaleGoodInfo(Parcel in) {
        this.classify = in.readInt();
        this.afterStateId = in.readInt();
        this.afterStateStatus = in.readInt();
        this.afterType = in.readInt();
        // Passing CommodityBean's own class loader lets readParcelable resolve the class name that
        // writeParcelable stored and locate its CREATOR.
        this.commodity = in.readParcelable(CommodityBean.class.getClassLoader());
        this.commodityId = in.readInt();
        this.createTime = in.readString();
        this.num = in.readInt();
        this.reason = in.readString();
        this.sequenceNbr = in.readString();
        this.skuCode = in.readInt();
        this.statusMsg = in.readString();
        this.userNo = in.readString();
        // Same loader pattern as for commodity; the stock entry is rebuilt through
        // SaleGoodStockBean.CREATOR.
        this.stock = in.readParcelable(SaleGoodStockBean.class.getClassLoader());
        this.afterNum = in.readInt();
        this.afterStateOrderNo = in.readString();
        this.statusDetail = in.readString();
    }

    /**
     * Entry point Android uses to rebuild this object from a Parcel; like the nested CREATOR, it
     * must keep this exact name and modifiers.
     */
    public static final Parcelable.Creator<AfterSaleGoodInfo> CREATOR = new Parcelable.Creator<AfterSaleGoodInfo>() {
        @Override
        public AfterSaleGoodInfo createFromParcel(Parcel source) {
            return new AfterSaleGoodInfo(source);
        }

        @Override
        public AfterSaleGoodInfo[] newArray(int size) {
            return new AfterSaleGoodInfo[size];
        }
    };
}
