package com.sydedex.hgb.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.core.base.SuperFragment;
import com.base.core.common.EventBusUtil;
import com.base.core.common.RxManager;
import com.base.core.tools.ClickUtil;
import com.base.core.tools.SPUtil;
import com.base.core.tools.ToastUtils;
import com.sydedex.hgb.widget.dialog.LoadingDialog;

import io.reactivex.disposables.Disposable;

/**
 * Base fragment of the app. The layout comes from initView and is bound with ButterKnife;
 * initData runs once the view exists (Kotlin synthetic views read it through getView), followed
 * by the EventBus registration when initEventBus asks for it.
 */
public abstract class BaseFragment extends SuperFragment {

    /**
     * The host, set in onAttach.
     */
    protected Context mContext;

    /**
     * The root of this fragment's view, as returned from onCreateView.
     */
    protected View mRoot;

    private Unbinder mUnbinder;
    private final RxManager mDisposables = new RxManager();
    private LoadingDialog mLoadingDialog;
    private boolean mEventBusRegistered;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = createRootView(inflater, container);
        mUnbinder = ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    /**
     * Builds the root view around the initView layout.
     */
    protected View createRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(initView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // Registered after initData, so a sticky event delivered right away finds the views set
        // up.
        if (initEventBus()) {
            EventBusUtil.register(this);
            mEventBusRegistered = true;
        }
    }

    /**
     * @return the layout of this fragment
     */
    public abstract int initView();

    /**
     * Runs each time the view is created.
     */
    public abstract void initData();

    /**
     * Fragments with @Subscribe methods return true; they are unregistered with their view.
     */
    public boolean initEventBus() {
        return false;
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.showToast(mContext, resId);
    }

    public void showLongToast(String msg) {
        ToastUtils.showLongToast(mContext, msg);
    }

    /**
     * The dialog is created on first use and reused after that.
     */
    public void showLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The subscription is disposed with the view, so no late result touches views that are gone.
     */
    public void addDispose(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * True when this click comes too soon after the previous one and should be ignored.
     */
    public boolean isValidClick() {
        return ClickUtil.isFastDoubleClick();
    }

    /**
     * The "isLogin" flag the login screen stores.
     */
    public boolean isLogin() {
        return (Boolean) SPUtil.get(mContext, "isLogin", false);
    }

    @Override
    public void onDestroyView() {
        if (mEventBusRegistered) {
            EventBusUtil.unregister(this);
            mEventBusRegistered = false;
        }
        mDisposables.clear();
        hideLoadingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
