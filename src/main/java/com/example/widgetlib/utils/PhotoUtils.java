/*
 * Starts the album picker, the camera and the crop screen, each through startActivityForResult
 * with its own request code, so the caller's onActivityResult can tell the results apart. Camera
 * and crop output files go to pictureDir. The caller gets a Uri from createCameraUri, keeps it and
 * passes it to startCamera, because the camera writes the photo to that Uri. A picked or taken
 * image can then be passed to one of the crop methods.
 */
package com.example.widgetlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 相册、拍照与裁剪（uCrop）。结果都回到调用方的onActivityResult：
 * 拍照 {@link #REQUEST_CAMERA}，相册 {@link #REQUEST_ALBUM}，裁剪 {@link #REQUEST_CROP}（用UCrop.getOutput取结果）。
 */
public class PhotoUtils {

    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_ALBUM = 5002;
    public static final int REQUEST_CROP = 5003;

    /**
     * 与清单中FileProvider的authorities一致
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.sydedex.hgb.fileprovider";

    private PhotoUtils() {
    }

    /**
     * 打开系统相册选一张图片
     */
    public static void startAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 新建一个拍照保存用的图片文件，返回相机可写入的Uri（7.0起为FileProvider的content Uri）
     */
    public static Uri createCameraUri(Context context) {
        // Only the name is made here; no file exists until the camera writes to it.
        File file = new File(pictureDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a file Uri handed to another app makes starting the intent throw
            // FileUriExposedException, so the camera gets a content Uri instead.
            return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 打开相机拍照，照片写入cameraUri
     */
    public static void startCamera(Activity activity, Uri cameraUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // These flags let the camera app read and write through the content Uri it was given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 裁剪（不限比例，保留整张图），结果回到activity
     */
    public static void startCrop(Activity activity, Uri uri) {
        activity.startActivityForResult(cropIntent(activity, uri, 0, 0), REQUEST_CROP);
    }

    /**
     * 裁剪（不限比例，保留整张图），结果回到fragment
     */
    public static void startCrop(Activity activity, Fragment fragment, Uri uri) {
        // The intent is built with the activity as its context but started from the fragment, so
        // the result comes back to the fragment's onActivityResult.
        fragment.startActivityForResult(cropIntent(activity, uri, 0, 0), REQUEST_CROP);
    }

    /**
     * 圆形裁剪（头像用），1:1，结果回到activity
     */
    public static void startCircleCrop(Activity activity, Uri uri) {
        activity.startActivityForResult(cropIntent(activity, uri, 1, 1), REQUEST_CROP);
    }

    /**
     * UCrop格式的请求（输入/输出Uri、比例，0为不限）交给本模块的裁剪页（见CropActivity）。
     * 不用UCrop.getIntent：它会加载uCrop自带的、基于support库的裁剪页类，而这里没有support库。
     */
    private static Intent cropIntent(Context context, Uri uri, float ratioX, float ratioY) {
        return new Intent(context, CropActivity.class)
                .putExtra(UCrop.EXTRA_INPUT_URI, uri)
                .putExtra(UCrop.EXTRA_OUTPUT_URI, cropOutputUri(context))
                .putExtra(UCrop.EXTRA_ASPECT_RATIO_X, ratioX)
                .putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, ratioY);
    }

    /**
     * 裁剪结果写到应用自己的图片目录，返回file Uri
     */
    private static Uri cropOutputUri(Context context) {
        // A file Uri is enough here because the crop screen runs inside this app, so no other app
        // receives it.
        return Uri.fromFile(new File(pictureDir(context), "CROP_" + System.currentTimeMillis() + ".jpg"));
    }

    private static File pictureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, so a pictures
        // folder in internal storage is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
