/*
 * Shows the cancel-contract layout and puts the string extra "testjj" into the base toolbar title.
 * A missing extra passes null to setText.
 */
package com.sydedex.hgb.ui.contract;

import android.os.Bundle;

import com.base.core.base.BaseActivity;
import com.sydedex.hgb.R;

public class CancelContractActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("testjj");
        mBaseToolbarTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_contract;
    }
}
