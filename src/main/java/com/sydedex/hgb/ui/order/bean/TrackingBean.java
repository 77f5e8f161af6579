/*
 * Holds one shipment's tracking number, courier name, state and event list, each with a plain
 * getter and setter. Nothing here sorts or parses the events.
 */
package com.sydedex.hgb.ui.order.bean;

import java.util.List;

/**
 * Shipment tracking: the tracking number, the courier, the delivery state (3 when signed for) and
 * the tracking events, newest first.
 */
public class TrackingBean {

    private String transportId;
    private String comName;
    /**
     * An int code compared by value; no other codes are named in this class.
     */
    private int state;
    /**
     * Null until set, not an empty list.
     */
    private List<TransportDetailListBean> transportDetailList;

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<TransportDetailListBean> getTransportDetailList() {
        return transportDetailList;
    }

    public void setTransportDetailList(List<TransportDetailListBean> transportDetailList) {
        this.transportDetailList = transportDetailList;
    }

    /**
     * One tracking event: its time (yyyy-MM-dd HH:mm:ss), the formatted time and the description.
     */
    public static class TransportDetailListBean {

        /**
         * time and ftime are both kept as text, and neither is parsed to a date here.
         */
        private String time;
        private String ftime;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
