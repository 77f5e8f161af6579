package com.sydedex.hgb.ui.mine.bean;

/**
 * What a share shows: title, description, image URL and link, and the money an invitation earns
 * (above 0 when there is any).
 */
public class ShareDataBean {

    private String title;
    private String content;
    private String image;
    private String shareUrl;
    private float inviteMoney;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public float getInviteMoney() {
        return inviteMoney;
    }

    public void setInviteMoney(float inviteMoney) {
        this.inviteMoney = inviteMoney;
    }
}
