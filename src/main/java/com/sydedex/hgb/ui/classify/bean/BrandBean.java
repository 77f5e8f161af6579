/*
 * Pairs a brand name with the DeviceBean models listed under it; both fields are plain get and set
 * with no checks, so each stays null until set.
 */
package com.sydedex.hgb.ui.classify.bean;

import com.sydedex.hgb.ui.home.bean.DeviceBean;

import java.util.List;

/**
 * A phone brand and the models listed under it.
 */
public class BrandBean {

    private String name;
    /**
     * The same list object is stored and returned, not copied, so changes through either reference
     * show in both.
     */
    private List<DeviceBean> modelInfoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DeviceBean> getModelInfoList() {
        return modelInfoList;
    }

    public void setModelInfoList(List<DeviceBean> modelInfoList) {
        this.modelInfoList = modelInfoList;
    }
}
