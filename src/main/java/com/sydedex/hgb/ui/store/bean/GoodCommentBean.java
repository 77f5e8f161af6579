package com.sydedex.hgb.ui.store.bean;

/**
 * One comment on a commodity: who wrote it, when, on which specification, the text, the score in
 * stars and the photos (a JSON array of URLs kept as text).
 */
public class GoodCommentBean {

    private String userName;
    private String avatar;
    private String createTime;
    private String params;
    private String comment;
    private int score;
    private String images;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
