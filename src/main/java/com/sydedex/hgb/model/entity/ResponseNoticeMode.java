/*
 * Holds one notice as an int id and two String fields, each with a plain getter and setter.
 */
package com.sydedex.hgb.model.entity;

/**
 * The public notice currently in force: its id, title and text.
 */
public class ResponseNoticeMode {

    /**
     * The id is a primitive int, so it reads 0 rather than null when never set.
     */
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
