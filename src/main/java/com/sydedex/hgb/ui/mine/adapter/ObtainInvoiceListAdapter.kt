/*
 * Shows an invoice-eligible order's name and its payment amount with a yuan sign prefixed.
 */
package com.sydedex.hgb.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.mine.bean.OrderByExtortInvoice

class ObtainInvoiceListAdapter(data: ArrayList<OrderByExtortInvoice>) :
    BaseQuickAdapter<OrderByExtortInvoice, BaseViewHolder>(R.layout.item_obtain_invoice, data) {
    override fun convert(helper: BaseViewHolder, item: OrderByExtortInvoice) {
        helper.setText(R.id.tv_order_name,item.name)
        // String concatenation prints payAmount as it is, without rounding or formatting.
        helper.setText(R.id.tv_order_price,"¥"+item.payAmount)
    }

}
