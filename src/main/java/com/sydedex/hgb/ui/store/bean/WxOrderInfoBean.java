/*
 * Holds the reply used to start a WeChat payment. It has no logic: every field starts null, or 0
 * for timestamp, until it is set.
 */
package com.sydedex.hgb.ui.store.bean;

/**
 * A payment order for WeChat pay: the app's payment id, used to query the result, and the signed
 * order.
 */
public class WxOrderInfoBean {

    private String hgbOrderId;
    private OrderInfoBean orderInfo;

    public String getHgbOrderId() {
        return hgbOrderId;
    }

    public void setHgbOrderId(String hgbOrderId) {
        this.hgbOrderId = hgbOrderId;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * The signed WeChat pay order.
     */
    public static class OrderInfoBean {

        /**
         * The nested fields mirror the parameters of a WeChat app-pay request: app id, merchant
         * id, prepay id, random string, timestamp and signature.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * A long, unlike the string fields around it. If the reply leaves it out, it reads as 0.
         */
        private long timestamp;
        /**
         * The signature is computed over the other request fields, so changing any of them after
         * receipt makes the signed request no longer match.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
