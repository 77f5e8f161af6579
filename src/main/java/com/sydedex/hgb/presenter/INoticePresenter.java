/*
 * Notice presenter contract: load a page's update notice, add one, and clear.
 */
package com.sydedex.hgb.presenter;

public interface INoticePresenter {
    void goteUpdateNotice(String page);
    void addUpdateNotice();
    void clear();
}
