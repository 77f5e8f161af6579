/*
 * Declares fetching the current public notice and recording a notice as ignored.
 */
package com.sydedex.hgb.model;

public interface INoticeModel {


    /**
     * 获取历史公告
     */
    void goteUpdateNotice(String ignoreId,SmartModelCallback callback);

    /**
     * 添加忽略id公告
     */
    void addUpdateNotice(SmartModelCallback callback);

}
