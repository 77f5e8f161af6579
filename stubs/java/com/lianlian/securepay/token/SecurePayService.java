// Stand-in for the LianLian pay SDK's SecurePayService (com.lianlian.securepay.token, payment service, not rebuilt): no payment takes place; the listener always gets an unpaid, cancelled answer.
package com.lianlian.securepay.token;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lianlian.base.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurePayService {

    private SecurePayService() {
    }

    public static void securePay(Activity activity, String gatewayUrl, int payType, final OnResultListener listener,
                                 boolean debug) {
        final JSONObject result = new JSONObject();
        try {
            result.put("ret_code", "CANCELLED");
            result.put("ret_msg", "用户取消支付");
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onResult(result);
            }
        });
    }
}
