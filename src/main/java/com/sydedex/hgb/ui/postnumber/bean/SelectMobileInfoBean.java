package com.sydedex.hgb.ui.postnumber.bean;

/**
 * One row of the device information form: the question title and the answer picked for it, null
 * until one is picked.
 */
public class SelectMobileInfoBean {

    private String title;
    private String content;

    public SelectMobileInfoBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
