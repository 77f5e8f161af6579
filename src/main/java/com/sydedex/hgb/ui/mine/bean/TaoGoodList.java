/*
 * Wraps one page of records. Each record is a second-hand good as it appears in a list: id, title,
 * images, price, two counters and its seller, each field with a plain getter and setter.
 */
package com.sydedex.hgb.ui.mine.bean;

import java.util.List;

/**
 * One page of second-hand goods.
 */
public class TaoGoodList {

    /**
     * Null until set, not an empty list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * A second-hand good in a list, with its seller. imageUrl is a JSON array of image URLs kept as
     * text; viewNumber and sellNum count views and messages.
     */
    public static class RecordsBean {

        /**
         * Unlike TaoGoodBean, a record has no description, address, previous or transport price,
         * or collect flag.
         */
        private int secondProductId;
        private String productTitle;
        private String imageUrl;
        private int currentPrice;
        /**
         * Both counters are ints and read 0 when unset.
         */
        private int viewNumber;
        private int sellNum;
        /**
         * userNo is text, while secondProductId is an int.
         */
        private String userNo;
        private String username;
        private String avatar;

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

        public int getViewNumber() {
            return viewNumber;
        }

        public void setViewNumber(int viewNumber) {
            this.viewNumber = viewNumber;
        }

        public int getSellNum() {
            return sellNum;
        }

        public void setSellNum(int sellNum) {
            this.sellNum = sellNum;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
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
    }
}
