/*
 * Wraps the records list of one page. Each record is a cut-down second-hand good without seller,
 * address or collect flag.
 */
package com.sydedex.hgb.ui.mine.bean;

import java.util.List;

/**
 * One page of the user's second-hand goods taken off the shelf.
 */
public class TaoGoodDownList {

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
     * A good taken off the shelf. imageUrl is a JSON array of image URLs kept as text.
     */
    public static class RecordsBean {

        /**
         * These five fields have the same names as in TaoGoodBean, so the id, title, description,
         * image text and price of a good read alike in both.
         */
        private int secondProductId;
        private String productTitle;
        private String productDecription;
        private String imageUrl;
        /**
         * A whole int, as in TaoGoodBean.
         */
        private int currentPrice;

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

        public String getProductDecription() {
            return productDecription;
        }

        public void setProductDecription(String productDecription) {
            this.productDecription = productDecription;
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
    }
}
