/*
 * Subclass of the library Banner with the two view constructors, so a layout can inflate it by
 * this class name.
 */
package com.sydedex.hgb.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 首页轮播图，可在布局中直接使用
 */
public class HomeBanner extends Banner {

    public HomeBanner(Context context) {
        super(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
