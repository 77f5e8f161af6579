package com.sydedex.hgb.ui.bean;

/**
 * One uploaded file: the URL it can be fetched from. Uploads answer with one per file, in the order
 * sent.
 */
public class FileUrlBean {

    private String objectUrl;

    public String getObjectUrl() {
        return objectUrl;
    }

    public void setObjectUrl(String objectUrl) {
        this.objectUrl = objectUrl;
    }
}
