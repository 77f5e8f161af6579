/*
 * Profile screen. initData fills it from an optional "userDataBean" parcelable, and onResume
 * refreshes the nickname and phone that other screens store in SPUtil. Changing the avatar runs
 * dialog, permission request, album or camera, circular crop, file upload, then posting the
 * returned URL and showing it. The phone change is opened for a result, and this screen closes on
 * any result other than cancelled. Logout clears the login and opens the login screen.
 */
package com.sydedex.hgb.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.core.network.bean.BaseBean;
import com.base.core.tools.FileUtils;
import com.base.core.tools.SPUtil;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.widgetlib.utils.PhotoUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.ui.mine.bean.UserDataBean;
import com.sydedex.hgb.util.LoginUtil;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.DataServer;
import com.sydedex.hgb.view.TitleView;
import com.sydedex.hgb.view.activity.AddressListActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import www.actiondialog.widget.ActionDialogSheet;

public class UserInfoActivity extends BaseActivity {
    @BindView(com.cyrevex.hgb.R.id.title_view)
    TitleView title_view;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(com.cyrevex.hgb.R.id.tv_app_version)
    TextView tv_app_version;
    @BindView(R.id.tvChangePhoneArrow)
    TextView tvChangePhoneArrow;
    /**
     * Null until the camera option is granted permission.
     */
    private Uri cameraUri;
    /**
     * Built on first use. Later opens reset it first because the items are added again on every
     * call.
     */
    private ActionDialogSheet dialogSheet;
    /**
     * URL of the first uploaded file, set before submitHead is called.
     */
    private String headUrl;

    @Override
    public int initView() {
        return R.layout.activity_user_info;
    }

    /**
     * Runs after returning from the nickname or phone screens, so values they saved replace the
     * text set from the intent bean; empty values are ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String userNick = (String) SPUtil.get(this, "nick", "");
        if (!TextUtils.isEmpty(userNick)) {
            tv_nickName.setText(userNick);
        }
        String mobile = (String) SPUtil.get(this, "mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            tvChangePhoneArrow.setText(DataServer.getSecurityMobile(mobile));
        }
    }

    @Override
    public void initData() {
        title_view.setFinishClickListener(this);
        tv_app_version.setText(AppUtils.getAppVersionName());
        Intent intent = getIntent();
        UserDataBean userDataBean = intent.getParcelableExtra("userDataBean");
        // Without the bean the name, nickname and avatar keep their layout contents.
        if (userDataBean != null) {
            tv_userName.setText(userDataBean.getUserName());
            tv_nickName.setText(userDataBean.getNickname());
            String avatar = userDataBean.getAvatar();
            // An empty avatar leaves the layout image; a failed load shows the default head.
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(this).load(avatar)
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_head_def).error(R.mipmap.ic_head_def))
                        .into(iv_head);
            }
        }

    }

    @OnClick({R.id.rl_info_head, R.id.rl_info_nick, R.id.rl_info_address, R.id.rl_info_update, R.id.rl_info_app, R.id.btn_loginout})
    protected void onClickListener(View view) {
        if (isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_info_head:
                showSelectHeadDialog();
                break;
            case R.id.rl_info_nick:
                Intent intent = new Intent(this, ModifyNickNameActivity.class);
                // The displayed nickname is passed so the edit screen can skip saving when it is
                // unchanged.
                String nickName = tv_nickName.getText().toString().trim();
                intent.putExtra("NICKNAME", nickName);
                startActivity(intent);
                break;
            case R.id.rl_info_address:
                Intent intent2 = new Intent(this, AddressListActivity.class);
                intent2.putExtra("positon", 0);
                intent2.putExtra("isFromUserInfo", true);
                intent2.putExtra("type", "userInfo");
                startActivity(intent2);
                break;
            case R.id.rl_info_update:
                // onActivityResult finishes this screen for this request code unless it was cancelled.
                startActivityForResult(new Intent(this, ChangeBindPhoneActivity.class), ChangeBindPhoneActivity.CHANGE_SUCCESS_CODE);
                break;
            case R.id.rl_info_app:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.btn_loginout:
                Log.e(TAG, "退出登录");
                // Clears the login, opens the login screen and closes this one.
                LoginUtil.clearLogin();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }

    }


    /**
     * Offers album or camera as the avatar source. Each option first asks for permissions and
     * launches only when they are granted.
     */
    private void showSelectHeadDialog() {
        if (dialogSheet == null) {
            dialogSheet = new ActionDialogSheet(this);
        } else {
            dialogSheet.reset();
        }
        dialogSheet.setTitle("请选择头像来源");
        dialogSheet.addSheetItem("相册", ContextCompat.getColor(this, R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RxPermissions rxPermissions = new RxPermissions(UserInfoActivity.this);
                addDispose(rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE) // ask single or multiple permission once
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The sheet is dismissed only after permission is granted; on
                                // denial it stays open with a toast.
                                if (aBoolean) {
                                    PhotoUtils.startAlbum(UserInfoActivity.this);
                                    dialogSheet.dismiss();
                                } else {
                                    showToast(R.string.no_write_permission);
                                }
                            }
                        }));
            }
        });
        dialogSheet.addSheetItem("拍照", ContextCompat.getColor(this, R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RxPermissions rxPermissions = new RxPermissions(UserInfoActivity.this);
                addDispose(rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA) // ask single or multiple permission once
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // RxPermissions emits true here only when both storage and camera
                                // are granted.
                                if (aBoolean) {
                                    // The Uri is kept in a field because the camera result for
                                    // REQUEST_CAMERA crops from it.
                                    cameraUri = PhotoUtils.createCameraUri(UserInfoActivity.this);
                                    PhotoUtils.startCamera(UserInfoActivity.this,cameraUri);
                                    dialogSheet.dismiss();
                                } else {
                                    showToast("请允许拍照及存储权限");
                                }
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
            // REQUEST_CAMERA follows the camera, REQUEST_ALBUM the album and REQUEST_CROP the crop.
            // Both photo sources go through the same circular crop before upload.
            case PhotoUtils.REQUEST_CAMERA:
                //更换头像拍照
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "onActivityResult: cameraUri= " + cameraUri);
                    // Crops the file the camera wrote to cameraUri.
                    PhotoUtils.startCircleCrop(this, cameraUri);
                }
                break;
            case PhotoUtils.REQUEST_ALBUM:
                //相册回调
                if (data != null && data.getData() != null) {
                    Log.e(TAG, "onActivityResult: 获得系统相册图片 = " + data.getData().toString());
                    PhotoUtils.startCircleCrop(this, data.getData());
                }
                break;
            case PhotoUtils.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput reads the cropped image's Uri from the result intent.
                    Uri resultUri = UCrop.getOutput(data);
                    Log.e(TAG, "onActivityResult: crop resultUri= " + resultUri);
                    //上传头像文件
                    uploadHead(resultUri);
                }
                break;
            case ChangeBindPhoneActivity.CHANGE_SUCCESS_CODE:
                //修改手机号码成功
                if (resultCode != RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    /**
     * Uploads the cropped image as a multipart file. On success it hands the returned URL to
     * submitHead.
     */
    private void uploadHead(Uri fileUri) {
        String filePath = FileUtils.getRealFilePath(this, fileUri);
        File file = new File(filePath);

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        Map<String,RequestBody> requestBodyMap = new HashMap<>();
        // The key carries embedded quotes. Written as name="key" in a Content-Disposition header,
        // it yields the part name files plus the file's name as filename.
        requestBodyMap.put("files\"; filename=\"" + file.getName(), requestBody);
        // Shown here and hidden either by the upload error handler or by either outcome of
        // submitHead, so every path closes it.
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi()
                .uploadFiles(requestBodyMap)
                .compose(Transformer.io_main())
                .subscribe(baseBean -> {
                    // Only the first returned file's URL is used.
                    headUrl = baseBean.getData().get(0).getObjectUrl();
                    submitHead(headUrl);
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String message) {
                        showToast(R.string.head_submit_error);
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * Saves the avatar URL to the profile. On code 200 it loads that URL into the head image; any
     * other code or error shows a failure toast.
     */
    private void submitHead(String avatarUrl) {
        //提交头像URL，成功之后显示新头像
        Map<String, Object> submitMap = new HashMap<>();
        submitMap.put("avatar", avatarUrl);
        addDispose(RetrofitService.getInstance().createShowApi()
                .submitHead(submitMap)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        hideLoadingDialog();
                        if (baseBean.getCode() == 200) {
                            //提交成功,显示新头像
                            Glide.with(UserInfoActivity.this).load(avatarUrl)
                                    .apply(new RequestOptions().placeholder(R.mipmap.ic_head_def).error(R.mipmap.ic_head_def))
                                    .into(iv_head);
                            showToast(R.string.head_submit_success);
                        } else {
                            showToast(R.string.head_submit_error);
                        }
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String message) {
                        hideLoadingDialog();
                        showToast(R.string.head_submit_error);
                    }
                }));
    }


}
