// Stand-in for uCrop's own crop screen (UCropActivity, built on the old support library that cannot sit beside androidx): crops the centre of the UCrop request's input Uri to its ratio and writes it to the output Uri; the result reads as uCrop's (UCrop.getOutput).
package com.example.widgetlib.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows no crop screen: it crops the centre at once and finishes, whereas UCropActivity lets the
 * user move and scale the crop frame before saving.
 */
public class CropActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try {
            Bitmap source = decode(input);
            Bitmap cropped = source;
            if (ratioX > 0 && ratioY > 0) {
                int w = source.getWidth(), h = source.getHeight();
                int cw = Math.min(w, Math.round(h * ratioX / ratioY));
                int ch = Math.min(h, Math.round(cw * ratioY / ratioX));
                cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                // Always writes JPEG at quality 90 and ignores any compression format or quality
                // set in the UCrop options, which UCropActivity applies.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Only the output Uri goes back, whereas UCropActivity also returns the crop aspect
            // ratio, result size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > MAX_SIDE) {
            options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) throw new IllegalArgumentException("not an image: " + uri);
            return bitmap;
        }
    }
}
