/*
 * Shows a top bar as a FrameLayout that inflates its own layout of back icon, title and right-hand
 * text. On construction it reads the title, background colour and right-text settings from XML
 * attributes. Clicks on the right text go to a listener that can be set at any time, since it is
 * looked up only when a click happens. The back icon gets no click handling here; callers fetch it
 * with getIvBack and attach their own.
 */
package com.base.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.core.R;

/**
 * 自定义appbar
 */
public class CustomAppBar extends FrameLayout {


    private TextView tvRight;
    private FrameLayout fm_bar;
    private TextView tvTitle;
    private ImageView ivBack;
    private BtnClickListener mBtnClickListener;

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so init runs
     * exactly once for every construction path.
     */
    public CustomAppBar(@NonNull Context context) {
        this(context, null);
    }

    public CustomAppBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAppBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    public void setBackGround(int resId) {
        setBackgroundResource(resId);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // attachToRoot is true, so the layout's views become children of this bar before
        // findViewById looks them up.
        LayoutInflater.from(context).inflate(R.layout.layout_appbar, this, true);
        ivBack = findViewById(R.id.action_bar_iv_back);
        tvTitle = findViewById(R.id.action_bar_tv_title);
        tvRight = findViewById(R.id.action_bar_tv_right);
        //获取自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.myBarAttr);
        String str = typedArray.getString(R.styleable.myBarAttr_title);
        // Without the attribute, the bar is white; a later setBackGround call replaces this
        // colour.
        setBackgroundColor(typedArray.getColor(R.styleable.myBarAttr_mBarBg, Color.WHITE));
        tvTitle.setText(TextUtils.isEmpty(str) ? "" : str);

        boolean show = typedArray.getBoolean(R.styleable.myBarAttr_rightVisible, false);
        if (show) {
            // The right text is read only when shown; otherwise it stays hidden and keeps the
            // layout's text.
            String rightStr = typedArray.getString(R.styleable.myBarAttr_tvRight);
            tvRight.setText(rightStr);
        }
        tvRight.setVisibility(show ? VISIBLE : GONE);
        // The TypedArray is recycled only after every attribute has been read, because reading it
        // after recycle is not allowed.
        typedArray.recycle();

        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null check at click time lets clicks do nothing until setOnRightClickListener
                // has been called.
                if (mBtnClickListener != null) {
                    mBtnClickListener.onBtnClick();
                }
            }
        });
    }


    public void setTvTitle(String title) {
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public void setOnRightClickListener(BtnClickListener btnClickListener) {
        mBtnClickListener = btnClickListener;
    }

    public interface BtnClickListener {
        void onBtnClick();
    }
}
