package com.sydedex.hgb.ui.statement.bean;

/**
 * One message of the message centre. For order messages content is JSON text (see MessageContent);
 * for notices (type 7) it is the notice text. isJump is 0 when tapping should open nothing.
 */
public class MessageBean {

    private int noticeId;
    private int type;
    private String title;
    private String content;
    private String image;
    private String createTime;
    private int isJump;

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsJump() {
        return isJump;
    }

    public void setIsJump(int isJump) {
        this.isJump = isJump;
    }
}
