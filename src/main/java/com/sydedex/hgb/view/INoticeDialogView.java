/*
 * View contract: a notice dialog and a titled message dialog, with NoticeDialog implementing it.
 */
package com.sydedex.hgb.view;

public interface INoticeDialogView {

    void showNoticeHornDialog(String content, String title);

    void showNatureActionDialog(String title, String message);
}
