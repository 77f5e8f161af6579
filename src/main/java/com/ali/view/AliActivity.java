/*
 * Base activity whose onCreate picks a SharedPreferences store by API level, applies the day or
 * night theme from the stored "daynight_mode" value, colours the status bar black, and then calls
 * the subclass's initView, so sp is set before the theme reads it.
 */
package com.ali.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.ali.R;
import com.ali.contract.DayNightTheme;
import com.ali.model.entity.ResponseDayNightMode;
import com.ali.take.LAStorageFile;
import com.ali.take.LAUi;

/**
 * 存放Activity中对各种第三方工具类的使用与配置
 */

public abstract class AliActivity extends BaseActivity implements DayNightTheme {

    protected Context mContext;

    protected Window mWindow;

    protected SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Below API 23 the store comes from getSharedPreferences; from 23 upward the default store
        // is used, so exactly one branch assigns sp.
        if (Build.VERSION.SDK_INT < 23) {
            sp = LAStorageFile.INSTANCE.getSharedPreferences(mContext);
        }

        if (Build.VERSION.SDK_INT >= 23) {
            sp = LAStorageFile.INSTANCE.getDefaultSharedPreferences(mContext);
        }
        // Must run after sp is assigned, since setDayNightTheme reads it; the themeColor argument
        // does not affect which theme is chosen.
        this.setDayNightTheme(R.color.ColorBlack);

        mWindow = this.getWindow();
        LAUi.getInstance().setStatusToolColor((Activity) mContext, R.color.ColorBlack);
        initView();
    }

    @Override
    public void setDayNightTheme(int themeColor) {
        // A missing key falls back to the DAY name, so only an exact NIGHT match selects
        // NightTheme.
        String mode = sp.getString("daynight_mode", ResponseDayNightMode.DAY.getName());
        if (ResponseDayNightMode.NIGHT.getName().equals(mode)) {
            this.setTheme(R.style.NightTheme);
        } else {
            this.setTheme(R.style.DayTheme);
        }
    }

    /**
     * 初始化View
     */
    public abstract void initView();

}
