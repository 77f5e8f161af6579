/*
 * Holds a single string, h5HomePath, through a plain getter and setter.
 */
package com.sydedex.hgb.ui.statement.bean;

public class H5HomePathBean {
    private String h5HomePath;

    public String getH5HomePath() {
        return h5HomePath;
    }

    public void setH5HomePath(String h5HomePath) {
        this.h5HomePath = h5HomePath;
    }
}
