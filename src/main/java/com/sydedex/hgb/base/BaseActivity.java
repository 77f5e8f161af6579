package com.sydedex.hgb.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.core.base.SuperActivity;
import com.base.core.common.EventBusUtil;
import com.base.core.tools.ClickUtil;
import com.base.core.tools.SPUtil;
import com.base.core.tools.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;

/**
 * Base screen of the app. onCreate sets the layout from initView, binds the ButterKnife views,
 * sets up the status bar unless isImmersionBar says otherwise, calls initData, and then registers
 * with EventBus when initEventBus asks for it.
 */
public abstract class BaseActivity extends SuperActivity {

    /**
     * This screen, for calls that need a Context or an Activity.
     */
    protected Activity mContext;

    private Unbinder mUnbinder;
    private boolean mEventBusRegistered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(initView());
        // Views exist only after setContentView, so binding has to come after it.
        mUnbinder = ButterKnife.bind(this);
        if (isImmersionBar()) {
            // White bar with dark icons; the content starts below the status bar.
            ImmersionBar.with(this)
                    .statusBarColor(android.R.color.white)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
        initData();
        // Registered after initData, so a sticky event delivered right away finds the screen set
        // up.
        if (initEventBus()) {
            EventBusUtil.register(this);
            mEventBusRegistered = true;
        }
    }

    /**
     * @return the layout of this screen
     */
    public abstract int initView();

    /**
     * Runs once the layout is set and bound.
     */
    public abstract void initData();

    /**
     * Screens that set up the status bar themselves return false.
     */
    public boolean isImmersionBar() {
        return true;
    }

    /**
     * Screens with @Subscribe methods return true; they are unregistered in onDestroy.
     */
    public boolean initEventBus() {
        return false;
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.showToast(this, resId);
    }

    public void showLongToast(String msg) {
        ToastUtils.showLongToast(this, msg);
    }

    public void hideLoadingDialog() {
        closeLoaingDialog();
    }

    /**
     * The subscription is disposed when the screen is destroyed.
     */
    public void addDispose(Disposable disposable) {
        mRxManager.add(disposable);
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
        return (Boolean) SPUtil.get(this, "isLogin", false);
    }

    @Override
    protected void onDestroy() {
        if (mEventBusRegistered) {
            EventBusUtil.unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
