package com.sydedex.hgb.ui.store.bean;

/**
 * A payment order for Alipay: the app's payment id, used to query the result, and the order string.
 */
public class ZfbOrderInfoBean {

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
     * The signed Alipay order string.
     */
    public static class OrderInfoBean {

        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
