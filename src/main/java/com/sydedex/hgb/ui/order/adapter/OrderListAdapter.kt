/*
 * Binds store order rows and routes each row's action button by order status. convert reads
 * orderStatus once and uses it to set the status text and the button's label, visibility and
 * background. It then fills in the price, parameters, quantity, time, first image and name. The
 * same captured status decides what a button tap does: open payment, confirm receipt, open
 * tracking, open a review form or reorder. Tapping the row opens the detail screen, and confirming
 * receipt goes through confirmReceive, which removes the row when the server answers with code
 * 200.
 */
package com.sydedex.hgb.ui.order.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.core.network.bean.BaseBean
import com.base.core.tools.ClickUtil
import com.base.core.tools.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.common.JsonParseUtils
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.order.OrderDetailActivity
import com.sydedex.hgb.ui.order.TrackActivity
import com.sydedex.hgb.ui.order.bean.ConfirmReceiveBean
import com.sydedex.hgb.ui.order.bean.StoreOrderListBean
import com.sydedex.hgb.ui.store.AddACommentActivity
import com.sydedex.hgb.ui.store.OrderByMoneyActivity
import com.sydedex.hgb.ui.store.PayTypeActivity
import io.reactivex.functions.Consumer
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException

/**
 * 店铺订单列表adapter
 */
class OrderListAdapter(data: ArrayList<StoreOrderListBean>) : BaseQuickAdapter<StoreOrderListBean, BaseViewHolder>(R.layout.item_store_order, data) {

    override fun convert(helper: BaseViewHolder, item: StoreOrderListBean) {
        //订单的状态id:waitPay待付款,waitReceive待收货,waitDelivery待发货,waitEvaluate待评价,canceled已取消,finished已完成
        val tvOrderHandle = helper.getView<View>(R.id.tv_order_handle) as TextView
        // orderStatus is read once here and captured by both click listeners below, so the label
        // shown and the action taken come from the same value for this bind.
        val orderStatus = item.orderStatus
        // If orderStatus is null or matches none of the six strings, no branch runs, and the
        // button and status text keep whatever this reused row view was last given.
        if(orderStatus != null){
            when(orderStatus){
                "waitPay" -> { //待付款
                    helper.setText(R.id.tv_order_handle, "去支付")
                    tvOrderHandle.visibility = View.VISIBLE
                    helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "待付款")
                    tvOrderHandle.setBackgroundResource(R.drawable.bg_red_solid_05)
                }
                "waitReceive" -> {
                    helper.setText(R.id.tv_order_handle, "确认收货")
                    tvOrderHandle.visibility = View.VISIBLE
                    helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "待收货")
                    tvOrderHandle.setBackgroundResource(R.drawable.bg_blue_solid_05)
                }
                "waitDelivery" -> {
                    helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "待发货")
                    tvOrderHandle.setBackgroundResource(R.drawable.bg_blue_solid_05)
                    val tvOrderHandle = helper.getView<TextView>(R.id.tv_order_handle)
                    tvOrderHandle.visibility = View.GONE
                }
                "waitEvaluate" -> {
                    helper.setText(R.id.tv_order_handle, "评价晒单")
                    tvOrderHandle.visibility = View.VISIBLE
                    helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "待评价")
                    tvOrderHandle.setBackgroundResource(R.drawable.bg_blue_solid_05)
                }
                "canceled" -> {
                    helper.setText(R.id.tv_order_handle, "重新下单")
                    tvOrderHandle.visibility = View.VISIBLE
                    helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "已取消")
                    tvOrderHandle.setBackgroundResource(R.drawable.bg_red_solid_05)
                }
                "finished" -> {
                    val tvOrderHandle = helper.getView<TextView>(R.id.tv_order_handle)
                    tvOrderHandle.visibility = View.GONE
                    helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "已完成")
                    tvOrderHandle.setBackgroundResource(R.drawable.bg_blue_solid_05)
                }
            }
        }


        // DecimalFormat("0.00") always gives two decimals; for example, a payAmount of 12.5 shows
        // as ¥12.50 and 3 shows as ¥3.00.
        helper.setText(R.id.txt_goods_price, "¥" + DecimalFormat("0.00").format(item.payAmount))
        helper.setText(R.id.txt_goods_desc, JsonParseUtils.parseGoodConfigParams(item.params))
        helper.setText(com.cyrevex.hgb.R.id.tv_good_num, "数量:" + item.commodityNum)
        helper.setText(R.id.tv_createOrderTime, item.createOrderTime)

        // commodity.images is parsed as a JSON array string, and only its first element is used as
        // the image URL.
        if (item.commodity != null) {
            val ivGoodImage = helper.getView<ImageView>(com.cyrevex.hgb.R.id.iv_goods_pic)
            if (item.commodity?.images != null) {
                try {
                    // A malformed string or an empty array (JSONArray.get(0) throws JSONException
                    // when out of range) is only logged, and the image view keeps its previous
                    // content.
                    GlideUtils.loadImage(JSONArray(item.commodity?.images).get(0).toString(), ivGoodImage)
                } catch (e: JSONException) {
                    LogUtil.d(e.message)
                }
            }

            // A null name leaves the name text from this view's previous bind.
            if (item.commodity.name != null) {
                helper.setText(R.id.txt_goods_name, item.commodity.name)
            }
        }


        // Each bind replaces the previous listener, so a tap acts on the current item; "finished"
        // and unmatched statuses do nothing.
        tvOrderHandle.setOnClickListener {
            when(orderStatus){
                "waitPay" -> { //待付款
                    // PayTypeActivity gets the order's sequenceNbr as orderNo and payAmount as its
                    // plain toString() as totalPrice, not the two-decimal form shown on the row.
                    val payIntent = Intent(mContext, PayTypeActivity::class.java)
                    payIntent.putExtra("orderNo", item.sequenceNbr) //支付订单号
                    payIntent.putExtra("totalPrice", item.payAmount.toString())   //应付金额
                    mContext.startActivity(payIntent)

                }
                "waitReceive" -> { //待收货

                    // Receipt is confirmed in place instead of on another screen, and the row goes
                    // away only after the server replies with code 200.
                    confirmReceive(item.sequenceNbr, item)
                }
                "waitDelivery" -> { //待发货
                    val trackIntent = Intent(mContext, TrackActivity::class.java)
                    // When transportId is null, TrackActivity starts without a trackId extra.
                    if(item.transportId != null){
                        trackIntent.putExtra("trackId", item.transportId.toString())
                    }

                    mContext.startActivity(trackIntent)
                }
                "waitEvaluate" -> { //待评价
                    val intent = Intent(mContext, AddACommentActivity::class.java)
                    intent.putExtra("goodTitle", item.commodity?.name)
                    intent.putExtra("params", item.params)    //参数
                    intent.putExtra("sequenceNbr", item.sequenceNbr)
                    try {
                        // The image extra is left out when images is null, and a parse failure is
                        // logged while the review screen still opens.
                        if(item?.commodity?.images != null)
                            intent.putExtra("imagUrl", JSONArray(item?.commodity?.images).get(0).toString()) //图片
                    } catch (e: JSONException) {
                        LogUtil.d(e.message)
                    }
                    mContext.startActivity(intent)
                }
                "canceled" -> {  //重新下单
                    // Reordering passes the commodity id, the quantity as a string, the SKU code,
                    // the stock's sales and retail prices and the chosen parameters.
                    val intent = Intent(mContext, OrderByMoneyActivity::class.java)
                    intent.putExtra("goodId", item.commodityId) //商品id
                    intent.putExtra("goodNum", item.commodityNum.toString())    //商品数量
                    intent.putExtra("skuCode", item.skuCode)
                    intent.putExtra("realPrice", item.stock.salesPrice) //商品实际价格
                    intent.putExtra("retailPrice", item.stock.retailPrice) //商品零售价格
                    intent.putExtra("chooseParams", item.params)    //选中参数
                    mContext.startActivity(intent)
                }
            }
        }

        val llOrderRootPanel = helper.getView<LinearLayout>(R.id.ll_order_item_root)
        llOrderRootPanel.setOnClickListener {
            // Only the row tap is guarded, by ClickUtil.isFastDoubleClick keyed on the row's view
            // id; the action button above has no such check.
            if(!ClickUtil.isFastDoubleClick(R.id.ll_order_item_root)){
                val intent = Intent(mContext, OrderDetailActivity::class.java).apply {
                    putExtra("ORDERNO", item.sequenceNbr)  //订单id
                }
                // The title repeats the status text shown on the row, and a null or unknown status
                // gives an empty title.
                val orderTitle = when(orderStatus){
                    "waitPay" -> { //待付款
                        "待付款"
                    }
                    "waitReceive" -> {
                        "待收货"
                    }
                    "waitDelivery" -> {

                        "待发货"
                    }
                    "waitEvaluate" -> {

                        "待评价"
                    }
                    "canceled" -> {

                        "已取消"
                    }
                    "finished" -> {

                        "已完成"
                    }else ->{ "" }
                }
                intent.putExtra("title", orderTitle)
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * sequenceNbr is the only field in the request map; item is the row to drop when the request
     * succeeds.
     */
    fun confirmReceive(sequenceNbr:String, item:StoreOrderListBean){
        val map = HashMap<String, Any>()
        map["sequenceNbr"] = sequenceNbr
        // Transformer.io_main() is applied before subscribe; the first consumer checks the
        // response code, and the second only handles errors.
        RetrofitService.getInstance().createShowApi().confirmReceive(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer<BaseBean<ConfirmReceiveBean>> {
                    // Any code other than 200 is ignored, so the row stays and the button can be
                    // tapped again.
                    if(it.code == 200){
                        // remove drops the first element equal to item, and notifyDataSetChanged
                        // redraws every row instead of just this one.
                        data.remove(item)
                        notifyDataSetChanged()
                    }

                },Consumer<Throwable>{
                    // Network or parsing failures are only logged, and the list does not change.
                    LogUtil.d(it.message)
                })
    }

}
