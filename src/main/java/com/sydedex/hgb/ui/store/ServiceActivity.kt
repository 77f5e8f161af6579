/*
 * Customer-service screen: init sets the toolbar title and gives message_list a vertical
 * LinearLayoutManager, and getLayoutId supplies activity_service.
 */
package com.sydedex.hgb.ui.store

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.core.base.BaseActivity
import com.sydedex.hgb.R

import kotlinx.android.synthetic.main.activity_service.*

class ServiceActivity : BaseActivity(){
    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text="客服"
        val layoutManager = LinearLayoutManager(this)
        message_list.layoutManager = layoutManager
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_service
    }


}
