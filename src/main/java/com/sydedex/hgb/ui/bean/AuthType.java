/*
 * Holds a single data-platform string behind a plain getter and setter.
 */
package com.sydedex.hgb.ui.bean;

public class AuthType {
    private String dataplatform; //数据平台

    public String getDataplatform() {
        return dataplatform;
    }

    public void setDataplatform(String dataplatform) {
        this.dataplatform = dataplatform;
    }
}
