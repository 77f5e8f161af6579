/*
 * An input dialog whose chained setters record the title, prefilled text, hint, button labels,
 * sizes, visibility flags and input listeners. show() applies them after super.show() has run
 * onCreate on the first display. Each of the three click handlers reads the input view's current
 * text, trims it and passes it to an OnInputClickListener, so callers receive the entered value
 * instead of a view. Settings reach the screen only at the next show(), except listeners, which
 * the handlers read from their fields when clicked. Hidden buttons are set to GONE and never
 * restored for this instance.
 */
package com.sydedex.hgb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class InputDialog extends Dialog {

    private TextView titleText;
    private TextView inputText;
    private TextView bottom_right;//右边确认按钮
    private TextView bottom_left;//左边取消按钮
    private LinearLayout bottomView; //底部按钮容器

    private String title = "";
    /**
     * Prefilled text; empty or null means leave the input as the layout defines it.
     */
    private String content = "";
    /**
     * A hint is applied only when non-empty, just like the prefill.
     */
    private String contentHint = "";
    private String leftTxt = "";
    private String rightTxt = "";

    /**
     * Zero keeps the layout size; any other value goes to setTextSize in sp.
     */
    private float leftTxtSize = 0f;
    private float rightTxtSize = 0f;

    /**
     * False unless openCancelable is called, and nothing turns it back off.
     */
    private boolean isCancelable;//是否允许被取消(返回键取消)
    private boolean isGoneLeft = false;//是否隐藏左边按钮
    private boolean isGoneRight = false;//是否隐藏右边按钮
    private boolean isGoneBottom = false;//是否隐藏底部按钮

    private OnInputClickListener onRightListener;
    private OnInputClickListener onLeftListener;
    /**
     * Called when the input view itself is clicked, and given its trimmed text.
     */
    private OnInputClickListener onContentListener;
    /**
     * Replaced by the three-argument constructor; the layout must provide every id looked up in
     * onCreate, since show() uses those views unchecked.
     */
    private int resLayout = R.layout.dialog_input;

    public InputDialog(Context context) {
        super(context, R.style.dialog);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public InputDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.resLayout = resLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resLayout);

        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        // Held as a TextView, so any TextView-based view with this id fits; getContentView hands
        // it out.
        inputText = (TextView) findViewById(R.id.et_dialog_content);
        bottom_left = (TextView) findViewById(R.id.tv_dialog_bottom_left);//左边取消按钮
        bottom_right = (TextView) findViewById(R.id.tv_dialog_bottom_right);//右边确认按钮
        bottomView = (LinearLayout) findViewById(R.id.ll_dialog_bottom);//底部按钮容器

    }

    @Override
    public void show() {
        // Must come first: the first show runs onCreate, which assigns the view fields used below.
        super.show();

        if (!TextUtils.isEmpty(title)){
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)){
            // Reapplied on each show, so stored non-empty content replaces whatever the view holds
            // at that moment.
            inputText.setText(content);
        }

        if (!TextUtils.isEmpty(contentHint)){
            inputText.setHint(contentHint);
        }

        if (!TextUtils.isEmpty(leftTxt)){
            bottom_left.setText(leftTxt);
        }
        // Example: setLeftSize(16f) makes the left label 16sp, while the default 0 keeps the
        // layout size.
        if (leftTxtSize != 0){
            bottom_left.setTextSize(leftTxtSize);
        }

        if (!TextUtils.isEmpty(rightTxt)){
            bottom_right.setText(rightTxt);
        }

        if (rightTxtSize != 0){
            bottom_right.setTextSize(rightTxtSize);
        }

        // Hiding only sets GONE, and the right button and bottom row work the same way, so a
        // hidden part stays hidden on later shows.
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

        inputText.setOnClickListener(new View.OnClickListener() {//内容区域点击事件
            @Override
            public void onClick(View v) {
                if (onContentListener != null){
                    // Example: the typed text "  42 " arrives as "42", and an entry of only spaces
                    // arrives as an empty string.
                    onContentListener.onInput(inputText.getText().toString().trim());
                }
            }
        });

        bottom_right.setOnClickListener(new View.OnClickListener() {//右边确认（确认操作）
            @Override
            public void onClick(View v) {
                // With no listener the right button does nothing and leaves the dialog open; a set
                // listener decides whether to dismiss.
                if (onRightListener != null){
                    onRightListener.onInput(inputText.getText().toString().trim());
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
                    onLeftListener.onInput(inputText.getText().toString().trim());
                }
            }
        });

    }

    @Override
    public void dismiss() {
        // Only delegates to Dialog.dismiss; the stored settings stay and are reapplied at the next
        // show().
        super.dismiss();
    }


    /**
     * 设置是否隐藏左边按钮
     * @return
     */
    public InputDialog goneBottomLeft(){
        isGoneLeft = true;
        return this;
    }

    /**
     * 设置是否隐藏右边按钮
     * @return
     */
    public InputDialog goneBottomRight(){
        isGoneRight = true;
        return this;
    }

    /**
     * 设置是否隐藏底部按钮
     * @return
     */
    public InputDialog goneBottom(){
        isGoneBottom = true;
        return this;
    }

    /**
     * 设置标题
     * @param title
     * @return
     */
    public InputDialog setTitle(String title){
        this.title = title;
        return this;
    }


    /**
     * 设置内容
     * @param content
     * @return
     */
    public InputDialog setContent(String content){
        this.content = content;
        return this;
    }


    /**
     * 设置内容框监听事件
     * @param contentListener
     * @return
     */
    public InputDialog setContentListener(OnInputClickListener contentListener){
        this.onContentListener = contentListener;
        return this;
    }


    /**
     * 设置内容框提示文字
     * @param content
     * @return
     */
    public InputDialog setContentHint(String content){
        this.contentHint = content;
        return this;
    }


    /**
     * 设置左边按钮的内容
     * @param txt
     * @return
     */
    public InputDialog setLeftTxt(String txt){
        this.leftTxt = txt;
        return this;
    }

    /**
     * 设置右边按钮的内容
     * @param txt
     * @return
     */
    public InputDialog setRightTxt(String txt){
        this.rightTxt = txt;
        return this;
    }

    /**
     * 设置点击空白区域是否允许关闭弹框（默认false）
     * @return
     */
    public InputDialog openCancelable(){
        isCancelable = true;
        return this;
    }

    /**
     * 设置左边按钮字体大小
     * @param size
     * @return
     */
    public InputDialog setLeftSize(float size){
        this.leftTxtSize = size;
        return this;
    }

    /**
     * 设置右边按钮字体大小
     * @param size
     * @return
     */
    public InputDialog setRightSize(float size){
        this.rightTxtSize = size;
        return this;
    }

    /**
     * 设置左边取消按钮点击事件
     * @param leftListener
     * @return
     */
    public InputDialog setBottomLeft(OnInputClickListener leftListener){
        this.onLeftListener = leftListener;
        return this;
    }


    /**
     * 设置右边确认按钮点击事件
     * @param rightListener
     * @return
     */
    public InputDialog setBottomRight(OnInputClickListener rightListener){
        this.onRightListener = rightListener;
        return this;
    }

    /**
     * 设置左边按钮文字显示和点击事件
     * @param txt
     * @param leftListener
     * @return
     */
    public InputDialog setBottomLeft(String txt,OnInputClickListener leftListener){
        this.leftTxt = txt;
        // Passing a null listener restores the default of dismissing on click.
        this.onLeftListener = leftListener;
        return this;
    }


    /**
     * 设置右边按钮文字显示和点击事件
     * @param txt
     * @param rightListener
     * @return
     */
    public InputDialog setBottomRight(String txt,OnInputClickListener rightListener){
        this.rightTxt = txt;
        this.onRightListener = rightListener;
        return this;
    }

    /**
     * 获取标题TextView
     * @return
     */
    public TextView getTitleView(){
        return titleText;
    }

    /**
     * 获取输入框内容TextView
     * @return
     */
    public TextView getContentView(){
        // Returns null until the first show() runs onCreate; text set through it is replaced on
        // the next show() if setContent stored a non-empty value.
        return inputText;
    }

    /**
     * The single callback type for all three click points; it receives the trimmed input text, not
     * the clicked view.
     */
    public interface OnInputClickListener{
        void onInput(String input);
    }

}
