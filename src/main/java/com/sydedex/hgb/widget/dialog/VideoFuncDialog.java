/*
 * A confirm-style dialog with a top close icon, title, content and two bottom buttons, set up by
 * chained setters that only store values in fields. show() calls super.show() first, which on the
 * first display runs onCreate to inflate the layout and look up views. It then applies the stored
 * text, visibility flags and cancel setting and attaches the button handlers. Settings take effect
 * at the next show(), while listeners are read from their fields at click time. It offers no
 * text-size setters and no way to hide the close icon.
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

public class VideoFuncDialog extends Dialog {

    private ImageView ivCancel;
    private TextView titleText;
    private TextView contentText;
    private TextView bottom_right;//右边确认按钮
    private TextView bottom_left;//左边取消按钮
    private LinearLayout bottomView; //底部按钮容器
    /**
     * An empty string means unset; show() skips empty or null values and leaves the layout's text.
     */
    private String title = "";
    private String content = "";
    private String leftTxt = "";
    private String rightTxt = "";

    /**
     * Defaults to false; openCancelable is the only way to set it, and nothing resets it.
     */
    private boolean isCancelable;//是否允许被取消(返回键取消)
    private boolean isGoneCancel = false;//是否隐藏取消按钮
    private boolean isGoneConfirm = false;//是否隐藏确认按钮
    private boolean isGoneBottom = false;//是否隐藏底部按钮

    private View.OnClickListener onRightClickListener;
    private View.OnClickListener onLeftListener;
    /**
     * Replaced by the three-argument constructor; the layout must contain every id looked up in
     * onCreate, since show() uses the views without null checks.
     */
    private int resLayout = R.layout.dialog_func_video;

    public VideoFuncDialog(Context context) {
        super(context, R.style.dialog);
    }

    public VideoFuncDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public VideoFuncDialog(Context context, int theme, int resLayout) {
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
        bottom_left = (TextView) findViewById(R.id.tv_dialog_bottom_left);
        bottom_right = (TextView) findViewById(R.id.tv_dialog_bottom_right);
        bottomView = (LinearLayout) findViewById(R.id.ll_dialog_bottom);

        // Closes the dialog regardless of the bottom button listeners.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // Must come first: the first show runs onCreate, which assigns the view fields used below.
        super.show();

        // The title is applied only when non-empty; otherwise the view keeps the layout's
        // visibility and text.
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

        if (!TextUtils.isEmpty(rightTxt)){
            bottom_right.setText(rightTxt);
        }

        // These flags only ever set GONE, so a hidden button or bottom row stays hidden on later
        // shows of this instance.
        if (isGoneCancel){
            bottom_left.setVisibility(View.GONE);
        }

        if (isGoneConfirm){
            bottom_right.setVisibility(View.GONE);
        }

        if (isGoneBottom){
            bottomView.setVisibility(View.GONE);
        }

        // Applied on every show, so openCancelable called between shows takes effect at the next
        // show.
        setCancelable(isCancelable);

        // With no listener this button does nothing and the dialog stays open; a set listener
        // decides whether to dismiss.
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
                // Only the left button falls back to dismissing when no listener is set.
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
        // Only delegates to Dialog.dismiss; stored settings are kept for the next show().
        super.dismiss();
    }

    /**
     * 设置是否隐藏取消按钮
     * @return
     */
    public VideoFuncDialog goneCancel(){
        isGoneCancel = true;
        return this;
    }

    /**
     * 设置是否隐藏确认按钮
     * @return
     */
    public VideoFuncDialog goneConfirm(){
        isGoneConfirm = true;
        return this;
    }

    /**
     * 设置是否隐藏底部按钮
     * @return
     */
    public VideoFuncDialog goneBottom(){
        isGoneBottom = true;
        return this;
    }

    /**
     * 设置标题
     * @param title
     * @return
     */
    public VideoFuncDialog setTitle(String title){
        this.title = title;
        return this;
    }


    /**
     * 设置内容
     * @param content
     * @return
     */
    public VideoFuncDialog setContent(String content){
        this.content = content;
        return this;
    }


    /**
     * 设置左边按钮的内容
     * @param txt
     * @return
     */
    public VideoFuncDialog setLeftTxt(String txt){
        this.leftTxt = txt;
        return this;
    }

    /**
     * 设置右边按钮的内容
     * @param txt
     * @return
     */
    public VideoFuncDialog setRightTxt(String txt){
        this.rightTxt = txt;
        return this;
    }

    /**
     * 设置点击空白区域是否允许关闭弹框（默认false）
     * @return
     */
    public VideoFuncDialog openCancelable(){
        isCancelable = true;
        return this;
    }

    /**
     * 设置左边取消按钮点击事件
     * @param cancelListener
     * @return
     */
    public VideoFuncDialog setOnLeftClickListener(View.OnClickListener cancelListener){
        // Replaces only the listener and keeps the label set by setLeftTxt or the layout; a null
        // listener brings back dismiss-on-click.
        this.onLeftListener = cancelListener;
        return this;
    }


    /**
     * 设置右边确认按钮点击事件
     * @param confirmListener
     * @return
     */
    public VideoFuncDialog setOnRightClickListener(View.OnClickListener confirmListener){
        this.onRightClickListener = confirmListener;
        return this;
    }

    /**
     * 设置左边取消按钮文字显示和点击事件
     * @param txt
     * @param cancelListener
     * @return
     */
    public VideoFuncDialog setBottomLeft(String txt,View.OnClickListener cancelListener){
        // An empty label keeps the layout's text while the listener still applies.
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
    public VideoFuncDialog setBottomRight(String txt,View.OnClickListener confirmListener){
        this.rightTxt = txt;
        this.onRightClickListener = confirmListener;
        return this;
    }

    /**
     * 获取标题TextView
     * @return
     */
    public TextView getTitleView(){
        // Returns null before the first show() has run onCreate.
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
