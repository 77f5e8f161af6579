/*
 * Single callback a view implements to show a notice's title, content and time.
 */
package com.sydedex.hgb.view;

public interface INoticeView {
    void showNoticeView(String title, String content, String time);
}
