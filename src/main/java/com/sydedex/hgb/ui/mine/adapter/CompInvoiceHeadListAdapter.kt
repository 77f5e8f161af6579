/*
 * Binds each company invoice header's name, taxpayer, address, phone, bank and account to its row
 * in item_comp_invoice_head.
 */
package com.sydedex.hgb.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.mine.bean.CompInvoiceHeadBean

class CompInvoiceHeadListAdapter(data: java.util.ArrayList<CompInvoiceHeadBean>) :
    BaseQuickAdapter<CompInvoiceHeadBean, BaseViewHolder>(
        R.layout.item_comp_invoice_head,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: CompInvoiceHeadBean) {
        helper.setText(R.id.tv_type, item.companyName)
        helper.setText(R.id.tv_order_name, item.taxpayer)
        helper.setText(R.id.tv_, item.companyAddress)

        // tv_phone is set only when mobile is non-null. Otherwise the view keeps whatever text it
        // already had.
        if (null != item.mobile) {
            helper.setText(R.id.tv_phone, item.mobile.toString() + "")
        }
        helper.setText(R.id.tv_kaifuhang, item.bank)
        helper.setText(R.id.tv_zhanghao, item.account)
    }
}
