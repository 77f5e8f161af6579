// Stand-in for CustomPopWindow (com.example.zhouwei, not served here): a builder around a PopupWindow that can dim
// the Activity behind it (through the window's alpha) and keep outside taps from closing it.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private final Context mContext;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mIsBackgroundDark;
    private float mBackgroundDarkValue = 0.7f;
    private boolean mEnableOutsideTouchDismiss = true;
    private boolean mFocusable = true;
    private int mSoftInputMode = -1;
    private PopupWindow mPopupWindow;
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dimBackground();
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private PopupWindow build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, mFocusable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mSoftInputMode != -1) {
            mPopupWindow.setSoftInputMode(mSoftInputMode);
        }
        mPopupWindow.setOutsideTouchable(mEnableOutsideTouchDismiss);
        if (!mEnableOutsideTouchDismiss) {
            // Swallow the touches outside the content so the PopupWindow does not close itself.
            mPopupWindow.setTouchInterceptor((v, event) -> {
                int x = (int) event.getX();
                int y = (int) event.getY();
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
            });
        }
        mPopupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        return mPopupWindow;
    }

    private void dimBackground() {
        if (mIsBackgroundDark) {
            // Dims when the popup is shown and uses the alpha as given, whereas the library dims
            // when the popup is built and falls back to 0.7 for values outside 0 to 1.
            setWindowAlpha(mBackgroundDarkValue);
        }
    }

    private void setWindowAlpha(float alpha) {
        if (mWindow == null) {
            Context context = mContext;
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (!(context instanceof Activity)) {
                return;
            }
            mWindow = ((Activity) context).getWindow();
        }
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.alpha = alpha;
        mWindow.setAttributes(params);
    }

    public static class PopupWindowBuilder {

        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setSoftInputMode(int softInputMode) {
            mCustomPopWindow.mSoftInputMode = softInputMode;
            return this;
        }

        /** Dims the Activity behind the popup while it shows. */
        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /** The Activity window's alpha while dimmed (0 to 1). */
        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDarkValue = darkValue;
            return this;
        }

        /** false: taps outside the popup do not close it. */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean disMiss) {
            mCustomPopWindow.mEnableOutsideTouchDismiss = disMiss;
            return this;
        }

        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
