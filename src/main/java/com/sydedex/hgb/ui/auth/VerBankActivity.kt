/*
 * Shows the activity_ver_bank layout with no further setup; VerIdCardActivity opens it from its
 * next button.
 */
package com.sydedex.hgb.ui.auth

import android.os.Bundle
import com.base.core.base.BaseActivity
import com.sydedex.hgb.R

/**
 * 说明：------------银行卡验证---------------
 */
class VerBankActivity : BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_ver_bank
    }

    override fun init(savedInstanceState: Bundle?) {

    }

}
