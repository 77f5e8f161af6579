/*
 * Records a bill video and uploads it from one screen. The record button calls createRecord, and
 * the listener then starts capture in onStart and jumps to the bill app. onEnd keeps the file path
 * only if the file exists. Coming back while recording offers to stop. Upload checks the path, the
 * video ID and the sign key, compresses files over the size limit, then posts the file with a
 * signed request model. isRecording and videoPath are shared by the listener, showVideoState and
 * upload, so each change to them is followed by showVideoState to keep the text and buttons in
 * step.
 */
package com.sydedex.hgb.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.core.tools.SPUtil;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.contract.ContractType;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.service.SecurityService;
import com.sydedex.hgb.util.AppIntentUtil;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.encrypt.VideoEncryptUtil;
import com.sydedex.hgb.view.TitleView;
import com.sydedex.hgb.widget.dialog.LoadingDialog;
import com.yorhp.recordlib.RecordFileUtil;
import com.yorhp.recordlib.RecordUtil;
import com.yorhp.recordlib.VideoCompressUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import www.actiondialog.widget.ActionDialog;

/**
 * Records the credit proof video (the WeChat bill when "current_upload" is true, the Alipay bill
 * otherwise): the screen is recorded while the user shows the bill in that app, then the video is
 * signed and uploaded under the server video ID "NATIVE_VIDEOID" for the order "oder_id".
 * A finished upload returns result code 110.
 */
public class MediaUploadActivity extends BaseActivity {

    /**
     * The result code the callers take as "video uploaded".
     */
    static final int RESULT_UPLOAD_SUCCESS = 110;

    /**
     * Larger recordings are compressed before the upload (MB).
     */
    private static final int MAX_VIDEO_SIZE = 20;

    private TextView tvTip, tvVideoState;
    private Button btnRecord, btnUpload;

    private RecordUtil recordUtil;
    private boolean isWx;
    private String orderId;
    private String videoId;
    private String videoPath;
    /**
     * isRecording is true from onStart until onEnd or onRefuse. videoPath stays null until a
     * recording ends with an existing file, and later holds the compressed copy if one was made.
     */
    private boolean isRecording;

    @Override
    public int initView() {
        return R.layout.activity_media_upload;
    }

    @Override
    public void initData() {
        // Without this extra the screen takes the first app (isWx true).
        isWx = getIntent().getBooleanExtra(ContractType.EXTRA.CURRENT_UPLOAD, true);
        orderId = getIntent().getStringExtra(ContractType.EXTRA.FRAMENT_TRSAN_ORDERID);
        // videoId may be null here; upload() refuses to send until it is present.
        videoId = getIntent().getStringExtra(ContractType.EXTRA.FROMENT_NATIVEVIDEOID);

        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitleText(isWx ? "录制微信账单" : "录制支付宝账单");
        titleView.setFinishClickListener(this);
        tvTip = findViewById(R.id.tv_upload_tip);
        tvVideoState = findViewById(R.id.tv_video_state);
        btnRecord = findViewById(R.id.btn_start_record);
        btnUpload = findViewById(R.id.btn_upload_video);

        String appName = isWx ? "微信" : "支付宝";
        tvTip.setText("点击开始录制后将打开" + appName + "，请进入" + appName + "账单页面并完整浏览账单，完成后返回本应用停止录屏并上传视频。");
        // This runs before recordUtil exists, which is fine because it only reads fields and
        // views. The first state is "not recorded" with upload disabled.
        showVideoState();

        recordUtil = new RecordUtil(this);
        recordUtil.setRecordListener(new RecordUtil.RecordListener() {
            @Override
            public void onStart() {
                // isRecording is set before startRecord so that an onRefuse raised inside that
                // call can clear it, and the check below then sees false and skips the jump to the
                // other app.
                isRecording = true;
                // A recording that cannot start reports onRefuse at once.
                recordUtil.startRecord();
                if (!isRecording) {
                    return;
                }
                showVideoState();
                showToast("录屏开始");
                if (isWx) {
                    AppIntentUtil.appToWx();
                } else {
                    AppIntentUtil.appToAli();
                }
            }

            @Override
            public void onEnd(String path) {
                isRecording = false;
                // A missing file leaves any earlier videoPath in place, so an older recording can
                // still be uploaded.
                if (FileUtils.isFileExists(path)) {
                    videoPath = path;
                    showToast("录屏结束");
                } else {
                    showToast("视频文件异常无法提交，请重新录制");
                }
                showVideoState();
            }

            @Override
            public void onRefuse() {
                isRecording = false;
                showToast("您拒绝了录屏，无法完成下单");
                showVideoState();
            }
        });

        btnRecord.setOnClickListener(v -> {
            // A true isValidClick is treated as a click to ignore, as with the upload button. A
            // running recording also blocks a second start.
            if (isValidClick() || isRecording) {
                return;
            }
            recordUtil.createRecord();
        });
        btnUpload.setOnClickListener(v -> {
            if (isValidClick()) {
                return;
            }
            upload();
        });
    }

    /**
     * Back from the bill app while recording: ask whether to stop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user comes back after the screen was stopped, e.g. from the bill
        // app. The dialog sets only the negative button, so closing it any other way leaves the
        // recording running.
        if (isRecording) {
            final ActionDialog dialog = new ActionDialog(this);
            dialog.setTitle(getResources().getString(R.string.warm_prompt))
                    .setMessage("是否停止录屏")
                    .setNegativeButton("是的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            recordUtil.stopRecord();
                        }
                    });
            dialog.show();
        }
    }

    private void showVideoState() {
        if (isRecording) {
            tvVideoState.setText("正在录屏…");
        } else if (TextUtils.isEmpty(videoPath)) {
            tvVideoState.setText("尚未录制视频");
        } else {
            tvVideoState.setText("已录制视频：" + FileUtils.getSize(videoPath));
        }
        btnRecord.setText(TextUtils.isEmpty(videoPath) ? "开始录制" : "重新录制");
        // Upload needs a finished recording and no capture in progress. During a re-recording the
        // old path is kept, so the button reads "re-record" while upload stays disabled until
        // isRecording is false.
        btnUpload.setEnabled(!isRecording && !TextUtils.isEmpty(videoPath));
    }

    private void upload() {
        // The file is checked again because it may have been removed since onEnd stored the path.
        if (TextUtils.isEmpty(videoPath) || !FileUtils.isFileExists(videoPath)) {
            showToast("请先录制视频");
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            showToast("网络异常，请检查网络后重试！");
            return;
        }
        if (!SecurityService.hasSignKey(this)) {
            // The key exchange runs after login; start it again and let the user retry.
            SecurityService.getPublicKey();
            showToast("安全校验未完成，请稍后重试");
            return;
        }
        // MAX_VIDEO_SIZE goes to RecordFileUtil as the limit. Larger files are compressed first,
        // and upload then continues from the compression callback.
        if (RecordFileUtil.isFileSizeExceed(videoPath, MAX_VIDEO_SIZE)) {
            compressAndUpload(videoPath);
        } else {
            uploadVideoFile(videoPath);
        }
    }

    private void compressAndUpload(String path) {
        final LoadingDialog loadDialog = new LoadingDialog(this);
        loadDialog.setLoading("压缩处理中");
        new VideoCompressUtil().compressVideoMedium(this, path, new VideoCompressUtil.OnCompressListener() {
            @Override
            public void onStart() {
                loadDialog.show();
            }

            @Override
            public void onEnd(String compressedPath) {
                loadDialog.dismiss();
                // The compression callback can arrive after the screen has closed; then nothing
                // more is shown or uploaded.
                if (isFinishing()) {
                    return;
                }
                // If the file is still too large, the compressed copy is deleted and videoPath
                // keeps the original recording.
                if (RecordFileUtil.isFileSizeExceed(compressedPath, MAX_VIDEO_SIZE)) {
                    FileUtils.delete(compressedPath);
                    showToast("视频过大，请缩短录制时间后重新录制");
                } else {
                    // The compressed path replaces the original, so a retry after a failed upload
                    // sends this file directly because it is already under the limit.
                    videoPath = compressedPath;
                    showVideoState();
                    uploadVideoFile(compressedPath);
                }
            }

            @Override
            public void onFailed() {
                loadDialog.dismiss();
                showToast("压缩失败");
            }
        });
    }

    /**
     * The request fields are signed with the stored sign key: MD5 of the sorted "k=v&…" string
     * followed by the key. They travel as the JSON part "requestModel" next to the file part.
     */
    private void uploadVideoFile(String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", file.getName(), body);

        Map<String, String> map = new HashMap<>();
        map.put("appId", "hgb-android");
        map.put("appVer", "1.4.10");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("factor", isWx ? "WX" : "ZFB");
        map.put("fileMd5", FileUtils.getFileMD5ToString(path));
        map.put("videoId", videoId);
        // An empty orderId is left out of both the signed text and the JSON.
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        // Both callers pass through upload(), which has already checked hasSignKey.
        String signKey = (String) SPUtil.get(this, ContractType.EXTRA.PUBLIC_SIGNKEY, "");
        String linkString;
        try {
            linkString = VideoEncryptUtil.createLinkStringByGet(map);
        } catch (UnsupportedEncodingException e) {
            showToast("视频文件异常无法提交，请重新录制");
            return;
        }
        // sign is added only after the link string is built, so it is not part of the signed text,
        // though it goes into the same JSON object.
        map.put("sign", EncryptUtils.encryptMD5ToString(linkString + signKey));
        MultipartBody.Part modelPart = MultipartBody.Part.createFormData("requestModel", new JSONObject(map).toString());

        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi()
                .uploadVideoFile(filePart, modelPart)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    hideLoadingDialog();
                    // Only code 200 ends the screen with RESULT_UPLOAD_SUCCESS; other codes keep
                    // it open so the user can try again.
                    if (bean.getCode() == 200) {
                        showToast("视频上传成功");
                        setResult(RESULT_UPLOAD_SUCCESS);
                        finish();
                    } else {
                        showToast(TextUtils.isEmpty(bean.getMsg()) ? "视频上传失败" : bean.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int errorCode, String errorMessage) {
                        // Only the loading dialog is hidden; the file and videoPath stay, so
                        // upload can be pressed again.
                        hideLoadingDialog();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Ends a recording still running; nothing is reported to this finished screen.
        recordUtil.clear();
        super.onDestroy();
    }
}
