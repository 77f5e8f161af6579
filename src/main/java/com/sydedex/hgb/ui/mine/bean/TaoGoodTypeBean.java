/*
 * Pairs a category's int id with its name, each with a plain getter and setter.
 */
package com.sydedex.hgb.ui.mine.bean;

/**
 * A category a second-hand good can be published under.
 */
public class TaoGoodTypeBean {

    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int secondTypeId;
    private String secondTypeName;

    public int getSecondTypeId() {
        return secondTypeId;
    }

    public void setSecondTypeId(int secondTypeId) {
        this.secondTypeId = secondTypeId;
    }

    public String getSecondTypeName() {
        return secondTypeName;
    }

    public void setSecondTypeName(String secondTypeName) {
        this.secondTypeName = secondTypeName;
    }
}
