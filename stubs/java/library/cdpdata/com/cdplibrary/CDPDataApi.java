// Stand-in for the CDPData SDK's CDPDataApi (library.cdpdata, identity/liveness service, not rebuilt): every call reports through onFailure that the check is not available.
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import library.cdpdata.com.cdplibrary.call.CallBackListener;

public final class CDPDataApi {

    private static final String NOT_AVAILABLE = "身份核验服务暂不可用";
    private static CDPDataApi instance;

    private CDPDataApi() {
    }

    public static synchronized CDPDataApi getInstance() {
        if (instance == null) {
            instance = new CDPDataApi();
        }
        return instance;
    }

    public void init(Context context, String key, CallBackListener listener) {
        fail(listener);
    }

    /** The liveness screen is not available, so nothing is started. */
    public void startInteractiveActivity(Activity activity, Context context) {
    }

    public void callImageCompareGroupApi(String name, String idNo, Bitmap bitmap, int type, CallBackListener listener) {
        fail(listener);
    }

    private static void fail(final CallBackListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFailure(NOT_AVAILABLE);
            }
        });
    }
}
