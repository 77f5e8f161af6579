package com.base.core.tools;

import android.graphics.Bitmap;

import com.base.core.base.SuperApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving drawn bitmaps for upload.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap to a new PNG file in the app's cache and returns it. PNG keeps the
     * transparent background of a hand-drawn signature, which JPEG would turn black. Runs on a
     * worker thread; an IO failure is thrown to the caller's error handler.
     */
    public static File compressImage(Bitmap bitmap) throws IOException {
        File file = FileUtils.newCacheFile(SuperApplication.getAppContenxt(), ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
