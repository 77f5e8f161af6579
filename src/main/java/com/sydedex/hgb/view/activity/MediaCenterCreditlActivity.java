/*
 * Runs the screen for uploading a WeChat or Alipay credit proof, choosing titles, button labels
 * and the flag isAliCreditUpload from the intent's "from_type" extra. onCreate binds the views,
 * wires the click actions and asks the presenter for configuration keyed by fromType.
 * updateCreditView stores the returned email and video address in fields that the copy and play
 * actions read later, and caches both through SPUtil. Submit sends fromType and the review serial
 * number to the presenter; shouldFinish then broadcasts two refresh messages and closes the
 * screen, and onDestroy clears the presenter.
 */
package com.sydedex.hgb.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.base.SuperActivity;
import com.base.core.messenger.Messenger;
import com.base.core.tools.SPUtil;
import com.base.core.tools.viewutils.TextViewUtil;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.presenter.IUploadCreditPresenter;
import com.sydedex.hgb.presenter.UploadCreditPresenter;
import com.sydedex.hgb.ui.statement.VideoPlayActivity;
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity;
import com.sydedex.hgb.util.ToastUtil;
import com.sydedex.hgb.view.IUploadCreditView;

import qiu.niorgai.StatusBarCompat;

/**
 * 支付宝微信信用证明中心。
 */
public class MediaCenterCreditlActivity extends SuperActivity implements IUploadCreditView {
    /**
     * Built with this activity as its view in onCreate and cleared in onDestroy.
     */
    private IUploadCreditPresenter mPresenter;
    private ImageView ivGoback;
    private TextView tvQuestion;
    private TextView tvBarTitle;
    private TextView tvEmail;
    private String nativeEmail = "";
    private ImageView ivVideo;
    private Button btnFive;
    private ImageView ivVideoPlay;
    private Button btnSubmit;
    private Button btnCopyEmail;
    /**
     * Sent with both presenter requests; updateCreditView overwrites it only when given a
     * non-empty key.
     */
    private String fromType = "wx_credit";//默认wx_credit
    /**
     * Decides the web template id in gotoWebActivity: true gives 7, false gives 8.
     */
    private boolean isAliCreditUpload = false;//默认是微信信用证明
    /**
     * Read once from the intent and passed unchanged on submit.
     */
    private String sequeneceNbr;
    /**
     * Stays null until updateCreditView runs, so an early tap on the video only shows a toast.
     */
    private String nativeVideoUrl;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_upload_media_credit);
        StatusBarCompat.translucentStatusBar(this, true);//设置状态栏透明
        mPresenter = new UploadCreditPresenter(this);
        ivGoback = (ImageView) findViewById(com.cyrevex.hgb.R.id.iv_go_back);
        btnCopyEmail = (Button) findViewById(R.id.btn_copy_email);
        tvQuestion = (TextView) findViewById(com.cyrevex.hgb.R.id.tv_des);
        tvBarTitle = (TextView) findViewById(com.cyrevex.hgb.R.id.tv_activity_title);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        ivVideo = (ImageView) findViewById(R.id.iv_video);//播放视频
        btnFive = (Button) findViewById(R.id.btnFive);
        ivVideoPlay = (ImageView) findViewById(R.id.ivVideoPlay);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        //初始化页面数据添加数据。
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getStringExtra("from_type");
            sequeneceNbr = intent.getStringExtra("sequenece_nbr");//审核流水号
            // A value of "uploadZfbCreditDetail" selects the Alipay labels and "审核五要素"; any other
            // non-empty value selects WeChat and "审核四要素"; an empty value leaves the layout's
            // labels and the flag false.
            if (!TextUtils.isEmpty(fromType)) {
                if (fromType.equals("uploadZfbCreditDetail")) {
                    isAliCreditUpload = true;
                    showAliCreditView();
                } else {
                    isAliCreditUpload = false;
                    showWxCreditView();
                }
            }
        }
        ivGoback.setOnClickListener((View v) -> {
            finish();
        });
        btnCopyEmail.setOnClickListener((View v) -> {
            handCopyClipboad();
        });
        btnSubmit.setOnClickListener((View v) -> {
            mPresenter.uploadCreditDetail(fromType, sequeneceNbr);
        });
        ivVideo.setOnClickListener((View v) -> {
            gotoPlayVideoActivity();
        });
        ivVideoPlay.setOnClickListener((View v) -> {
            gotoPlayVideoActivity();
        });
        //审核要素跳转
        btnFive.setOnClickListener((View v) -> {
            gotoWebActivity();
        });
        //请求接口获取邮箱和视频播放地址
        mPresenter.gotWXBillConfig(fromType);
    }

    /**
     * Opens the review-elements page with webType "upload_web" and a template id chosen by
     * isAliCreditUpload.
     */
    private void gotoWebActivity() {
        Intent intent = new Intent(this, WebActivitiesActivity.class);
        intent.putExtra("webType", "upload_web");
        if (isAliCreditUpload) {
            intent.putExtra("credit_tempId", 7);
        } else {
            intent.putExtra("credit_tempId", 8);
        }
        startActivity(intent);
    }

    /**
     * Both the video thumbnail and its play icon call this method, so they behave the same.
     */
    private void gotoPlayVideoActivity() {
        if (TextUtils.isEmpty(nativeVideoUrl)) {
            ToastUtil.showToast("暂无视频信息");
        } else {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("videoUrl", nativeVideoUrl);
            startActivity(intent);
        }
    }

    /**
     * 复制邮箱。
     */
    private void handCopyClipboad() {
        // The toast appears only when the clipboard service is available; otherwise nothing is
        // copied and no feedback is shown.
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", nativeEmail);
        if (mClipboardManager != null) {
            mClipboardManager.setPrimaryClip(mClipData);
            showToast("已复制");
        }
    }

    @Override
    public void showAliCreditView() {
        tvBarTitle.setText("上传支付宝信用证明");
        tvQuestion.setText("如何上传支付宝信用证明？");
        btnFive.setText("审核五要素");
    }

    @Override
    public void showWxCreditView() {
        tvBarTitle.setText("上传微信信用证明");
        tvQuestion.setText("如何上传微信信用证明？");
        btnFive.setText("审核四要素");
    }

    @Override
    public void updateCreditView(String fromkey, String videoUrl, String email) {
        if (!TextUtils.isEmpty(fromkey)) {
            fromType = fromkey;
        }
        this.nativeEmail = email;
        this.nativeVideoUrl = videoUrl;
        if (!TextUtils.isEmpty(fromType)) {
            if (fromType.equals("uploadZfbCreditDetail")) {
                tvEmail.setText("账单请发送至以下邮箱：" + email);
            } else {
                tvEmail.setText("账单请发送至以下邮箱：" + email);
            }
        }
        // Cached under fixed keys, so each call replaces the previously stored email and video
        // address.
        SPUtil.put(BaseApplication.getAppContenxt(), "nativeEmail", nativeEmail);//本地邮箱缓存
        SPUtil.put(BaseApplication.getAppContenxt(), "nativeVideo", nativeVideoUrl);//本地视频链接缓存。
        //邮箱号添加下划线
        TextViewUtil.setUnderLineAndColor(tvEmail, nativeEmail, R.color.blue3399FF);
    }

    /**
     * 提交跳页面。
     */
    @Override
    public void shouldFinish() {
        // Both messages go out before finish, so other screens are told to reload even though this
        // one closes right away.
        Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");//更新数据
        Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT");//更新数据
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, when the activity is already being torn down.
        mPresenter.clear();
    }
}
