package com.base.core.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/**
 * Storage figures of the device.
 */
public class MemoryTool {

    /**
     * Total size of the internal storage (the data partition), formatted for display.
     */
    public static String getInternalToatalSpace(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        return Formatter.formatFileSize(context, total);
    }
}
