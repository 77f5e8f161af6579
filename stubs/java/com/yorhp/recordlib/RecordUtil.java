// Stand-in for recordlib's RecordUtil (com.yorhp.recordlib, not served here): screen recording with MediaProjection. createRecord asks for the user's consent (onStart / onRefuse), startRecord records into RecordFileUtil.createFolder through RecordService, stopRecord ends it and reports onEnd(path).
package com.yorhp.recordlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;

public class RecordUtil {

    public interface RecordListener {
        void onStart();

        void onEnd(String videoPath);

        void onRefuse();
    }

    /** The recorder whose consent screen or recording is running; RecordPermissionActivity and RecordService report to it. */
    static RecordUtil active;

    private final Context context;
    private RecordListener listener;
    private int consentCode;
    private Intent consentData;
    private boolean recording;

    public RecordUtil(Context context) {
        this.context = context;
    }

    public RecordUtil setRecordListener(RecordListener listener) {
        this.listener = listener;
        return this;
    }

    /** Asks for permission to capture the screen; the answer arrives as onStart or onRefuse. */
    public void createRecord() {
        active = this;
        Intent intent = new Intent(context, RecordPermissionActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void onConsent(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            consentCode = resultCode;
            consentData = data;
            if (listener != null) listener.onStart();
        } else if (listener != null) {
            listener.onRefuse();
        }
    }

    public void startRecord() {
        if (recording) return;
        if (consentData == null) {
            if (listener != null) listener.onRefuse();
            return;
        }
        active = this;
        recording = true;
        String path = RecordFileUtil.createFolder(context) + File.separator + System.currentTimeMillis() + ".mp4";
        Intent service = new Intent(context, RecordService.class);
        service.putExtra(RecordService.EXTRA_RESULT_CODE, consentCode);
        service.putExtra(RecordService.EXTRA_RESULT_DATA, consentData);
        service.putExtra(RecordService.EXTRA_PATH, path);
        // The consent is good for one recording.
        consentData = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    public void stopRecord() {
        if (!recording) return;
        context.stopService(new Intent(context, RecordService.class));
    }

    /** Ends a running recording without reporting and forgets this recorder. */
    public void clear() {
        listener = null;
        consentData = null;
        if (recording) context.stopService(new Intent(context, RecordService.class));
        if (active == this) active = null;
    }

    /** From RecordService when the recording has ended; path is null when nothing was recorded. */
    void onRecordEnded(String path, boolean failed) {
        recording = false;
        if (listener == null) return;
        if (failed) {
            listener.onRefuse();
        } else {
            listener.onEnd(path);
        }
    }
}
