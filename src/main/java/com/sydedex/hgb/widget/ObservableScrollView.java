/*
 * ScrollView that passes every scroll change to an optional ScrollViewListener and calls an
 * optional SrollToBottomListener when a downward scroll reaches the end of its first child. The
 * child is measured with no height limit, so wrap_content lists inside lay out fully and the
 * bottom check compares against their whole height.
 */
package com.sydedex.hgb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以监听滑动距离和滑动到底部的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;
    private SrollToBottomListener srollToBottomListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 内容按不限高度测量（同 NestedScrollView），其中 wrap_content 的列表才会排出全部条目
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setSrollToBottomListener(SrollToBottomListener srollToBottomListener) {
        this.srollToBottomListener = srollToBottomListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            // The view itself is passed along, so one listener can serve several scroll views.
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
        // 只在向下滑动并到达底部时通知一次
        if (srollToBottomListener != null && y > oldY && getChildCount() > 0) {
            View child = getChildAt(0);
            // The bottom is reached when the visible bottom (y plus height) meets the child's
            // height plus vertical padding. For example, with height 800, no padding and a 2000 px
            // child, this fires from y = 1200 on.
            if (y + getHeight() >= child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()) {
                srollToBottomListener.srollToBottom();
            }
        }
    }

    /**
     * 滑动监听
     */
    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * 滑动到底部监听
     */
    public interface SrollToBottomListener {
        void srollToBottom();
    }
}
