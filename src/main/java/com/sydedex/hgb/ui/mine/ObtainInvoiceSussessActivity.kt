/*
 * Shows the success screen after an invoice request by setting the toolbar title and right-hand
 * label in init and supplying its layout.
 */
package com.sydedex.hgb.ui.mine

import android.os.Bundle

import com.base.core.base.BaseActivity
import com.sydedex.hgb.R

class ObtainInvoiceSussessActivity:BaseActivity(){
    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text="索要发票"
        mBaseToolbarRight.text="开票记录"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_obtain_invoice_sussess
    }
}
