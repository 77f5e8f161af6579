// Stand-in for recordlib's consent screen (com.yorhp.recordlib, not served here): shows the system's screen capture consent and hands the answer to the RecordUtil that asked.
package com.yorhp.recordlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

public class RecordPermissionActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        try {
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            report(RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) report(resultCode, data);
    }

    private void report(int resultCode, Intent data) {
        if (RecordUtil.active != null) RecordUtil.active.onConsent(resultCode, data);
        finish();
    }
}
