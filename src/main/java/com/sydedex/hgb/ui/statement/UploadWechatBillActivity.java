/*
 * Guides the user through sending a WeChat bill and submitting its unzip code for an order. On
 * start it reads the caller's source flag and order number, then fetches the bill configuration: a
 * tutorial video URL, sample images and the destination email. The email can be copied, the images
 * open in WechatBillPohotoActivity and the video in VideoPlayActivity. The code view fills
 * codeContent only when a code is completed. Submit picks the recycling or the credit-buy upload
 * endpoint by the source flag and, on success, messages the matching account screen to refresh
 * before closing.
 */
package com.sydedex.hgb.ui.statement;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.base.SuperActivity;
import com.base.core.messenger.Messenger;
import com.base.core.tools.viewutils.TextViewUtil;
import com.bumptech.glide.Glide;
import com.jyn.vcview.VerificationCodeView;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.statement.bean.WechatBillConfig;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class UploadWechatBillActivity extends SuperActivity {

    private ImageView iv_go_back;
    private TextView tv_activity_title;
    private VerificationCodeView codeView;
    private ImageView iv_video, iv_photo;
    private Button btn_copy_email, btn_submit;   //复制+提交
    private TextView tv_email;
    private String videoUrl;
    /**
     * 0 when the WECHAT_BILL_FROM extra is absent. 0 selects the recycling endpoint and any other
     * value the credit-buy endpoint.
     */
    private int from;
    private String email, codeContent;
    /**
     * Read from the "sequeneceNbr" extra, but sent to the server under the key "sequenceNbr".
     */
    private String sequeneceNbr;
    /**
     * Kept as an ArrayList because putStringArrayListExtra needs that type when the images are
     * passed to the photo viewer.
     */
    private ArrayList<String> imagePhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_wechat_bill);
        StatusBarCompat.translucentStatusBar(this, true);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        iv_go_back = findViewById(com.cyrevex.hgb.R.id.iv_go_back);
        tv_activity_title = findViewById(com.cyrevex.hgb.R.id.tv_activity_title);
        iv_video = findViewById(R.id.iv_video);
        iv_photo = findViewById(com.cyrevex.hgb.R.id.iv_photo);
        btn_copy_email = findViewById(R.id.btn_copy_email);
        btn_submit = findViewById(R.id.btn_submit);
        tv_email = findViewById(R.id.tv_email);
        codeView = findViewById(R.id.codeView);
        tv_activity_title.setText("上传微信账单");
    }

    /**
     * videoUrl, imagePhotos and email stay null until this request succeeds, and the click
     * handlers check for that. A non-200 reply changes nothing and shows no message.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getIntExtra("WECHAT_BILL_FROM", 0);
            sequeneceNbr = intent.getStringExtra("sequeneceNbr");
        }
        Map<String, Object> map = new HashMap<>();
        mRxManager.add(RetrofitService.getInstance().createShowApi()
                .selectWXBillConfig(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    if (bean.getCode() == 200) {
                        WechatBillConfig data = bean.getData();
                        videoUrl = data.getMp4Url();
                        imagePhotos = (ArrayList<String>) data.getImages();
                        if (imagePhotos != null && !imagePhotos.isEmpty()) {
                            // The first sample image also serves as the video thumbnail, since the
                            // configuration gives no separate cover.
                            Glide.with(this).load(imagePhotos.get(0)).into(iv_photo);
                            Glide.with(this).load(imagePhotos.get(0)).into(iv_video);
                        }
                        email = data.getEmail();
                        tv_email.setText("账单请发送至以下邮箱：" + email);
                        // Underlines and colours only the email part of the label, so the full
                        // sentence must be set first.
                        TextViewUtil.setUnderLineAndColor(tv_email, email, R.color.blue3399FF);
                    }
                }, throwable -> {
                    ToastUtil.showToast("获取账单配置失败");
                }));
    }

    private void initEvent() {
        iv_go_back.setOnClickListener(v -> {
            finish();
        });
        btn_copy_email.setOnClickListener(v -> {
            // Before the configuration loads, or when it has no email, the copy does nothing but
            // show a toast.
            if (TextUtils.isEmpty(email)) {
                ToastUtil.showToast("暂无邮箱信息");
                return;
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", email);
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast("已复制");
        });
        btn_submit.setOnClickListener(v -> {
            // codeContent is non-null only after the code view reports a completed code that has
            // not been edited since, so a partial code cannot be submitted.
            if (TextUtils.isEmpty(codeContent)) {
                ToastUtil.showToast("请输入微信账单解压码");
                return;
            }
            showLoadingDialog();
            Map<String, Object> map = new HashMap<>();
            map.put("code", codeContent);
            map.put("sequenceNbr", sequeneceNbr);
            // Both branches send the same map. Only the endpoint and the refresh key differ, and
            // "REFRESH_STORE_ACCOUNT" is the key StoreAccountFragment reloads on.
            if (from == 0) {
                mRxManager.add(RetrofitService.getInstance().createShowApi()
                        .uploadWXBillRecycling(map)
                        .compose(Transformer.io_main())
                        .subscribe(bean -> {
                            closeLoaingDialog();
                            // A non-200 reply only closes the loading dialog, so the screen stays
                            // open and the user can submit again.
                            if (bean.getCode() == 200) {
                                Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
                                finish();
                            }
                        }, new OnErrorCallBack() {
                            @Override
                            public void error(int code, String msg) {
                                closeLoaingDialog();
                            }
                        }));
            } else {
                mRxManager.add(RetrofitService.getInstance().createShowApi()
                        .uploadWXBillCreditBuy(map)
                        .compose(Transformer.io_main())
                        .subscribe(bean -> {
                            closeLoaingDialog();
                            if (bean.getCode() == 200) {
                                Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT");
                                finish();
                            }
                        }, new OnErrorCallBack() {
                            @Override
                            public void error(int code, String msg) {
                                closeLoaingDialog();
                            }
                        }));
            }
        });
        // The photo viewer gets the whole list and starts at its first page.
        iv_photo.setOnClickListener(v -> {
            if (imagePhotos == null || imagePhotos.size() == 0) {
                ToastUtil.showToast("暂无图片信息");
                return;
            }
            Intent intent = new Intent(this, WechatBillPohotoActivity.class);
            intent.putStringArrayListExtra("wechatImagePhotos", imagePhotos);
            startActivity(intent);
        });
        // Passes the URL under the "videoUrl" extra, which is the key VideoPlayActivity reads.
        iv_video.setOnClickListener(v -> {
            if (TextUtils.isEmpty(videoUrl)) {
                ToastUtil.showToast("暂无视频信息");
                return;
            }
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            startActivity(intent);
        });
        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // A text change that differs from the last completed code clears codeContent, so
                // an edited code must be completed again before it is submitted.
                Log.e(TAG, "监听 ： " + content.length());
                if (!content.equals(codeContent)) {
                    codeContent = null;
                }
            }

            @Override
            public void onComplete(View view, String content) {
                Log.e(TAG, "结束 ： " + content.length());
                // Keeps the completed code. A later text change equal to it leaves it set, and any
                // other change clears it.
                codeContent = content;
            }
        });
    }
}
