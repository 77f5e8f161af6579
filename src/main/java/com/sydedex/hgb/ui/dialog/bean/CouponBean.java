package com.sydedex.hgb.ui.dialog.bean;

/**
 * One coupon the user holds, identified by its ticket id.
 */
public class CouponBean {

    private String ticketId;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
