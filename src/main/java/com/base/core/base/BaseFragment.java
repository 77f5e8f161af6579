/*
 * Base fragment that wraps the subclass layout in a shared StateLayout, caches that view across
 * view recreation, and runs lazyLoad once the view exists and the fragment is visible.
 * onCreateView builds or reuses the view; onViewCreated binds ButterKnife, runs init, marks the
 * fragment initialised and checks loading, and setUserVisibleHint repeats that check. The
 * BaseAction state methods forward to the StateLayout, and the loading dialog is created on first
 * use.
 */
package com.base.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.base.core.R;
import com.base.core.common.RxManager;
import com.sydedex.hgb.widget.dialog.LoadingDialog;
import com.base.core.widget.StateLayout;

public abstract class BaseFragment extends SuperFragment implements BaseAction {

    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected RxManager rxManager = new RxManager();

    protected LoadingDialog mLoadingDialog;
    protected LinearLayout mViewContent;
    protected StateLayout mStateLayout;
    protected int mPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only once per instance; the subclass layout is inflated with no parent before
        // going into sl_base, so its root's layout_ attributes are not applied.
        if (mViewContent == null) {
            mViewContent = (LinearLayout) inflater.inflate(R.layout.fragment_base, container, false);
            mStateLayout = mViewContent.findViewById(R.id.sl_base);
            mStateLayout.addView(inflater.inflate(getLayoutId(), null, false));
        }
        //缓存的View需要判断是否已经被加载过parent 如果有parent需要从parent删除要不然会发生这个view已经有parent的错误
        ViewGroup parent = (ViewGroup) mViewContent.getParent();

        initTitle();

        if (parent != null) {
            parent.removeView(mViewContent);
        }
        return mViewContent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the cached mViewContent, which is the view passed in here, and runs again
        // on every view creation.
        ButterKnife.bind(this, mViewContent);
        init(savedInstanceState);
        isInit = true;

        // isInit is set first so this call can trigger lazyLoad when the fragment is already
        // visible.
        isCanLoadData();

        // The state-page button listeners are wired only when a subclass overrides
        // showStatusButton to return true.
        if (showStatusButton()) {
            mStateLayout.setEmptyButtonClickListener(v -> {
                emptyButtonClick();
            });

            mStateLayout.setErrorButtonClickListener(v -> {
                errorButtonClick();
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can arrive before onViewCreated; isCanLoadData then returns early because isInit is
        // still false.
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * lazyLoad runs once per view lifetime: only when initialised and visible. After that, a
     * later call goes to stopLoad only when the fragment is not visible. onDestroyView resets
     * both flags.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint() && !isLoad) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad && !getUserVisibleHint()) {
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


    @Override
    public void showLoadingDialog() {
        // Created lazily from mActivity and then reused, so every call shows the same dialog
        // instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    @Override
    public void closeLoaingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // These state methods need mStateLayout, which exists only after the first onCreateView.
        mStateLayout.showLoading();
    }

    @Override
    public void showError() {
        mStateLayout.showError();
    }

    @Override
    public void showEmpty() {
        mStateLayout.showEmpty();
    }

    /**
     * 是否显示状态页面按钮
     */
    protected boolean showStatusButton() {
        return false;
    }

    /**
     * 空页面按钮点击事件
     */
    protected void emptyButtonClick() {

    }

    /**
     * 错误页面按钮点击事件
     */
    protected void errorButtonClick() {

    }

    @Override
    public void hideStateLayout() {
        mStateLayout.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed without the isShowing check that closeLoaingDialog uses.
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
        // Uses the same extras as the activity version: the name under "fragment" and a non-null
        // bundle under "bundle".
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        intent.putExtra("fragment", name);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

}
