/*
 * Loads notices through NoticeModel and routes the results it reports back through
 * SmartModelCallback. A result of type "add_notice" only saves its id under "update_notice_id"
 * with SPUtil; any other type is shown by the view. Failures are logged, and a
 * PopupPriorityListener, when one was given, is told to move on with onNext. The view must be a
 * Context, because both constructors cast it.
 */
package com.sydedex.hgb.presenter;

import android.content.Context;
import android.util.Log;

import com.base.core.tools.SPUtil;
import com.sydedex.hgb.model.NoticeModel;
import com.sydedex.hgb.model.PopupPriorityListener;
import com.sydedex.hgb.model.SmartModelCallback;
import com.sydedex.hgb.view.INoticeView;

public class NoticePresenter implements INoticePresenter, SmartModelCallback {
    private Context mContext;


    private final INoticeView mView;
    private NoticeModel mModel;
    private PopupPriorityListener listener;
    public NoticePresenter(INoticeView view) {
        this.mContext = (Context) view;
        this.mView = view;
        this.mModel = new NoticeModel();
    }
    public NoticePresenter(INoticeView view,PopupPriorityListener listener) {
        this.mContext = (Context) view;
        this.mView = view;
        this.listener = listener;
        this.mModel = new NoticeModel();
    }
    @Override
    public void goteUpdateNotice(String page) {
        mModel.goteUpdateNotice(page, this);
    }

    @Override
    public void addUpdateNotice() {
        mModel.addUpdateNotice(this);
    }

    @Override
    public void clear() {
        mModel.clear();
    }

    @Override
    public void success(String type,String code,String id) {
        if ("add_notice".equals(type)) {
            SPUtil.put(mContext, "update_notice_id", id);
        } else {
            mView.showNoticeView(type,code,id);
        }
    }

    @Override
    public void failure(String errMsg) {
        Log.d("NoticePresenter", "failure: " + errMsg);
        // Only the two-argument constructor sets listener, so with the one-argument form a failure
        // is just logged.
        if (listener!=null){
            listener.onNext();
        }
    }
}
