/*
 * Base screen that sets a status bar colour with dark icons, inflates the subclass layout with
 * ButterKnife binding, and wires a shared toolbar whose back arrow finishes the screen before
 * handing control to init. onCreate fixes the order: status bar, setContentView (which binds),
 * toolbar lookup, init, then optional EventBus registration. onDestroy undoes the binding and
 * registration and dismisses mLoadingDialog if it is showing. Other helpers toggle the toolbar,
 * switch status bar modes, set vendor icon modes by reflection, and start ContainerActivity with a
 * fragment name.
 */
package com.base.core.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.core.R;
import com.base.core.common.EventBusUtil;
import com.sydedex.hgb.widget.dialog.LoadingDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends SuperActivity {

    protected LoadingDialog mLoadingDialog;
    protected Toolbar mBaseToolbar;
    protected TextView mBaseToolbarLeft, mBaseToolbarTitle, mBaseToolbarRight;
    protected View mToolbarDiv;
    protected ImageView mIvRight;
    protected LinearLayout mLlBaseTab;
    protected Unbinder mUnBind;

    /**
     * Read in both onCreate and onDestroy, so registration and unregistration stay paired only if
     * the flag is not changed after onCreate.
     */
    private boolean mRegisterEventBus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A return of 0 means no preference and gives white; since Color.TRANSPARENT is also 0, a
        // subclass cannot choose transparent through getStatusBar.
        if (getStatusBar() == 0) {
            setStatusBarColor(Color.WHITE);
        } else {
            setStatusBarColor(getStatusBar());
        }
        // Dark icons are requested because the default bar background is white.
        setStausBarLight();
        // The overridden setContentView also binds ButterKnife; the layout must contain base_tb,
        // because initView calls a listener setter on that toolbar.
        setContentView(getLayoutId());
        initView();
        init(savedInstanceState);

        // Checked after init, so a subclass must call registerEventBus(true) inside init or
        // earlier for registration to happen.
        if (mRegisterEventBus) {
            Log.d(TAG, "注册eventbus事件");
            EventBusUtil.register(this);
        }
    }

    private void initView() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_tb);
        mLlBaseTab = (LinearLayout) findViewById(R.id.ll_base_tab);
        mBaseToolbarLeft = (TextView) findViewById(R.id.txt_basetoolbar_left);
        mBaseToolbarTitle = (TextView) findViewById(R.id.txt_basetoolbar_title);
        mBaseToolbarRight = (TextView) findViewById(R.id.txt_basetoolbar_right);
        mToolbarDiv = findViewById(R.id.view_div);
        mIvRight = findViewById(R.id.iv_basetoolbar_right);

        // Installing the toolbar first makes getSupportActionBar return the toolbar-backed bar
        // that is configured below.
        setSupportActionBar(mBaseToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.go_back_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mBaseToolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mUnBind = ButterKnife.bind(this);
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * 隐藏toolbar
     */
    protected void hideToolBar() {
        mLlBaseTab.setVisibility(View.GONE);
    }

    /**
     * 显示toolbar
     */
    protected void showToolBar() {
        mLlBaseTab.setVisibility(View.VISIBLE);
    }


    /**
     * Replaces everything inside ll_base_tab with the given view; mBaseToolbar and the left, title
     * and right fields keep pointing at the removed views.
     */
    protected void changeToolbar(View view) {
        mLlBaseTab.removeAllViews();
        mLlBaseTab.addView(view);
    }

    /**
     * 显示toolbar分割线
     */
    protected void showToolBarDiv(boolean isShow) {
        mToolbarDiv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * 是否注册事件分发
     *
     * @param flag 子类传入的标识
     */
    protected void registerEventBus(boolean flag) {
        mRegisterEventBus = flag;
    }

    /**
     * 设置状态栏透明化
     */
    protected void setTranslucentStatusBar() {
        // The translucent flag is added on API 20 and above; on N and above a hidden DecorView
        // field is also written by reflection so the tint behind the bar becomes transparent, and
        // any exception is swallowed, leaving the system tint.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //修改原来的状态栏颜色
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 状态栏颜色值
     */
    protected void setStatusBarColor(int color) {
        // 5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 状态栏亮色模式，设置6.0以上版本状态栏黑色文字、图标
     */
    @SuppressLint("NewApi")
    protected void setStausBarLight() {
        // 6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set, so any other system UI flag set
            // earlier through it is cleared here.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏暗色模式，清除6.0以上版本状态栏黑色文字、图标
     */
    @SuppressLint("NewApi")
    protected void setStausBarDark() {
        // 6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag, including the
            // light status bar flag.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 设置全屏
     */
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 子类可重写设置状态栏颜色
     *
     * @return 颜色值
     */
    @ColorInt
    protected int getStatusBar() {
        return 0;
    }

    /**
     * 子类重写透明状态栏
     */
    protected void translucentStatusBar() {
    }

    /**
     * Unbinds views, unregisters EventBus under the same flag used for registration, and closes
     * the loading dialog only when it is showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnBind != null) {
            mUnBind.unbind();
        }

        if (mRegisterEventBus) {
            Log.d(TAG, "取消注册eventbus事件");
            EventBusUtil.unregister(this);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 设置魅族手机状态栏
     *
     * @param window 需要设置的页面
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Returns false for a null window or when any reflective step throws. The static field
        // supplies the bit; with dark true it is OR-ed into meizuFlags, otherwise cleared with
        // value & ~bit, and setAttributes applies the edited params.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置小米手机状态栏
     *
     * @param window 需要设置的页面
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags(value, mask) changes only the mask bits: dark passes the flag as
                // both arguments, setting it, while value 0 with the flag as mask clears it. If
                // the class, field or method is not present at runtime, the catch leaves result
                // false.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏透明且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public void startContainerActivity(String name) {
        startContainerActivity(name, null);
    }

    public void startContainerActivity(String name, Bundle bundle) {
        // The fragment name goes under "fragment" and the Bundle under "bundle"; a null bundle
        // adds no extra.
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra("fragment", name);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示空页面
     */
    protected void showEmpty() {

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

}
