/*
 * Reusable title bar that inflates a fixed layout into itself and exposes setters for the title, a
 * left icon, and a right icon and text. The constructor reads XML attributes and passes them to
 * initView, which applies them through the same public setters callers use later. A resource id of
 * 0 keeps the layout's default, except the right icon, which is hidden; empty right text is hidden
 * too. The listener setters ignore null, and setFinishClickListener turns the left icon into a
 * guarded back button.
 */
package com.sydedex.hgb.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.core.tools.ClickUtil;
import com.sydedex.hgb.R;

/**
 * 标头的view
 */
public class TitleView extends RelativeLayout {
    private TextView tv_title;  //标题
    private TextView tv_right;  //右侧文字

    private ImageView iv_left;  //左图标
    private ImageView iv_right; //右图标

    private Context context;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title_attrs);
        // Attributes are read by position in the title_attrs styleable, so these indexes must
        // match its declared order; missing resource attributes read as 0 and missing strings as
        // null.
        int titleBg = typedArray.getResourceId(6, 0);
        String titleText = typedArray.getString(8);
        int titleTextColor = typedArray.getResourceId(7, 0);

        // The left icon is visible unless the attribute says otherwise.
        boolean leftIsVisib = typedArray.getBoolean(0, true);
        int leftIvSrc = typedArray.getResourceId(1, 0);
        String rightText = typedArray.getString(4);
        int rightTextColor = typedArray.getResourceId(5, 0);

        int rightIvSrc = typedArray.getResourceId(3, 0);
        // Recycled only after the last read, since the array must not be used afterwards.
        typedArray.recycle();

        initView(context, titleBg, titleText, titleTextColor, leftIsVisib, leftIvSrc, rightText, rightTextColor, rightIvSrc);
    }

    private void initView(Context context, int titleBg, String titleText, int titleTextColor, boolean leftIsVisib, int leftIvSrc, String rightText, int rightTextColor, int rightIvSrc) {
        // Attaching to this view makes the layout's children its own; the lookups below must
        // follow this or they return null.
        LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(com.cyrevex.hgb.R.id.tv_right);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        if (titleBg != 0)
            setBackgroundResource(titleBg);

        setTitleText(titleText);
        setTitleTextColor(titleTextColor);
        setLeftVisibility(leftIsVisib);
        setLeftIcon(leftIvSrc);
        setRightText(rightText);
        setRightTextColor(rightTextColor);
        setRightIcon(rightIvSrc);
    }

    public void setTitleWidth(int width){
        // Mutates the existing LayoutParams in place, so the width applies on the next layout
        // pass.
        tv_title.getLayoutParams().width = width;
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    public void setTitleTextColor(int resId) {
        // Takes a color resource id, not a color value; 0 keeps the current color.
        if (resId != 0)
            tv_title.setTextColor(getResources().getColor(resId));
    }

    public void setLeftVisibility(boolean leftVisibility) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space.
        if (leftVisibility)
            iv_left.setVisibility(VISIBLE);
        else
            iv_left.setVisibility(GONE);
    }

    public void setLeftIcon(int leftIv) {
        if (leftIv != 0)
            iv_left.setImageResource(leftIv);
    }

    public void setRightIcon(int rightIv) {
        // 0 hides the icon, and a real id shows it again after it was hidden.
        if (rightIv == 0){
            iv_right.setVisibility(GONE);
        }else {
            iv_right.setImageResource(rightIv);
            iv_right.setVisibility(VISIBLE);
        }
    }

    public void setRightText(String rightText) {
        // Null or empty text hides the view.
        if (TextUtils.isEmpty(rightText)){
            tv_right.setVisibility(View.GONE);
        }else {
            tv_right.setText(rightText);
            tv_right.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextColor(int resId) {
        if (resId != 0)
            tv_right.setTextColor(getResources().getColor(resId));
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so these setters cannot clear a listener already set.
        if (listener != null)
            iv_left.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (listener != null)
            iv_right.setOnClickListener(listener);
    }

    public TextView getTittle() {
        // Returns the title TextView so callers can change it beyond these setters.
        return tv_title;
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        if (listener != null)
            tv_right.setOnClickListener(listener);
    }

    public void setFinishClickListener(Activity activity) {
        // With a null activity no listener is set, and the left icon keeps whatever listener it
        // had.
        if (activity != null)
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps within ClickUtil's interval are dropped, so finish is not
                    // called twice.
                    if (ClickUtil.isFastDoubleClick()){
                        return;
                    }
                    activity.finish();
                }
            });
    }
}
