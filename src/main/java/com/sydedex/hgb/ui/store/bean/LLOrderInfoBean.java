package com.sydedex.hgb.ui.store.bean;

/**
 * A payment order for LianLian pay: the app's payment id, used to query the result, and the order
 * to pay.
 */
public class LLOrderInfoBean {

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
     * The payment page to open.
     */
    public static class OrderInfoBean {

        private String gateway_url;

        public String getGateway_url() {
            return gateway_url;
        }

        public void setGateway_url(String gateway_url) {
            this.gateway_url = gateway_url;
        }
    }
}
