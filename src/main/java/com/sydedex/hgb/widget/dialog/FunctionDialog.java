/*
 * A confirm-style dialog with a close icon, title, content and two bottom buttons. Its chained
 * setters only record values in fields, and show() applies them to the views. Because
 * Dialog.show() runs onCreate on the first display, super.show() must come first so the views are
 * inflated and looked up before they are used. Settings changed after show() appear only at the
 * next show(), except listeners, which are read from their fields at click time. Hidden parts are
 * only ever set to GONE and never restored, so hiding lasts for the life of the instance.
 */
package com.sydedex.hgb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class FunctionDialog extends Dialog {

    private ImageView ivCancel;
    private TextView titleText;
    private TextView contentText;
    private TextView bottom_right;//右边确认按钮
    private TextView bottom_left;//左边取消按钮
    private LinearLayout bottomView; //底部按钮容器
    /**
     * An empty string means unset; show() skips empty or null values and leaves the layout's own
     * text in place.
     */
    private String title = "";
    private String content = "";
    private String leftTxt = "";
    private String rightTxt = "";

    /**
     * Zero means keep the layout's text size; any other value goes to setTextSize, which reads it
     * as sp.
     */
    private float leftTxtSize = 0f;
    private float rightTxtSize = 0f;

    /**
     * Defaults to false; openCancelable is the only way to set it, and nothing turns it back off.
     */
    private boolean isCancelable;//是否允许被取消(返回键取消)
    private boolean goneIvCancel = false;//是否隐藏顶部关闭按钮
    private boolean isGoneLeft = false;//是否隐藏左边按钮
    private boolean isGoneRight = false;//是否隐藏右边按钮
    private boolean isGoneBottom = false;//是否隐藏底部按钮

    private View.OnClickListener onRightClickListener;
    private View.OnClickListener onLeftListener;
    /**
     * Replaced by the three-argument constructor; any layout used must contain every id looked up
     * in onCreate, with matching view types, because show() uses those views without null checks.
     */
    private int resLayout = R.layout.dialog_function;

    public FunctionDialog(Context context) {
        super(context, R.style.dialog);
    }

    public FunctionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FunctionDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.resLayout = resLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resLayout);

        ivCancel = (ImageView) findViewById(R.id.iv_dialog_cancel);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        contentText = (TextView) findViewById(R.id.tv_dialog_content);
        bottom_left = (TextView) findViewById(R.id.tv_dialog_bottom_left);//左边取消按钮
        bottom_right = (TextView) findViewById(R.id.tv_dialog_bottom_right);//右边确认按钮
        bottomView = (LinearLayout) findViewById(R.id.ll_dialog_bottom);//底部按钮容器

        // The close icon always dismisses, whatever listeners the bottom buttons have;
        // goneIvCancel only hides it.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // Must run first: on the first show it triggers onCreate, which fills the view fields used
        // below.
        super.show();

        if (goneIvCancel){
            ivCancel.setVisibility(View.GONE);
        }

        // The title is applied only when non-empty; setTitle(null) or "" leaves the view as the
        // layout defines it.
        if (!TextUtils.isEmpty(title)){
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)){
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(leftTxt)){
            bottom_left.setText(leftTxt);
        }
        // Example: setLeftSize(18f) makes the left label 18sp, while the default 0 skips the call.
        if (leftTxtSize != 0){
            bottom_left.setTextSize(leftTxtSize);
        }

        if (!TextUtils.isEmpty(rightTxt)){
            bottom_right.setText(rightTxt);
        }

        if (rightTxtSize != 0){
            bottom_right.setTextSize(rightTxtSize);
        }

        // Hiding only ever sets GONE, and the right button and bottom row work the same way, so
        // anything hidden stays hidden on later shows.
        if (isGoneLeft){
            bottom_left.setVisibility(View.GONE);
        }

        if (isGoneRight){
            bottom_right.setVisibility(View.GONE);
        }

        if (isGoneBottom){
            bottomView.setVisibility(View.GONE);
        }

        // Applied on every show, so openCancelable called between shows takes effect at the next
        // show.
        setCancelable(isCancelable);

        // Handlers are reattached on each show and read the listener field at click time, so
        // setBottomRight after show() still works; with no listener this button does nothing and
        // leaves the dialog open.
        bottom_right.setOnClickListener(new View.OnClickListener() {//右边确认（确认操作）
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null){
                    onRightClickListener.onClick(v);
                }
            }
        });

        bottom_left.setOnClickListener(new View.OnClickListener() {//左边取消（取消操作）
            @Override
            public void onClick(View v) {
                // Unlike the right button, the left one falls back to dismissing; once a listener
                // is set, closing the dialog is up to that listener.
                if (onLeftListener == null){
                    dismiss();//未设置监听，默认关闭弹框
                }else {
                    onLeftListener.onClick(v);
                }
            }
        });

    }

    @Override
    public void dismiss() {
        // Only delegates to Dialog.dismiss; no state is reset, so the stored settings carry over
        // to the next show().
        super.dismiss();
    }

    /**
     * 设置是否隐藏顶部关闭按钮
     * @return
     */
    public FunctionDialog goneIvCancel(){
        goneIvCancel = true;
        return this;
    }


    /**
     * 设置是否隐藏左边按钮
     * @return
     */
    public FunctionDialog goneBottomLeft(){
        isGoneLeft = true;
        return this;
    }

    /**
     * 设置是否隐藏右边按钮
     * @return
     */
    public FunctionDialog goneBottomRight(){
        isGoneRight = true;
        return this;
    }

    /**
     * 设置是否隐藏底部按钮
     * @return
     */
    public FunctionDialog goneBottom(){
        isGoneBottom = true;
        return this;
    }

    /**
     * 设置标题
     * @param title
     * @return
     */
    public FunctionDialog setTitle(String title){
        this.title = title;
        return this;
    }


    /**
     * 设置内容
     * @param content
     * @return
     */
    public FunctionDialog setContent(String content){
        this.content = content;
        return this;
    }


    /**
     * 设置左边按钮的内容
     * @param txt
     * @return
     */
    public FunctionDialog setLeftTxt(String txt){
        this.leftTxt = txt;
        return this;
    }

    /**
     * 设置右边按钮的内容
     * @param txt
     * @return
     */
    public FunctionDialog setRightTxt(String txt){
        this.rightTxt = txt;
        return this;
    }

    /**
     * 设置点击空白区域是否允许关闭弹框（默认false）
     * @return
     */
    public FunctionDialog openCancelable(){
        isCancelable = true;
        return this;
    }

    /**
     * 设置左边按钮字体大小
     * @param size
     * @return
     */
    public FunctionDialog setLeftSize(float size){
        this.leftTxtSize = size;
        return this;
    }

    /**
     * 设置右边按钮字体大小
     * @param size
     * @return
     */
    public FunctionDialog setRightSize(float size){
        this.rightTxtSize = size;
        return this;
    }

    /**
     * 设置左边取消按钮点击事件
     * @param cancelListener
     * @return
     */
    public FunctionDialog setBottomLeft(View.OnClickListener cancelListener){
        this.onLeftListener = cancelListener;
        return this;
    }


    /**
     * 设置右边确认按钮点击事件
     * @param confirmListener
     * @return
     */
    public FunctionDialog setBottomRight(View.OnClickListener confirmListener){
        this.onRightClickListener = confirmListener;
        return this;
    }

    /**
     * 设置左边取消按钮文字显示和点击事件
     * @param txt
     * @param cancelListener
     * @return
     */
    public FunctionDialog setBottomLeft(String txt,View.OnClickListener cancelListener){
        // Sets the label and listener together; a null listener restores the default of dismissing
        // on click.
        this.leftTxt = txt;
        this.onLeftListener = cancelListener;
        return this;
    }


    /**
     * 设置右边确认按钮文字显示和点击事件
     * @param txt
     * @param confirmListener
     * @return
     */
    public FunctionDialog setBottomRight(String txt,View.OnClickListener confirmListener){
        this.rightTxt = txt;
        this.onRightClickListener = confirmListener;
        return this;
    }

    /**
     * 获取标题TextView
     * @return
     */
    public TextView getTitleView(){
        // Returns null before the first show(), since onCreate has not yet assigned it; text set
        // through it is overwritten on the next show() when a non-empty title is stored.
        return titleText;
    }

    /**
     * 获取内容TextView
     * @return
     */
    public TextView getContentView(){
        return contentText;
    }

}
