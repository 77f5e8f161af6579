package com.sydedex.hgb.base;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * BaseFragment with an empty/error page that can cover the layout. mRoot is the wrapper, so
 * mRoot.findViewById still finds every view of the layout.
 */
public abstract class BaseStatusFragment extends BaseFragment {

    private TextView mStateView;

    @Override
    protected View createRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        inflater.inflate(initView(), root, true);

        mStateView = new TextView(inflater.getContext());
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStateView.setTextColor(Color.parseColor("#999999"));
        mStateView.setBackgroundColor(Color.WHITE);
        // Clickable so that taps on the page do not reach the views under it.
        mStateView.setClickable(true);
        mStateView.setVisibility(View.GONE);
        root.addView(mStateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * Covers the layout with the "no data" page.
     */
    public void showEmpty() {
        mStateView.setText("暂无数据");
        mStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Covers the layout with the error page.
     */
    public void showError() {
        mStateView.setText("网络异常，请稍后重试");
        mStateView.setVisibility(View.VISIBLE);
    }

    public void hideStateLayout() {
        mStateView.setVisibility(View.GONE);
    }
}
