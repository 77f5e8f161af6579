package com.base.core.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.base.core.base.SuperApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * File paths for picked and taken pictures.
 */
public class FileUtils {

    private static final AtomicInteger FILE_COUNTER = new AtomicInteger();

    /**
     * The file-system path behind a picked or cropped image. A file URI gives its path; a content
     * URI gives the media store's path when it has one, otherwise its content is copied to a file
     * in the app's cache and that path is returned. Null when the URI cannot be read.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // From Android 10 on the media store path is often missing or unreadable.
        return copyToCache(context, uri);
    }

    /**
     * A new, not yet existing .jpg file in the app's cache directory, for a photo to be written to.
     */
    public static File getSaveJpgFile() {
        return newCacheFile(SuperApplication.getAppContenxt(), ".jpg");
    }

    /**
     * A file name that no earlier call in this process has returned, in the app's cache directory.
     */
    static File newCacheFile(Context context, String suffix) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + FILE_COUNTER.incrementAndGet() + suffix);
    }

    private static String copyToCache(Context context, Uri uri) {
        File file = newCacheFile(context, ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }
}
