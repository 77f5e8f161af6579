/*
 * A FrameLayout that treats every child it did not build itself as content, and switches between
 * that content and three state pages: loading, empty and error. Each show method builds its page
 * on the first call and adds it as a child, then calls showState. showState walks all children and
 * leaves either the chosen page or, when hide passes null, the content visible. Listeners for the
 * empty and error buttons may be set before or after their page exists; they are kept in fields
 * and bound when the button is built.
 */
package com.base.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds a page's content and switches between it and a loading, empty or error page. Children
 * added by the page are the content; the state pages are built here on first use and laid over
 * it, and showing one hides the content.
 */
public class StateLayout extends FrameLayout {

    /**
     * Each page stays null until its show method first runs; isStateView compares children with
     * these fields, which is how state pages are told apart from content.
     */
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private Button mEmptyButton;
    private Button mErrorButton;
    /**
     * Kept so that a listener set before the page exists is applied when newButton builds the
     * button.
     */
    private OnClickListener mEmptyListener;
    private OnClickListener mErrorListener;

    public StateLayout(@NonNull Context context) {
        this(context, null);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoading() {
        if (mLoadingView == null) {
            LinearLayout page = newPage();
            page.addView(new ProgressBar(getContext()));
            page.addView(newText("加载中..."));
            mLoadingView = page;
            // Added after the content children, so the frame draws it on top of them.
            addView(mLoadingView);
        }
        showState(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            LinearLayout page = newPage();
            page.addView(newText("暂无数据"));
            mEmptyButton = newButton("刷新", mEmptyListener);
            page.addView(mEmptyButton);
            mEmptyView = page;
            addView(mEmptyView);
        }
        showState(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            LinearLayout page = newPage();
            page.addView(newText("加载失败，请稍候再试"));
            mErrorButton = newButton("重新加载", mErrorListener);
            page.addView(mErrorButton);
            mErrorView = page;
            addView(mErrorView);
        }
        showState(mErrorView);
    }

    /**
     * Hides every state page and shows the content again.
     */
    public void hide() {
        showState(null);
    }

    /**
     * The empty page's button is shown only while a listener is set.
     */
    public void setEmptyButtonClickListener(OnClickListener listener) {
        mEmptyListener = listener;
        if (mEmptyButton != null) {
            bindButton(mEmptyButton, listener);
        }
    }

    /**
     * The error page's button is shown only while a listener is set.
     */
    public void setErrorButtonClickListener(OnClickListener listener) {
        mErrorListener = listener;
        if (mErrorButton != null) {
            bindButton(mErrorButton, listener);
        }
    }

    private boolean isStateView(View v) {
        return v == mLoadingView || v == mEmptyView || v == mErrorView;
    }

    /**
     * Shows the given state page, or the content when it is null.
     */
    private void showState(@Nullable View state) {
        // The loop resets every content child on each switch, so a content view a page set to GONE
        // itself becomes visible again when hide runs.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStateView(child)) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else {
                child.setVisibility(state == null ? VISIBLE : GONE);
            }
        }
    }

    private LinearLayout newPage() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the page's empty area are consumed by the page.
        page.setClickable(true);
        page.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    private TextView newText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        // dp truncates applyDimension's float result; at density 3.0, 12 dp gives 36 px of padding
        // above and below.
        tv.setPadding(0, dp(12), 0, dp(12));
        return tv;
    }

    private Button newButton(String text, @Nullable OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        bindButton(button, listener);
        return button;
    }

    private void bindButton(Button button, @Nullable OnClickListener listener) {
        button.setOnClickListener(listener);
        // A null listener clears the click handler and takes the button out of layout rather than
        // leaving a button that does nothing.
        button.setVisibility(listener == null ? GONE : VISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
