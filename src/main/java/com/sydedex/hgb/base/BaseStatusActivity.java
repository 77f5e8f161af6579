package com.sydedex.hgb.base;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.hgb.view.TitleView;

/**
 * BaseActivity with a title bar above the layout and an empty/error page that can cover the
 * layout. The error page retries through inNetWork when tapped.
 */
public abstract class BaseStatusActivity extends BaseActivity {

    private TitleView mTitleView;
    private TextView mStateView;

    /**
     * Wraps the screen's layout: the title bar (hidden until setTitleView) on top, below it the
     * layout with the state page over it.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mTitleView = new TitleView(this, null);
        mTitleView.setVisibility(View.GONE);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout container = new FrameLayout(this);
        LayoutInflater.from(this).inflate(layoutResID, container, true);

        mStateView = new TextView(this);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStateView.setTextColor(Color.parseColor("#999999"));
        mStateView.setBackgroundColor(Color.WHITE);
        mStateView.setVisibility(View.GONE);
        container.addView(mStateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /**
     * Shows the title bar with this text; its back icon closes the screen.
     */
    public void setTitleView(String title) {
        mTitleView.setTitleText(title);
        mTitleView.setFinishClickListener(this);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Covers the layout with the "no data" page.
     */
    public void showEmpty() {
        mStateView.setText("暂无数据");
        mStateView.setOnClickListener(null);
        mStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Covers the layout with the error page; a tap hides it and calls inNetWork.
     */
    public void showError() {
        mStateView.setText("网络异常，点击重试");
        mStateView.setOnClickListener(v -> {
            if (isValidClick()) {
                return;
            }
            hideStateLayout();
            inNetWork();
        });
        mStateView.setVisibility(View.VISIBLE);
    }

    public void hideStateLayout() {
        mStateView.setVisibility(View.GONE);
    }

    /**
     * Loads the screen's data again after a network error.
     */
    public abstract void inNetWork();
}
