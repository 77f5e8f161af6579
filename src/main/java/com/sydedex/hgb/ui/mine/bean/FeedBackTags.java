package com.sydedex.hgb.ui.mine.bean;

import java.util.List;

/**
 * The tag names a user can pick when sending feedback.
 */
public class FeedBackTags {

    private List<String> tagNameList;

    public List<String> getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(List<String> tagNameList) {
        this.tagNameList = tagNameList;
    }
}
