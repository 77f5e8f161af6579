package com.base.core.tools;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Guard for Android 7.1 (API 25), where a toast whose window token has already gone throws
 * BadTokenException from its internal handler and crashes the app. The toast's handler is wrapped
 * so that this exception is dropped. Callers apply it only on API 25.
 */
class SafeToastUtil {

    static void hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            // A reused toast is hooked on every show; it is wrapped only once.
            if (!(handler instanceof SafeHandler)) {
                handlerField.set(tn, new SafeHandler(handler));
            }
        } catch (Exception e) {
            // Without the fields (another system version) the toast is shown unguarded.
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            super(impl.getLooper());
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                impl.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                // The toast's window is gone; nothing to show.
            }
        }
    }
}
