// Stand-in for recordlib's RecordUtil (com.yorhp.recordlib, not served here): screen recording is a device service, not rebuilt; asking to record answers onRefuse, as a refused consent does.
package com.yorhp.recordlib;

import android.content.Context;

public class RecordUtil {

    public interface RecordListener {
        void onStart();

        void onEnd(String videoPath);

        void onRefuse();
    }

    private RecordListener listener;

    public RecordUtil(Context context) {
    }

    public RecordUtil setRecordListener(RecordListener listener) {
        this.listener = listener;
        return this;
    }

    /** Recording is not available here: the answer is always onRefuse. */
    public void createRecord() {
        if (listener != null) listener.onRefuse();
    }

    public void startRecord() {
        createRecord();
    }

    public void stopRecord() {
    }

    public void clear() {
        listener = null;
    }
}
