/*
 * Lets the user replace two photos for the order named by the "sequenceNbr" extra and resubmit
 * them. Tapping iv1 or iv2 opens a sheet offering the album or the camera; after permissions are
 * granted, the chosen image goes through a crop step. The cropped file is then uploaded, its
 * returned URL is kept in cameraUrl1 or cameraUrl2, and the local file is shown.
 * selectCameraPosition, set when the sheet opens, decides which slot an upload fills. Submitting
 * needs both URLs, sends them as a JSON array, and on success sends "REFRESH_RECYLER_ACCOUNT" and
 * finishes.
 */
package com.sydedex.hgb.ui.statement;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.core.messenger.Messenger;
import com.base.core.network.bean.BaseListBean;
import com.base.core.tools.FileUtils;
import com.bumptech.glide.Glide;
import com.example.widgetlib.utils.PhotoUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.bean.FileUrlBean;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import www.actiondialog.widget.ActionDialogSheet;

/**
 * 重新上传照片
 */
public class ReUploadPhotoActivity extends BaseActivity {

    @BindView(com.cyrevex.hgb.R.id.title_view)
    TitleView title_view;

    @BindView(R.id.iv1)
    ImageView iv1;

    @BindView(R.id.iv2)
    ImageView iv2;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.btn_evaluation)
    Button mBtnEvaluation;

    /**
     * cameraUri is kept in a field because the camera result intent does not carry the output
     * location, and the REQUEST_CAMERA branch reads it back.
     */
    private Uri cameraUri, cropUri;
    /**
     * Read once in initData and sent unchanged; it is null if the extra was not supplied.
     */
    private String sequenceNbr;

    /**
     * Server URLs of the two uploaded photos; each stays null until its upload succeeds, which
     * blocks submission.
     */
    private String cameraUrl1;
    private String cameraUrl2;
    /**
     * -1 before any sheet is opened; 0 targets iv1, tv1 and cameraUrl1, and 1 targets iv2, tv2 and
     * cameraUrl2.
     */
    private int selectCameraPosition = -1;
    /**
     * One sheet is created lazily and reused, with reset clearing its previous items before they
     * are added again.
     */
    private ActionDialogSheet dialogSheet;


    @Override
    public int initView() {
        return R.layout.activity_re_upload_photo;
    }

    @Override
    public void initData() {
        title_view.setFinishClickListener(this);
        sequenceNbr = getIntent().getStringExtra("sequenceNbr");
    }


    @OnClick(value = {R.id.iv1, R.id.iv2, R.id.btn_evaluation})
    protected void onClickListener(View v) {
        // Clicks are ignored whenever isValidClick() returns true.
        if (isValidClick())
            return;

        switch (v.getId()) {
            case R.id.iv1:
                showChooseDialog(0);
                break;
            case R.id.iv2:
                showChooseDialog(1);
                break;
            case R.id.btn_evaluation:
                Gson gson = new Gson();
                List<String> listUrl = new LinkedList<>();
                // Checked in order, so the first missing photo gets its own toast; example: with
                // only cameraUrl2 set, tip_take_pic_upload is shown and nothing is sent.
                if (TextUtils.isEmpty(cameraUrl1)) {
                    showToast(R.string.tip_take_pic_upload);
                    return;
                }
                listUrl.add(cameraUrl1);
                if (TextUtils.isEmpty(cameraUrl2)) {
                    showToast(R.string.tip_take_selfie_upload);
                    return;
                }
                listUrl.add(cameraUrl2);
                // The two URLs become a single JSON array string, e.g. ["u1","u2"], sent as the
                // "images" field.
                String imageJson = gson.toJson(listUrl);
                showLoadingDialog();
                Map<String,Object>map=new HashMap<>();
                map.put("sequenceNbr",sequenceNbr);
                map.put("images",imageJson);
                map.put("newVersion","1");
                addDispose(RetrofitService.getInstance()
                        .createShowApi()
                        .reUploadPictures(map)
                .compose(Transformer.io_main())
                .subscribe(result->{
                    // The loading dialog is hidden on both outcomes; only code 200 closes the
                    // screen, other codes toast the server message.
                    hideLoadingDialog();
                    if(result.getCode()!=200){
                        showToast(result.getMsg());
                    }else{
                        Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
                        finish();
                    }
                },new OnErrorCallBack(){
                    @Override
                    public void error(int code, String msg) {
                        // Transport errors only hide the dialog, leaving the user on the screen to
                        // retry.
                        hideLoadingDialog();
                    }
                }));
                break;
        }
    }

    private void showChooseDialog(final int position) {
        if (dialogSheet == null) {
            dialogSheet = new ActionDialogSheet(this);
        } else {
            // Without the reset, each opening would append a second pair of items to the reused
            // sheet.
            dialogSheet.reset();
        }
        String pos = (position == 0 ? "商品实物照" : "手持商品照");
        // Set as soon as the sheet opens, so a later upload result fills the slot that was tapped
        // last.
        selectCameraPosition = position;
        dialogSheet.setTitle(pos);
        dialogSheet.addSheetItem("相册", ContextCompat.getColor(this, R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RxPermissions rxPermissions = new RxPermissions(ReUploadPhotoActivity.this);
                // The album needs only storage permission; on denial the sheet stays open and a
                // toast is shown.
                addDispose(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                PhotoUtils.startAlbum(ReUploadPhotoActivity.this);
                                dialogSheet.dismiss();
                            } else {
                                showToast(R.string.no_write_permission);
                            }
                        }));
            }
        });
        dialogSheet.addSheetItem("拍照", ContextCompat.getColor(this, R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RxPermissions rxPermissions = new RxPermissions(ReUploadPhotoActivity.this);
                // The camera needs both storage and camera permission; granted is true only when
                // every requested permission is granted.
                addDispose(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                cameraUri = PhotoUtils.createCameraUri(ReUploadPhotoActivity.this);
                                PhotoUtils.startCamera(ReUploadPhotoActivity.this, cameraUri);
                                dialogSheet.dismiss();
                            } else {
                                showToast("请允许拍照及存储权限");
                            }
                        }));
            }
        });
        dialogSheet.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PhotoUtils.REQUEST_CAMERA://来自拍照
                // The camera branch checks only resultCode, while the album branch checks only
                // that a result Uri came back.
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "cameraUri=" + cameraUri);
                    PhotoUtils.startCrop(this, cameraUri);
                }
                break;
            case PhotoUtils.REQUEST_ALBUM://来自相册
                if (data != null && data.getData() != null) {
                    Log.e(TAG, "获得系统相册图片=" + data.getData().toString());
                    PhotoUtils.startCrop(this, data.getData());
                }
                break;
            case PhotoUtils.REQUEST_CROP://裁剪结果
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput reads the cropped image's Uri from the result intent.
                    cropUri = UCrop.getOutput(data);
                    Log.e(TAG, "crop resultUri= " + cropUri);
                    uploadImage(cropUri);
                }
                break;
        }
    }

    private void uploadImage(Uri realFilePath) {
        // The cropped Uri is resolved to a file path so the file can be streamed as the request
        // body.
        String urlUploadFile = FileUtils.getRealFilePath(this, realFilePath);
        File mFile = new File(urlUploadFile);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), mFile);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("files\"; filename=\"" + mFile.getName(), requestBody);
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi()
                .uploadFiles(map)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseListBean<FileUrlBean>>() {
                               @Override
                               public void accept(BaseListBean<FileUrlBean> result) throws Exception {

                                   // Only the first returned URL is used, and the preview loads
                                   // the local file rather than that URL; an exception here, such
                                   // as an empty data list, reaches the error handler below.
                                   if (selectCameraPosition == 0) {
                                       cameraUrl1 = result.getData().get(0).getObjectUrl();
                                       Glide.with(mContext)
                                               .load(mFile)
                                               .into(iv1);
                                   } else if (selectCameraPosition == 1) {
                                       cameraUrl2 = result.getData().get(0).getObjectUrl();
                                       Glide.with(mContext)
                                               .load(mFile)
                                               .into(iv2);
                                   }
                                   // Reached only after a normal update; the error path hides the
                                   // dialog itself.
                                   hideLoadingDialog();
                               }
                           },
                        e -> {
                            hideLoadingDialog();
                            showToast(e.getMessage());
                            // The failure notice is written to the label of the slot that was
                            // being uploaded.
                            if (selectCameraPosition == 0)
                                tv1.setText("网络异常，请重新上传");
                            else if (selectCameraPosition == 1)
                                tv2.setText("网络异常，请重新上传");
                        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the reused sheet keeps its window from outliving the activity.
        if (dialogSheet != null)
            dialogSheet.dismiss();
    }
}
