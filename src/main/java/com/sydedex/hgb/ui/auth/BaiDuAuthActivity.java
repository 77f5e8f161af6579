package com.sydedex.hgb.ui.auth;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.example.widgetlib.utils.PhotoUtils;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.view.TitleView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Face photo for the identity check. The face detection service is not available here, so the
 * face is taken with the system camera; the photo goes back to the caller as the base64 JPEG
 * extra "facePhoto" with RESULT_OK. Leaving without a photo gives RESULT_CANCELED; when no camera
 * can be used the screen reports it and returns RESULT_FIRST_USER.
 */
public class BaiDuAuthActivity extends BaseActivity {

    /**
     * The longer side of the returned photo, in pixels.
     */
    private static final int MAX_SIDE = 1024;

    private Uri cameraUri;

    @Override
    public int initView() {
        return R.layout.activity_baidu_auth;
    }

    @Override
    public void initData() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitleText("人脸识别");
        titleView.setFinishClickListener(this);
        findViewById(R.id.btn_take_face).setOnClickListener(v -> {
            if (isValidClick()) {
                return;
            }
            addDispose(new RxPermissions(this).request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            takeFacePhoto();
                        } else {
                            showToast("缺少相机权限，无法拍摄");
                        }
                    }));
        });
    }

    private void takeFacePhoto() {
        try {
            cameraUri = PhotoUtils.createCameraUri(this);
            PhotoUtils.startCamera(this, cameraUri);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // No file provider for the photo, or no camera app.
            unavailable();
        }
    }

    private void unavailable() {
        showToast("人脸检测暂不可用");
        setResult(Activity.RESULT_FIRST_USER);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PhotoUtils.REQUEST_CAMERA || resultCode != Activity.RESULT_OK || cameraUri == null) {
            return;
        }
        String facePhoto = toBase64(cameraUri);
        if (facePhoto == null) {
            showToast("照片读取失败，请重新拍摄");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("facePhoto", facePhoto);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The photo scaled down to at most MAX_SIDE, as a base64 JPEG; null when it cannot be read.
     */
    private String toBase64(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            bitmap.recycle();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
