// Stand-in for recordlib's RecordFileUtil (com.yorhp.recordlib, not served here): the folder the screen recordings go to and a size check.
package com.yorhp.recordlib;

import android.content.Context;

import java.io.File;

public final class RecordFileUtil {

    private RecordFileUtil() {
    }

    /** The app's "Screen" folder on external storage (internal storage if there is none); created if missing. */
    public static String createFolder(Context context) {
        File dir = context.getExternalFilesDir("Screen");
        if (dir == null) dir = new File(context.getFilesDir(), "Screen");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** True when the file exists and is larger than sizeMb megabytes. */
    public static boolean isFileSizeExceed(String path, int sizeMb) {
        if (path == null) return false;
        File file = new File(path);
        return file.isFile() && file.length() > sizeMb * 1024L * 1024L;
    }
}
