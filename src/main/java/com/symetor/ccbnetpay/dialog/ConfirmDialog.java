/*
 * Builds a message dialog in code, with a message, a divider and a single confirm text button.
 * showWithMessage sets up the window and builds the content, and showDialog displays it only if it
 * is hidden. The confirm button's ConfirmClickListener dismisses the dialog and finishes the
 * stored activity. showWithMessage must run before the content is first set, because it may
 * request a window feature.
 */
package com.symetor.ccbnetpay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog{


    private Context context = null;
    Activity activity=null;
    private TextView confirmButton = null;

    public ConfirmDialog( Context context,Activity activity) {
        super(context);
        this.context = context;
        this.activity=activity;
    }



    /**
     * ColorStateList uses the first state set that matches. Enabled and pressed gives pressed;
     * enabled and focused gives focused; enabled alone gives normal; focused alone gives focused;
     * window-focused gives unable; the empty set is the fallback, normal.
     */
    private ColorStateList createTextColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public void showDialog() {
        Log.i("---弹出Dialog---","AlertDialog状态："+isShowing());
        if (!isShowing()) {
            show();
        }
    }

    public void showWithMessage(String message){
        Window window = getWindow();
        // confirmButton is set only by buildContentView, so the title feature is requested only
        // before content exists. Requesting a feature after content is set throws.
        if (confirmButton == null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        }
        // A transparent decor leaves the rounded white root drawable as the visible shape.
        window.getDecorView().setBackgroundColor(
                android.graphics.Color.TRANSPARENT);// 设置全透明

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.6f;
        params.gravity = Gravity.CENTER;

        Display display = activity.getWindowManager().getDefaultDisplay();


        // This is 80% of the display width in pixels; for example, 1080 gives 864.
        params.width =(int) (display.getWidth()*0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // 点击Dialog外部区域不关闭Dialog
        setCanceledOnTouchOutside(false);
        // Touching outside does not close the dialog, but the back key does.
        setCancelable(true);

        if (message == null) {
            message = "";
        }

        // Each call builds a new view tree and replaces the previous content and confirmButton.
        buildContentView(message);

    }

    public void dismissDialog() {
        Log.i("---关闭Dialog---","AlertDialog状态："+this.isShowing());
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    public void buildContentView(String message) {
        LinearLayout rootView = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(rootParams);
        rootView.setGravity(Gravity.CENTER);
        rootView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radius and the margins and padding below are raw pixel values, not dp.
        gradientDrawable.setCornerRadius(16);
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        rootView.setBackgroundDrawable(gradientDrawable);
        rootView.setId(0x00000001);

        TextView messageTextView = new TextView(context);
        LinearLayout.LayoutParams messageTextViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageTextViewParams.setMargins(0, 125, 0, 125);
        messageTextView.setLayoutParams(messageTextViewParams);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setTextColor(Color.parseColor("#262626"));
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageTextView.setText(message);
        messageTextView.setId(0x00000002);

        View line1 = new View(context);
        // Height 1 makes a one-pixel divider between the message and the button.
        LinearLayout.LayoutParams line1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line1.setLayoutParams(line1Params);
        line1.setBackgroundColor(Color.parseColor("#E4E4E4"));


        confirmButton = new TextView(context);
        LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmButtonParams.setMargins(0, 0, 0, 1);
        confirmButton.setLayoutParams(confirmButtonParams);
        confirmButton.setPadding(60, 60, 60, 60);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText("确定");
        // Normal and unable get the same colour, and pressed and focused share the other.
        confirmButton.setTextColor(createTextColorStateList(Color.parseColor("#00ffff"), Color.parseColor("#0066cc"), Color.parseColor("#0066cc"), Color.parseColor("#00ffff")));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirmButton.setId(0x00000003);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        rootView.addView(messageTextView);
        rootView.addView(line1);
        rootView.addView(confirmButton);
        setContentView(rootView);
    }

}
