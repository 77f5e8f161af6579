// Stand-in for recordlib's VideoCompressUtil (com.yorhp.recordlib, not served here): video transcoding is not rebuilt; the file is handed on unchanged.
package com.yorhp.recordlib;

import android.content.Context;

public class VideoCompressUtil {

    public interface OnCompressListener {
        void onStart();

        void onEnd(String videoPath);

        void onFailed();
    }

    public void compressVideoMedium(Context context, String srcPath, OnCompressListener listener) {
        listener.onStart();
        listener.onEnd(srcPath);
    }
}
