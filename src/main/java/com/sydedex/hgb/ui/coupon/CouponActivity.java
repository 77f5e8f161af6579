/*
 * Coupon screen that only gives BaseActivity its layout; init does no setup.
 */
package com.sydedex.hgb.ui.coupon;

import android.os.Bundle;

import com.base.core.base.BaseActivity;
import com.sydedex.hgb.R;

/**
 * 描述：优惠券
 *
 */
public class CouponActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
