/*
 * Shows the advanced certification screen by giving the base activity its layout resource and
 * setting the toolbar title.
 */
package com.sydedex.hgb.ui.seniorcert;

import android.os.Bundle;

import com.base.core.base.BaseActivity;
import com.sydedex.hgb.R;

/**
 * 高级认证
 * */
public class SeniorCertActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_senior_cert;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mBaseToolbarTitle.setText("高级认证");
    }
}
