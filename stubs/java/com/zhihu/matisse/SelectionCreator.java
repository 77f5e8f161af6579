// Stand-in for Matisse's selection builder (com.zhihu.matisse, not served here): collects the choices and starts the system picker; the options that only style Matisse's own grid have no effect.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

import standin.media.MediaPickActivity;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private boolean capture;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /**
     * No check in this stub; Matisse throws IllegalArgumentException for a value below one.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    /**
     * Only accepted in this stub; in Matisse, turning capture on without a strategy makes the
     * picker fail when it opens.
     */
    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        return this;
    }

    public void forResult(int requestCode) {
        String[] mimes = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) mimes[i++] = type.getMimeType();
        Intent intent = new Intent(matisse.activity, MediaPickActivity.class);
        intent.putExtra(MediaPickActivity.EXTRA_MODE, MediaPickActivity.MODE_PICK);
        intent.putExtra(MediaPickActivity.EXTRA_MIME, mimes);
        intent.putExtra(MediaPickActivity.EXTRA_MULTI, maxSelectable > 1);
        intent.putExtra(MediaPickActivity.EXTRA_MAX, maxSelectable);
        intent.putExtra(MediaPickActivity.EXTRA_CAMERA, capture);
        intent.putExtra(MediaPickActivity.EXTRA_PATHS_KEY, Matisse.EXTRA_RESULT_SELECTION_PATH);
        intent.putExtra(MediaPickActivity.EXTRA_URIS_KEY, Matisse.EXTRA_RESULT_SELECTION);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
