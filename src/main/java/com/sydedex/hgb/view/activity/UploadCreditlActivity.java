/*
 * Shows upload instructions for a credit proof in one of two modes and forwards actions to an
 * IUploadCreditPresenter. onCreate reads the mode and a sequence number from the launching Intent,
 * sets the title texts for that mode, wires the buttons, and asks the presenter for configuration.
 * The presenter calls back into updateCreditView, which supplies the email and video URL that the
 * copy and play actions use, and into shouldFinish after an upload. The presenter is created in
 * onCreate and cleared in onDestroy.
 */
package com.sydedex.hgb.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class UploadCreditlActivity extends SuperActivity implements IUploadCreditView {

    private ImageView ivGoback;
    private Button btnCopyEmail;
    private TextView tvQuestion;
    private TextView tvBarTitle;
    private TextView tvEmail;
    private ImageView ivVideo;
    private Button btnFive;
    private Button btnSubmit;
    private ImageView ivVideoPlay;

    private IUploadCreditPresenter mPresenter;
    private String nativeVideoUrl;

    private String nativeEmail = "";

    /**
     * getStringExtra returns null when the extra is absent, so this default survives only when
     * getIntent returns null.
     */
    private String fromType = "wx_credit";
    private boolean isAliCreditUpload = false;

    /**
     * Passed through unchanged to uploadCreditDetail on submit; it is null if the Intent lacks the
     * extra.
     */
    private String sequeneceNbr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_credit);
        StatusBarCompat.translucentStatusBar(UploadCreditlActivity.this,true);
        mPresenter = new UploadCreditPresenter(this);
        ivGoback = findViewById(com.cyrevex.hgb.R.id.iv_go_back);
        btnCopyEmail = findViewById(R.id.btn_copy_email);
        tvQuestion = findViewById(com.cyrevex.hgb.R.id.tv_des);
        tvBarTitle = findViewById(com.cyrevex.hgb.R.id.tv_activity_title);
        tvEmail = findViewById(R.id.tv_email);
        ivVideo = findViewById(R.id.iv_video);
        btnFive = findViewById(R.id.btnFive);
        ivVideoPlay = findViewById(R.id.ivVideoPlay);
        btnSubmit = findViewById(R.id.btn_submit);

        Intent intent = getIntent();
        if(intent != null){
            fromType = intent.getStringExtra("from_type");
            sequeneceNbr = intent.getStringExtra("sequenece_nbr");
            // With a missing or empty mode neither view method runs, and the layout keeps its own
            // texts.
            if(!TextUtils.isEmpty(fromType)){
                if(fromType.equals("uploadZfbCreditDetail")){
                    isAliCreditUpload = true;
                    showAliCreditView();
                } else {
                    isAliCreditUpload = false;
                    showWxCreditView();
                }
            }
        }

        ivGoback.setOnClickListener(view -> finish());

        btnCopyEmail.setOnClickListener(view -> handCopyClipboad());

        btnSubmit.setOnClickListener(view -> {
            mPresenter.uploadCreditDetail(fromType, sequeneceNbr);
        });

        ivVideo.setOnClickListener(view -> gotoPlayVideoActivity());

        ivVideoPlay.setOnClickListener(view -> gotoPlayVideoActivity());

        btnFive.setOnClickListener(view -> gotoWebActivity());

        // The answer arrives asynchronously through updateCreditView; until then nativeVideoUrl is
        // null and the email is empty.
        mPresenter.gotWXBillConfig(fromType);

    }

    private void gotoWebActivity() {
        Intent intent = new Intent(UploadCreditlActivity.this, WebActivitiesActivity.class);
        intent.putExtra("webType", "upload_web");
        if(isAliCreditUpload){
            // The template id sent to the web page follows the mode: 7 for the
            // "uploadZfbCreditDetail" mode and 8 for every other mode.
            intent.putExtra("credit_tempId", 7);
        }else{
            intent.putExtra("credit_tempId", 8);
        }

        startActivity(intent);
    }

    private void gotoPlayVideoActivity() {
        // Guards against a click that arrives before the presenter has delivered a video URL.
        if(TextUtils.isEmpty(nativeVideoUrl)){
            ToastUtil.showToast("暂无视频信息");
            return;
        }
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("videoUrl", nativeVideoUrl);
        startActivity(intent);
    }

    private void handCopyClipboad() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", nativeEmail);
        // getSystemService may return null, in which case nothing is copied and no toast is shown.
        if(clipboardManager != null){
            clipboardManager.setPrimaryClip(clipData);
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
    public void updateCreditView(String fType, String videoUrl, String email) {
        // A non-empty fType from the presenter replaces the mode read from the Intent; both
        // branches below set the same text.
        if(!TextUtils.isEmpty(fType))
            fromType = fType;

        nativeEmail = email;
        nativeVideoUrl = videoUrl;
        if(!TextUtils.isEmpty(fromType)){
            if(fromType.equals("uploadZfbCreditDetail")){
                tvEmail.setText("账单请发送至以下邮箱：" + email);
            }else{
                tvEmail.setText("账单请发送至以下邮箱：" + email);
            }
        }
        // Caches the email and video URL under the keys "nativeEmail" and "nativeVideo" for use
        // elsewhere in the app.
        SPUtil.put(BaseApplication.getAppContenxt(), "nativeEmail", nativeEmail);
        SPUtil.put(BaseApplication.getAppContenxt(), "nativeVideo", nativeVideoUrl);
        // Runs after setText, so the underline styling is applied to the text that already
        // includes the email.
        TextViewUtil.setUnderLineAndColor(tvEmail, nativeEmail, R.color.blue3399FF);

    }

    @Override
    public void shouldFinish() {
        // Tells listeners on these two message keys to refresh before the screen closes.
        Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
        Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter after super.onDestroy so that its callbacks stop reaching this
        // destroyed view.
        mPresenter.clear();
    }
}
