/*
 * Cancel-order screen that hides the base toolbar and draws its own toolbar under a translucent
 * status bar.
 */
package com.sydedex.hgb.ui.order

import android.os.Bundle

import com.base.core.base.BaseActivity
import com.base.core.tools.DisplayUtils
import com.sydedex.hgb.R
import kotlinx.android.synthetic.main.activity_cancle_order.*

class CancleOrderActivity:BaseActivity(){
    override fun getLayoutId() = R.layout.activity_cancle_order

    override fun init(savedInstanceState: Bundle?) {
        hideToolBar()
        setTranslucentStatusBar()
        // Top padding equal to the status bar height keeps the toolbar's content from sitting
        // under the bar.
        fl_tool_bar.setPadding(0, DisplayUtils.getStatusBarHeight(this),0,0)

        list.add("")
    }

    var list = ArrayList<String>()
}
