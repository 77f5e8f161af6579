/*
 * Draws the same four-stage progress bar on every order row; the bound item's fields are never
 * read, so all rows look identical.
 */
package com.sydedex.hgb.ui.order.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.order.bean.OrderListBean
import com.sydedex.hgb.widget.stepsview.StepsView

/**
 * 订单对象适配器
 */
class OrderAdapter(data: List<OrderListBean>) : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_order_list, data){


    override fun convert(helper: BaseViewHolder, item: OrderListBean) {
        val hsvOrder = helper.getView<StepsView>(R.id.hsv_order)
        // The four stage labels are fixed, and the completed position below is always 2 whatever
        // the item holds.
        val labels = arrayOf("下单成功", "审核放款", "邮寄设备", "货品验收")
        // drawView() comes last in the chain, so it runs only after the position, labels and both
        // colors have been set.
        hsvOrder.setCompletedPosition(2).setLabels(labels).setBarColorIndicator(ContextCompat.getColor(mContext, R.color.grayff999999))
                .setProgressColorIndicator(ContextCompat.getColor(mContext, R.color.yellowFFCC33)).drawView()

    }

}
