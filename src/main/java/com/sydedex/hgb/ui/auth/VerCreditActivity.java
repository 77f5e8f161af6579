/*
 * Credit verification screen. It creates an IDAuthLayout and wires its take-photo callback to open
 * the image selector's list screen with a null config and request code 0.
 */
package com.sydedex.hgb.ui.auth;

import android.os.Bundle;

import com.base.core.base.BaseActivity;
import com.yuyh.library.imgsel.ISNav;
import com.sydedex.hgb.R;
import com.sydedex.hgb.wxapi.IDAuthLayout;

public class VerCreditActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        IDAuthLayout idAuthLayout = new  IDAuthLayout(VerCreditActivity.this);

        idAuthLayout.setOnTakePhotoClickListener(() -> ISNav.getInstance().toListActivity(VerCreditActivity.this, null, 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ver_credit;
    }
}
