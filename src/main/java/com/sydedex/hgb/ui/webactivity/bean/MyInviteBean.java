/*
 * Holds the invitation summary and the list of invited users parsed from a response. AmountBean
 * gives counts per stage, and InviteListBean gives one row per invited user with a stage code.
 * Both top-level fields stay null until set.
 */
package com.sydedex.hgb.ui.webactivity.bean;

import java.util.List;

/**
 * The user's invitations: counts by stage and the invited users.
 */
public class MyInviteBean {

    private AmountBean amount;
    /**
     * null rather than empty until it is set, so it must be checked before iterating.
     */
    private List<InviteListBean> inviteList;

    public AmountBean getAmount() {
        return amount;
    }

    public void setAmount(AmountBean amount) {
        this.amount = amount;
    }

    public List<InviteListBean> getInviteList() {
        return inviteList;
    }

    public void setInviteList(List<InviteListBean> inviteList) {
        this.inviteList = inviteList;
    }

    /**
     * How many invited users registered, passed verification and traded.
     */
    public static class AmountBean {

        /**
         * The three counts are separate fields. Nothing here ties them to the length of inviteList
         * or to one another.
         */
        private int registered;
        private int approve;
        private int trade;

        public int getRegistered() {
            return registered;
        }

        public void setRegistered(int registered) {
            this.registered = registered;
        }

        public int getApprove() {
            return approve;
        }

        public void setApprove(int approve) {
            this.approve = approve;
        }

        public int getTrade() {
            return trade;
        }

        public void setTrade(int trade) {
            this.trade = trade;
        }
    }

    /**
     * One invited user: mobile, registration time and stage (1 registered, 2 verified, 3 traded).
     */
    public static class InviteListBean {

        private String mobile;
        private String create_time;
        /**
         * Stays 0 when the reply leaves it out, which is outside the stages 1 to 3.
         */
        private int user_status;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getUser_status() {
            return user_status;
        }

        public void setUser_status(int user_status) {
            this.user_status = user_status;
        }
    }
}
