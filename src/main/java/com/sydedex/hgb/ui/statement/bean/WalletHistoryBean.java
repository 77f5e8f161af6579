/*
 * Holds one page of wallet entries parsed from a response. records stays null until it is set, so
 * it must be checked before iterating.
 */
package com.sydedex.hgb.ui.statement.bean;

import java.util.List;

/**
 * One page of wallet history.
 */
public class WalletHistoryBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One wallet entry: its kind as shown, its time and the amount.
     */
    public static class RecordsBean {

        private String type;
        private String createTime;
        /**
         * money is a double, so adding entries can carry binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004 and should be rounded before display.
         */
        private double money;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
