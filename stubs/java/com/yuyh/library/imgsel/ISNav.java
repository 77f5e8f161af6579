// Stand-in for ImgSel's ISNav (com.yuyh.library.imgsel, not served here): opens the system picker (and camera) through standin.media.MediaPickActivity; the chosen paths come back in the "result" extra.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISListConfig;

import standin.media.MediaPickActivity;

public class ISNav {

    private static ISNav instance;

    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }

    /**
     * The loader is only stored in this stub and never drawn with, since the system picker makes
     * its own thumbnails; ImgSel uses it to draw its list.
     */
    public void init(ImageLoader loader) {
        this.imageLoader = loader;
    }

    /** source is the Activity or Fragment that receives onActivityResult. */
    public void toListActivity(Object source, ISListConfig config, int reqCode) {
        if (config == null) {
            config = new ISListConfig.Builder().build();
        }
        Activity activity;
        if (source instanceof Activity) {
            activity = (Activity) source;
        } else if (source instanceof androidx.fragment.app.Fragment) {
            activity = ((androidx.fragment.app.Fragment) source).getActivity();
        } else if (source instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) source).getActivity();
        } else {
            return;
        }
        if (activity == null) return;
        Intent intent = new Intent(activity, MediaPickActivity.class);
        intent.putExtra(MediaPickActivity.EXTRA_MODE, MediaPickActivity.MODE_PICK);
        intent.putExtra(MediaPickActivity.EXTRA_MIME, new String[]{"image/*"});
        intent.putExtra(MediaPickActivity.EXTRA_MULTI, config.multiSelect);
        intent.putExtra(MediaPickActivity.EXTRA_MAX, config.multiSelect ? config.maxNum : 1);
        intent.putExtra(MediaPickActivity.EXTRA_CAMERA, config.needCamera);
        if (config.needCrop && !config.multiSelect) {
            intent.putExtra(MediaPickActivity.EXTRA_CROP,
                    new int[]{config.aspectX, config.aspectY, config.outputX, config.outputY});
        }
        intent.putExtra(MediaPickActivity.EXTRA_PATHS_KEY, "result");
        if (source instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) source).startActivityForResult(intent, reqCode);
        } else if (source instanceof android.app.Fragment) {
            ((android.app.Fragment) source).startActivityForResult(intent, reqCode);
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }
}
