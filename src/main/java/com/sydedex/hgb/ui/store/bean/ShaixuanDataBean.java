package com.sydedex.hgb.ui.store.bean;

/**
 * One filter group of the goods list: its title and its values as a JSON array of strings kept as
 * text.
 */
public class ShaixuanDataBean {

    private String title;
    private String params;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
