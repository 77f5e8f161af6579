/*
 * Shows a custom toast near the bottom center, with an icon marking a positive or negative tip
 * beside the message text. The eight public shortcut methods choose the icon flag and a short or
 * long duration, then delegate to one of two showTipToast overloads: one takes a string, the other
 * a string resource. Both overloads call initView, which lazily builds and caches one shared view,
 * its icon and text views, and one Toast. They then set the text and duration and show the toast.
 * Exceptions while showing are caught and printed, not thrown.
 */
package com.base.core.tools;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.core.R;

/**
 * @className: AppToastUtils
 * <p>
 * @description: App自定义Toast提示
 */
public class AppToastUtils {

    //提示类型
    private static final boolean POSITIVE = true;   //是
    /**
     * Passed as the boolean flag of showTipToast: true selects the positive icon and false the
     * negative one.
     */
    private static final boolean NEGATIVE = false;  //否

    /**
     * Built once from the application context of the first context passed and reused by every later call, so a new message
     * rewrites the current toast.
     */
    private static View view;                   //Toast视图
    private static Toast toast;                 //提示框
    private static ImageView iv_tip_type;       //提示类型图标
    private static TextView tv_tip_content;     //提示内容

    public static void showShortPositiveTipToast(Context context, int resId) {
        showTipToast(context, resId, POSITIVE, Toast.LENGTH_SHORT);
    }

    public static void showShortPositiveTipToast(Context context, String msg) {
        showTipToast(context, msg, POSITIVE, Toast.LENGTH_SHORT);
    }

    public static void showShortNegativeTipToast(Context context, int resId) {
        showTipToast(context, resId, NEGATIVE, Toast.LENGTH_SHORT);
    }

    public static void showShortNegativeTipToast(Context context, String msg) {
        showTipToast(context, msg, NEGATIVE, Toast.LENGTH_SHORT);
    }

    public static void showLongPositiveTipToast(Context context, int resId) {
        showTipToast(context, resId, POSITIVE, Toast.LENGTH_LONG);
    }

    public static void showLongPositiveTipToast(Context context, String msg) {
        showTipToast(context, msg, POSITIVE, Toast.LENGTH_LONG);
    }

    public static void showLongNegativeTipToast(Context context, int resId) {
        showTipToast(context, resId, NEGATIVE, Toast.LENGTH_LONG);
    }

    public static void showLongNegativeTipToast(Context context, String msg) {
        showTipToast(context, msg, NEGATIVE, Toast.LENGTH_LONG);
    }

    public static void showTipToast(Context context, String msg, boolean flag, int duration) {
        try {
            initView(context, flag);
            tv_tip_content.setText(msg);
            toast.setDuration(duration);
            // The toast goes through SafeToastUtil.hook only on API level 25 (N_MR1); on other
            // versions it is shown directly.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                SafeToastUtil.hook(toast);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showTipToast(Context context, int resId, boolean flag, int duration) {
        try {
            initView(context, flag);
            // resId must name a string resource, and it is resolved with the caller's context
            // rather than the application context used by initView.
            tv_tip_content.setText(context.getString(resId));
            toast.setDuration(duration);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                SafeToastUtil.hook(toast);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initView(Context context, boolean flag) {
        // The cached view and toast are built from the application context, not from the caller's
        // context.
        context = context.getApplicationContext();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.toast_tip, null);
        }
        if (iv_tip_type == null) {
            iv_tip_type = view.findViewById(R.id.iv_tip_type);
        }
        if (tv_tip_content == null) {
            tv_tip_content = view.findViewById(R.id.tv_tip_content);
        }
        // The icon is set on every call, because the cached view still shows whichever icon the
        // previous call chose.
        if (flag) {
            iv_tip_type.setImageResource(R.mipmap.ic_tip_positive);
        } else {
            iv_tip_type.setImageResource(R.mipmap.ic_tip_negative);
        }
        if (toast == null) {
            toast = new Toast(context);
            toast.setView(view);
            // Gravity and offset are set only when the toast is first created; the 58 dp bottom
            // offset is converted by DisplayUtils.dip2px.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dip2px(context, 58.0F));
        }
    }
}
