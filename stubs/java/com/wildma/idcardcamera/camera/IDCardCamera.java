// Stand-in for IDCardCamera (com.wildma.idcardcamera, not served here): takes the ID-card photo with the system camera through standin.media.MediaPickActivity and answers with result code 17 and the photo's path.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import standin.media.MediaPickActivity;

public class IDCardCamera {

    public static final int RESULT_CODE = 0X11;
    private static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** type is also the request code the result comes back with. */
    public void openCamera(int type) {
        File dir = activity.getExternalFilesDir("idcard");
        if (dir == null) dir = new File(activity.getCacheDir(), "idcard");
        dir.mkdirs();
        File output = new File(dir, "idcard_" + type + "_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(activity, MediaPickActivity.class);
        intent.putExtra(MediaPickActivity.EXTRA_MODE, MediaPickActivity.MODE_CAPTURE);
        intent.putExtra(MediaPickActivity.EXTRA_OUTPUT, output.getAbsolutePath());
        intent.putExtra(MediaPickActivity.EXTRA_PATH_KEY, IMAGE_PATH);
        intent.putExtra(MediaPickActivity.EXTRA_RESULT_CODE, RESULT_CODE);
        activity.startActivityForResult(intent, type);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
