package com.base.core.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.R;

/**
 * BaseFragment with an optional title bar. The bar sits in a ViewStub above the state layout of
 * fragment_base and is inflated only when inflateViewStub() returns true. setViewStub() then
 * finds its views; subclasses call super and set tv_title.
 */
public abstract class TempleteFragment extends BaseFragment {

    protected TextView tv_title;

    /**
     * The root view is reused across view re-creations, so the stub is inflated only once.
     */
    private boolean isStubInflated = false;

    @Override
    protected void initTitle() {
        super.initTitle();
        if (!isStubInflated && inflateViewStub()) {
            ViewStub viewStub = mViewContent.findViewById(R.id.vs_base_title);
            viewStub.inflate();
            isStubInflated = true;
            setViewStub();
        }
    }

    /**
     * Whether the title bar is shown.
     */
    protected abstract boolean inflateViewStub();

    /**
     * Finds the title bar's views. The back arrow acts as the back key of the host activity.
     */
    protected void setViewStub() {
        tv_title = mViewContent.findViewById(R.id.action_bar_tv_title);
        ImageView ivBack = mViewContent.findViewById(R.id.action_bar_iv_back);
        ivBack.setOnClickListener(v -> mActivity.onBackPressed());
        View tvRight = mViewContent.findViewById(R.id.action_bar_tv_right);
        tvRight.setVisibility(View.GONE);
    }
}
