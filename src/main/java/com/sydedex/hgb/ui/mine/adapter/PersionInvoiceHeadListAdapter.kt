/*
 * Shows one personal invoice header per row, with its name and its ID card number, both copied
 * straight from the bean.
 */
package com.sydedex.hgb.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.mine.bean.PersionInvoiceHeadBean

class PersionInvoiceHeadListAdapter(data: ArrayList<PersionInvoiceHeadBean>) :
    BaseQuickAdapter<PersionInvoiceHeadBean, BaseViewHolder>(R.layout.item_persion_invoice_head, data) {
    override fun convert(helper: BaseViewHolder, item: PersionInvoiceHeadBean) {
        helper.setText(R.id.tv_order_name,item.name)
        helper.setText(R.id.tv_id,item.idCard)
    }

}
