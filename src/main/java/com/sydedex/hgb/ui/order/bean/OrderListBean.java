/*
 * Holds one order as plain mutable state. The outer class keeps order-level values such as
 * numbers, amounts, status and an address reference. The static nested CommodityBean keeps the
 * values of the ordered item, which the order reaches through getCommodity. Every getter returns
 * its field unchanged and every setter overwrites it without checks, so nothing here derives,
 * validates or links one value to another. Values never set read as 0 for int and long fields and
 * as null for String, Object and CommodityBean fields. No call order is required, and instances
 * share no state.
 */
package com.sydedex.hgb.ui.order.bean;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field at its
 * default and is filled one setter at a time.
 */
public class OrderListBean {

    /**
     * Typed as Object, so any value or null can be stored here. Readers must test with instanceof
     * and cast before using it, and the same holds for every other Object field in both classes.
     */
    private Object source;
    private int isConfirm;
    private int addressId;
    /**
     * The only long field, so it holds values up to 9223372036854775807, while the int fields stop
     * at 2147483647. A value such as 3000000000 fits here but would not fit setAddressId or
     * setCommodityId.
     */
    private long sequenceNbr;
    /**
     * Kept apart from commodity.getCommodityId(), and neither setter updates the other. The two
     * can therefore disagree, for example 12 here and 0 in a CommodityBean built without calling
     * its setter.
     */
    private int commodityId;
    private int skuCode;
    private String userNo;
    private String orderNo;
    /**
     * orderAmount, payAmount, activityAmount, postage and ticketAmount are independent ints. No
     * code here computes one from the others, so any sum or relation among them holds only if the
     * caller sets them that way.
     */
    private int orderAmount;
    private int commodityNum;
    /**
     * Stored as a free String, which nothing here restricts to a fixed set of values. It stays
     * null until setOrderStatus is called.
     */
    private String orderStatus;

    private int payAmount;
    /**
     * Held as one raw String that this class never parses, so its format is whatever the caller
     * stored. CommodityBean keeps a separate params field of its own.
     */
    private String params;
    private int activityAmount;
    private int postage;
    private Object transportId;
    private Object deliverTime;
    private Object payTime;
    private Object isComment;
    /**
     * Kept as a String rather than a date type, so it is never parsed or checked here and compares
     * only as text.
     */
    private String createOrderTime;
    private Object receiptDetail;
    private int ticketAmount;
    private Object userAddress;
    private int isInvoice;
    private String invoiceMessage;
    private Object cancelResult;
    private Object stock;
    /**
     * Null until setCommodity is called, so code chaining getCommodity().getName() throws
     * NullPointerException on an order without a commodity.
     */
    private CommodityBean commodity;

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public long getSequenceNbr() {
        return sequenceNbr;
    }

    public void setSequenceNbr(long sequenceNbr) {
        this.sequenceNbr = sequenceNbr;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public int getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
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

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getActivityAmount() {
        return activityAmount;
    }

    public void setActivityAmount(int activityAmount) {
        this.activityAmount = activityAmount;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public Object getTransportId() {
        return transportId;
    }

    public void setTransportId(Object transportId) {
        this.transportId = transportId;
    }

    public Object getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(Object deliverTime) {
        this.deliverTime = deliverTime;
    }

    public Object getPayTime() {
        return payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    /**
     * Returns Object and null when unset, unlike getIsConfirm and getIsInvoice, which return int
     * and 0 when unset.
     */
    public Object getIsComment() {
        return isComment;
    }

    public void setIsComment(Object isComment) {
        this.isComment = isComment;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public Object getReceiptDetail() {
        return receiptDetail;
    }

    public void setReceiptDetail(Object receiptDetail) {
        this.receiptDetail = receiptDetail;
    }

    public int getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(int ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public Object getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(Object userAddress) {
        this.userAddress = userAddress;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getInvoiceMessage() {
        return invoiceMessage;
    }

    public void setInvoiceMessage(String invoiceMessage) {
        this.invoiceMessage = invoiceMessage;
    }

    public Object getCancelResult() {
        return cancelResult;
    }

    public void setCancelResult(Object cancelResult) {
        this.cancelResult = cancelResult;
    }

    public Object getStock() {
        return stock;
    }

    public void setStock(Object stock) {
        this.stock = stock;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned CommodityBean are
     * visible in this order.
     */
    public CommodityBean getCommodity() {
        return commodity;
    }

    /**
     * Accepts null, which puts the order back into the no-commodity state described at the field.
     */
    public void setCommodity(CommodityBean commodity) {
        this.commodity = commodity;
    }

    /**
     * Declared static, so it can be created with new OrderListBean.CommodityBean() without an
     * enclosing order and holds no reference to one. An order only sees it after setCommodity.
     */
    public static class CommodityBean {

        private int commodityId;
        /**
         * commodity_status and status are two separate ints, and setting one leaves the other
         * unchanged.
         */
        private int commodity_status;
        private String name;
        private String title;
        private int brandId;
        private String brandName;
        private int commodityCategoryId;
        /**
         * salesPrice, costPrice and retailPrice are separate ints with no ordering or sign checks,
         * so any of them may be 0, negative or larger than the others.
         */
        private int salesPrice;
        private int costPrice;
        private int retailPrice;
        private int volume;
        /**
         * weight is Object while volume is int, so an unset value reads differently for each:
         * getVolume returns 0 and getWeight returns null.
         */
        private Object weight;
        private int sort;
        /**
         * images is one String, not a list, and this class never splits it.
         */
        private String images;
        private Object listingTime;
        private String priceInterval;
        private Object beginTime;
        private Object isFreight;
        private Object details;
        private Object details_page;
        private int typeId;
        private Object createTime;
        private Object updateTime;
        private String params;
        /**
         * popularity, commentNum, collect and praiseNum are plain ints that no method here
         * increments, so each changes only through its setter.
         */
        private int popularity;
        private int commentNum;
        private int collect;
        private int praiseNum;
        private Object returnLogo;
        private int merchantsName;
        private Object labels;
        private Object isPromotion;
        private Object isPurchasing;
        private Object isSales;
        private Object subtitle;
        private Object articleNumber;
        /**
         * aniventory and aniventoryWarning are plain ints that nothing here compares, so reaching
         * or passing the warning level triggers nothing in this class.
         */
        private int aniventory;
        private int aniventoryWarning;
        private String keyword;
        private Object shelfTime;
        /**
         * isCredit is an int that defaults to 0, while isPromotion, isPurchasing and isSales are
         * Object fields that default to null. An unset flag therefore reads differently depending
         * on which one is asked.
         */
        private int isCredit;
        private String typeName;
        private Object endTime;
        private int activity;
        private int status;
        /**
         * version is stored and returned like any other int, and no method here reads or
         * increments it.
         */
        private int version;

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public int getCommodity_status() {
            return commodity_status;
        }

        public void setCommodity_status(int commodity_status) {
            this.commodity_status = commodity_status;
        }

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

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getCommodityCategoryId() {
            return commodityCategoryId;
        }

        public void setCommodityCategoryId(int commodityCategoryId) {
            this.commodityCategoryId = commodityCategoryId;
        }

        public int getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(int salesPrice) {
            this.salesPrice = salesPrice;
        }

        public int getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public int getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(int retailPrice) {
            this.retailPrice = retailPrice;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public Object getWeight() {
            return weight;
        }

        public void setWeight(Object weight) {
            this.weight = weight;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public Object getListingTime() {
            return listingTime;
        }

        public void setListingTime(Object listingTime) {
            this.listingTime = listingTime;
        }

        public String getPriceInterval() {
            return priceInterval;
        }

        public void setPriceInterval(String priceInterval) {
            this.priceInterval = priceInterval;
        }

        public Object getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(Object beginTime) {
            this.beginTime = beginTime;
        }

        /**
         * endTime's accessors sit beside beginTime's even though the field is declared near the
         * end. Nothing ties the two times together or checks that one precedes the other.
         */
        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getIsFreight() {
            return isFreight;
        }

        public void setIsFreight(Object isFreight) {
            this.isFreight = isFreight;
        }

        public Object getDetails() {
            return details;
        }

        public void setDetails(Object details) {
            this.details = details;
        }

        public Object getDetails_page() {
            return details_page;
        }

        public void setDetails_page(Object details_page) {
            this.details_page = details_page;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public Object getReturnLogo() {
            return returnLogo;
        }

        public void setReturnLogo(Object returnLogo) {
            this.returnLogo = returnLogo;
        }

        public int getMerchantsName() {
            return merchantsName;
        }

        public void setMerchantsName(int merchantsName) {
            this.merchantsName = merchantsName;
        }

        public Object getLabels() {
            return labels;
        }

        public void setLabels(Object labels) {
            this.labels = labels;
        }

        public Object getIsPromotion() {
            return isPromotion;
        }

        public void setIsPromotion(Object isPromotion) {
            this.isPromotion = isPromotion;
        }

        public Object getIsPurchasing() {
            return isPurchasing;
        }

        public void setIsPurchasing(Object isPurchasing) {
            this.isPurchasing = isPurchasing;
        }

        public Object getIsSales() {
            return isSales;
        }

        public void setIsSales(Object isSales) {
            this.isSales = isSales;
        }

        public Object getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(Object subtitle) {
            this.subtitle = subtitle;
        }

        public Object getArticleNumber() {
            return articleNumber;
        }

        public void setArticleNumber(Object articleNumber) {
            this.articleNumber = articleNumber;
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

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public Object getShelfTime() {
            return shelfTime;
        }

        public void setShelfTime(Object shelfTime) {
            this.shelfTime = shelfTime;
        }

        public int getIsCredit() {
            return isCredit;
        }

        public void setIsCredit(int isCredit) {
            this.isCredit = isCredit;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getActivity() {
            return activity;
        }

        public void setActivity(int activity) {
            this.activity = activity;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getVersion() {
            return version;
        }

        /**
         * Like every other setter, this overwrites the field without validation and returns void,
         * so setter calls cannot be chained.
         */
        public void setVersion(int version) {
            this.version = version;
        }
    }
}
