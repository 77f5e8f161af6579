/*
 * Shows a dialog whose content view, cancel behaviour, gravity, width mode, theme and outer style
 * are collected by the nested Builder and copied into fields when the dialog is constructed.
 * Builder.build picks the themed constructor only when a style was set. The window itself is
 * configured later, in onCreate. There, IOS_STYLE first wraps the content in an inflated card
 * layout, then applies the cancel flags, gravity and optional full width.
 */
package com.example.widgetlib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * 自定义dialog
 */

public class CustomDialog extends Dialog {
    private View mView;
    private Context mContext;
    private boolean mMatch;
    private DialogStyle mDialogStyle;
    /**
     * 灰色部分是否可以触摸取消
     */
    private Boolean mCancelTouchOut;
    private int mGravity;

    public CustomDialog(Builder builder) {
        super(builder.context);
        initDialog(builder);
    }

    public CustomDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        initDialog(builder);
    }

    private void initDialog(Builder builder) {
        mContext = builder.context;
        mView = builder.view;
        // Builder defaults this to true; it is unboxed at setCanceledOnTouchOutside and
        // setCancelable.
        mCancelTouchOut = builder.cancelTouchout;
        mMatch = builder.match;
        mGravity = builder.gravity;
        mDialogStyle = builder.dialogStyle;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null dialogStyle, which is the Builder default, fails this test and shows the plain
        // view. When the test passes, mView is added as a child of the card, so it must not
        // already have a parent. After that, mView points to the wrapper, and the wrapper becomes
        // the content.
        if (mDialogStyle == DialogStyle.IOS_STYLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_base_ios, null);
            CardView cardView = view.findViewById(R.id.cv_dialog_root);
            cardView.addView(mView);
            mView = view;
        }
        setContentView(mView);
        // The same flag drives both outside-touch and back-key cancelling, so false leaves the
        // dialog closable only from code.
        setCanceledOnTouchOutside(mCancelTouchOut);//外部点击取消
        setCancelable(mCancelTouchOut);
        //设置窗口宽高
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = mGravity;
        // When match is false, the width and height stay whatever the theme gives. When it is
        // true, the decor padding is also cleared so the content can reach both screen edges.
        if (mMatch) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //填充屏幕宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
        // The edited attributes take effect only once they are written back here.
        window.setAttributes(lp);
    }

    public static final class Builder {
        private Context context;
        /**
         * 布局view
         */
        private View view;
        /**
         * 主题
         */
        private int resStyle = -1;
        /**
         * 触摸灰色处是否取消dialog显示
         */
        private boolean cancelTouchout = true;
        /**
         * 是否填充屏幕宽度
         */
        private boolean match = false;
        /**
         * 位置参数
         */
        private int gravity = Gravity.NO_GRAVITY;
        /**
         * 外部界面
         */
        private DialogStyle dialogStyle;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * -1 is the "no theme" marker that build checks.
         */
        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        /**
         * Inflating with a null root means the layout's root layout params are not applied.
         */
        public Builder view(int resView) {
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        /**
         * view must be set before this call, and viewRes must exist in it, or
         * findViewById(...).setOnClickListener throws a NullPointerException.
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public Builder addText(int viewRes, String text) {
            // An id that is missing or not a TextView yields null or another type, so the text is
            // silently skipped.
            if (view.findViewById(viewRes) instanceof TextView) {
                ((TextView) view.findViewById(viewRes)).setText(text);
            }
            return this;
        }

        public Builder match(boolean val) {
            match = val;
            return this;
        }

        public Builder addGravity(int val) {
            gravity = val;
            return this;
        }

        public Builder dialogStyle(DialogStyle dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        public CustomDialog build() {
            // For example, style(R.style.X) uses the themed constructor, while no style call
            // leaves -1 and uses the default theme.
            if (resStyle != -1) {
                return new CustomDialog(this, resStyle);
            } else {
                return new CustomDialog(this);
            }
        }
    }

    public enum DialogStyle {
        DEFAULT_STYLE, IOS_STYLE
    }
}
