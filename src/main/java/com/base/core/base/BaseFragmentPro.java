/*
 * Base fragment that uses the subclass layout directly as the root, caching it across view
 * recreation, and shows error or empty states by toggling the root's direct children. showError
 * and showEmpty hide every non-state child and reveal the view with id fragment_error or
 * fragment_empty if the layout has one; hideStateLayout reverses that. Unlike BaseFragment,
 * isCanLoadData calls lazyLoad on every visible check rather than once, and the ButterKnife
 * Unbinder is kept and released in onDestroy.
 */
package com.base.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.core.R;
import com.base.core.common.RxManager;
import com.sydedex.hgb.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentPro extends SuperFragment {

    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected RxManager rxManager = new RxManager();

    protected LoadingDialog mLoadingDialog;
    protected ViewGroup mViewContent;
    protected int mPage = 1;
    protected Unbinder mUnBind;
    private View fragment_error;
    private View fragment_empty;
    private List<View> childViews;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (childViews == null) {
            childViews = new ArrayList<>();
        }

        if (mViewContent == null) {
            mViewContent = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        } else if (mViewContent.getParent() instanceof ViewGroup) {
            ((ViewGroup) mViewContent.getParent()).removeView(mViewContent);
        }

        initTitle();

        return mViewContent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebound on every view creation; only the latest Unbinder is kept, and it is released in
        // onDestroy.
        mUnBind = ButterKnife.bind(this, mViewContent);
        init(savedInstanceState);
        isInit = true;

        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        // There is no isLoad guard here: becoming visible twice calls lazyLoad twice, and stopLoad
        // runs only while invisible after at least one load.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    /**
     * 填充要显示的布局
     */
    protected abstract int getLayoutId();

    /**
     * 获取根布局
     */
    @Nullable
    public View getViewContent() {
        return mViewContent;
    }


    protected void initTitle() {

    }

    /**
     * 加载逻辑的实现
     */
    protected abstract void init(@Nullable Bundle savedInstanceState);

    protected void lazyLoad() {
    }

    protected void stopLoad() {
    }

    /**
     * 是否已经拥护Activity中点击了Back键
     *
     * @return true 处理了返回键
     */
    public boolean isBackPressed() {
        return false;
    }


    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    public void closeLoaingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showError() {
        if (fragment_error == null) {
            // Found through getView(), so this must be called while the view exists; if the layout
            // has no fragment_error the field stays null, the lookup repeats on the next call, and
            // content is still hidden.
            fragment_error = getView().findViewById(R.id.fragment_error);
        }

        getChildViews();
        // Every direct non-state child goes GONE before the state view is shown.
        hideChildView();

        if (fragment_error != null) {
            fragment_error.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        if (fragment_empty == null) {
            fragment_empty = getView().findViewById(R.id.fragment_empty);
        }

        getChildViews();
        hideChildView();

        if (fragment_empty != null) {
            fragment_empty.setVisibility(View.VISIBLE);
        }
    }

    public void hideStateLayout() {
        getChildViews();
        // Every non-state child is made VISIBLE whatever its earlier visibility, and the state
        // views become INVISIBLE, so they keep their layout space.
        showChildView();
        hideEmptyView();
    }

    private void hideEmptyView() {
        if (fragment_empty != null) {
            fragment_empty.setVisibility(View.INVISIBLE);
        }
        if (fragment_error != null) {
            fragment_error.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isEmptyView(View v) {
        // A child counts as a state view when it is null or its id is fragment_empty or
        // fragment_error; such views are never collected or toggled.
        if (v == null || v.getId() == R.id.fragment_empty || v.getId() == R.id.fragment_error) {
            return true;
        }
        return false;
    }

    private void showChildView() {
        for (View v : childViews) {
            if (isEmptyView(v)) {
                continue;
            }
            v.setVisibility(View.VISIBLE);
        }
    }

    private void getChildViews() {
        // Cleared and refilled from direct children only, so nested views are untouched and
        // children added since the last call are included.
        childViews.clear();
        int count = mViewContent.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = mViewContent.getChildAt(i);
            if (isEmptyView(v)) {
                continue;
            }

            childViews.add(v);
        }
    }

    private void hideChildView() {
        for (View v : childViews) {
            if (isEmptyView(v)) {
                continue;
            }
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy rather than onDestroyView, so the bindings last as long
        // as the cached view.
        if (mUnBind != null) {
            mUnBind.unbind();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    public void startContainerActivity(String name) {
        startContainerActivity(name, null);
    }

    public void startContainerActivity(String name, Bundle bundle) {
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        intent.putExtra("fragment", name);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

}
