/*
 * Forwards a horn notice's title and content straight to the view, which shows the dialog. No
 * model or state is involved.
 */
package com.sydedex.hgb.presenter;

import com.sydedex.hgb.view.INoticeDialogView;

public class NoticeDialogPresenter {
    private final INoticeDialogView mView;

    public NoticeDialogPresenter(INoticeDialogView mView) {
        this.mView = mView;
    }

    public void showNoticeHornDialog(String title, String content) {
        mView.showNoticeHornDialog(title, content);
    }
}
