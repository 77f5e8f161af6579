// Stand-in for the CDPData SDK's IntentUtils (library.cdpdata, identity service, not rebuilt): no liveness photo is ever taken, so there is no bitmap to hand back.
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;

public final class IntentUtils {

    private IntentUtils() {
    }

    public static Bitmap getBimmapFromPath() {
        return null;
    }
}
