/*
 * Holds configuration values as a plain mutable bean: strings for email addresses, mp4 URLs, two
 * qQ entries and a credit text, plus a list of image strings. It has no logic. Every getter
 * returns exactly what the matching setter last stored, and every field is null until it is set.
 */
package com.sydedex.hgb.ui.statement.bean;

import java.util.List;

public class WechatBillConfig {

    private String email;
    private String mp4Url;
    /**
     * setImages keeps the caller's list reference itself, so later changes the caller makes to
     * that list are visible through getImages.
     */
    private List<String> images;

    /**
     * The accessors for these two are spelled getqQ1/setqQ1 and getqQ2/setqQ2, keeping the
     * lowercase first letter, and callers must use that exact spelling.
     */
    private String qQ1;
    private String qQ2;

    private String zfbCreditText;

    private String wxCreditEmail;
    private String wxCreditMp4Url;

    private String zfbCreditEmail;
    private String zfbCreditMp4Url;

    public String getqQ1() {
        return qQ1;
    }

    public void setqQ1(String qQ1) {
        this.qQ1 = qQ1;
    }

    public String getqQ2() {
        return qQ2;
    }

    public void setqQ2(String qQ2) {
        this.qQ2 = qQ2;
    }

    public String getZfbCreditText() {
        return zfbCreditText;
    }

    public void setZfbCreditText(String zfbCreditText) {
        this.zfbCreditText = zfbCreditText;
    }

    public String getWxCreditEmail() {
        return wxCreditEmail;
    }

    public void setWxCreditEmail(String wxCreditEmail) {
        this.wxCreditEmail = wxCreditEmail;
    }

    public String getWxCreditMp4Url() {
        return wxCreditMp4Url;
    }

    public void setWxCreditMp4Url(String wxCreditMp4Url) {
        this.wxCreditMp4Url = wxCreditMp4Url;
    }

    public String getZfbCreditEmail() {
        return zfbCreditEmail;
    }

    public void setZfbCreditEmail(String zfbCreditEmail) {
        this.zfbCreditEmail = zfbCreditEmail;
    }

    public String getZfbCreditMp4Url() {
        return zfbCreditMp4Url;
    }

    public void setZfbCreditMp4Url(String zfbCreditMp4Url) {
        this.zfbCreditMp4Url = zfbCreditMp4Url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
