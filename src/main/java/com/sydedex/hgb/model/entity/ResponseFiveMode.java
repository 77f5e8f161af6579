package com.sydedex.hgb.model.entity;

/**
 * An activity template: its HTML content and a message (a non-empty msg switches the page title).
 */
public class ResponseFiveMode {

    private String content;
    private String msg;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
