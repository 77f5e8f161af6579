// Stand-in for the Baidu OCR camera screen (com.baidu.ocr.ui.camera, not served here): takes a photo with the system camera into the "outputFilePath" extra and answers RESULT_OK (the caller reads the file itself).
package com.baidu.ocr.ui.camera;

import android.os.Bundle;

import standin.media.MediaPickActivity;

public class CameraActivity extends MediaPickActivity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_MODE, MODE_CAPTURE);
        getIntent().putExtra(EXTRA_OUTPUT, getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH));
        getIntent().putExtra(EXTRA_NO_DATA, true);
        super.onCreate(savedInstanceState);
    }
}
