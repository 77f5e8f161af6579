/*
 * Binds each IDAuthBean in the list to an item_auth_id row, putting its example image in
 * iv_example and its text in txt_info.
 */
package com.sydedex.hgb.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.bean.IDAuthBean

class IDAuthAdapter(data: List<IDAuthBean>?) :
    BaseQuickAdapter<IDAuthBean, BaseViewHolder>(R.layout.item_auth_id, data) {

    override fun convert(helper: BaseViewHolder, item: IDAuthBean) {
        helper.setImageResource(com.cyrevex.hgb.R.id.iv_example,item.exampleIcon)
        helper.setText(com.cyrevex.hgb.R.id.txt_info,item.info)
    }
}
