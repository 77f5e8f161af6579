/*
 * Full-screen dialog that shows notice text in one of two layouts and reports acknowledgement to
 * an optional notice presenter. Each show method first sets its layout, then looks up and wires
 * the title, content and button views, fills them and calls show(), so the view fields always
 * point at the most recently set layout. The button goes through iKnowNotice, which calls the
 * presenter's addUpdateNotice and then dismisses. The dialog is also the view for its own
 * NoticeDialogPresenter and can pop up a separate single-button ActionDialog.
 */
package com.sydedex.hgb.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.core.dialog.FullScreenDialog;
import com.base.core.tools.ClickUtil;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.Singleton;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.presenter.NoticeDialogPresenter;
import com.sydedex.hgb.presenter.NoticePresenter;
import com.sydedex.hgb.ui.bean.UserAuthInfo;
import com.sydedex.hgb.ui.home.bean.BannerBean;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity;
import com.sydedex.hgb.util.ToastUtil;

import www.actiondialog.widget.ActionDialog;

public class NoticeDialog extends FullScreenDialog implements INoticeDialogView{
    /**
     * Built during field initialisation with this dialog as its view, so both constructors get
     * one.
     */
    private NoticeDialogPresenter mNoticeDialogPresenter = new NoticeDialogPresenter(this);
    /**
     * Rebound on every show call, because setContentView replaces the earlier view tree.
     */
    private TextView tvTitle, tvContent;
    private Button btnControl;
    /**
     * Null when the one-argument constructor is used; iKnowNotice checks for that.
     */
    private NoticePresenter mPresenter;

    public NoticeDialog(Context context) {
        super(context);
    }

    public NoticeDialog(Context context, NoticePresenter presenter) {
        super(context);
        this.mPresenter = presenter;
    }

    /**
     * Content comes first and title second in this signature, unlike the title-first
     * pShowNoticeHornDialog. The scrolling movement method lets long content scroll inside its
     * TextView.
     */
    @Override
    public void showNoticeHornDialog(String content, String title) {
        setContentView(R.layout.item_pop_notice);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        btnControl = (Button) findViewById(R.id.btnControl);
        btnControl.setOnClickListener(v -> {
            iKnowNotice(v);
        });
        tvTitle.setText(title);
        tvContent.setText(content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        show();
    }

    /**
     * 通过P层展示公告弹窗
     */
    public void pShowNoticeHornDialog(String packerTitle, String packerMessage) {
        // Goes through the presenter instead of filling the views directly.
        mNoticeDialogPresenter.showNoticeHornDialog(packerTitle,packerMessage);
    }

    /**
     * 视频图片展示dialog
     */
    public void showMediaDialog(String packerMessage) {
        setContentView(R.layout.item_pop_notice_video);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // This layout hides the title, so only the message and the button remain.
        tvTitle.setVisibility(View.GONE);
        tvContent = (TextView) findViewById(R.id.tvContent);
        btnControl = (Button) findViewById(R.id.btnControl);
        btnControl.setOnClickListener(v -> {
            iKnowNotice(v);
        });
        tvContent.setText(packerMessage);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        show();
    }

    private void iKnowNotice(View v) {
        // A fast repeat on the same view id skips the presenter call, but the dialog is still
        // dismissed either way.
        if (!ClickUtil.isFastDoubleClick(v.getId())){
            if (mPresenter!=null){
                mPresenter.addUpdateNotice();
            }
        }
        dismiss();
    }

    @Override
    public void showNatureActionDialog(String title, String message) {
        // Builds a separate ActionDialog rather than using this dialog's own layout; its button
        // listener only shows a toast.
        new ActionDialog(context)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast("我知道了");
                    }
                }).show();
    }

    /**
     * 处理红包展示问题
     */
    private void UserAuthInfo() {
        UserAuthInfo authInfo = UserInfoMessageManager.getInstance().getUserAuthInfo();
        if (TextUtils.isEmpty(UserInfoMessageManager.getInstance().getAuthToken())) {
            ToastUtil.showToast(context.getString(R.string.goLogin));
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("GO_HOME_ACTIVITY", true);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, WebActivitiesActivity.class);
            String userNo = authInfo.getUserNo();
            String authToken = UserInfoMessageManager.getInstance().getAuthToken();
            StringBuilder stringBuilder = new StringBuilder();
            BannerBean redPackerBanner = Singleton.getInstance().getRedPackerBanner();
            if (redPackerBanner!=null){
                String url = redPackerBanner.getLink();
                String title = redPackerBanner.getTitle();
                String ACTIVITY_URL = stringBuilder.append(url).append("?userNo=").append(userNo).append("&token=").append(authToken).toString();
                intent.putExtra("ACTIVITY_URL", ACTIVITY_URL);
                intent.putExtra("ACTIVITY_TITLE", title);
                context.startActivity(intent);
            }

        }
        dismiss();

    }
}
