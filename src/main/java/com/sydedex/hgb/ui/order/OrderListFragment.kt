/*
 * Shows store orders that share one status filter, fetched from the server and fetched again each
 * time the fragment resumes or an AddCommentEvent arrives. newInstance stores the filter in the
 * arguments bundle, and initData reads it back before it builds the adapter. loadData then refills
 * the shared mData list that the adapter renders. Each row turns orderStatus into a label, a
 * button text and background, and a click action: it opens the payment, tracking, comment or
 * reorder screen, or calls confirmReceive, which drops the row locally once the server accepts.
 * Pull-to-refresh and load-more are switched off, and their callbacks only end the gesture.
 */
package com.sydedex.hgb.ui.order

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.core.network.bean.BaseBean
import com.base.core.network.bean.BaseListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseStatusFragment
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.common.JsonParseUtils
import com.sydedex.hgb.event.AddCommentEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.order.bean.ConfirmReceiveBean
import com.sydedex.hgb.ui.order.bean.StoreOrderListBean
import com.sydedex.hgb.ui.store.AddACommentActivity
import com.sydedex.hgb.ui.store.OrderByMoneyActivity
import com.sydedex.hgb.ui.store.PayTypeActivity
import io.reactivex.functions.Consumer
import java.text.DecimalFormat
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_store_order.*
import org.json.JSONArray
import org.json.JSONException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the SmartRefreshLayout listeners, but initData disables both gestures, so these
 * callbacks do no loading.
 */
class OrderListFragment : BaseStatusFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * The filter value that loadData sends to the server. It stays "" until initData runs, and
     * becomes null if the arguments have no "status" key, because Bundle.getString returns null
     * for a missing key.
     */
    private var status: String? = ""

    /**
     * Star-projected, so code outside the adapter only sets listeners and calls
     * notifyDataSetChanged on it.
     */
    private var orderAdapter: BaseQuickAdapter<*, *>? = null

    /**
     * The adapter receives this list by reference, so loadData and confirmReceive change it in
     * place and then notify. Assigning a new list here would leave the adapter drawing the old
     * one.
     */
    private var mData = arrayListOf<StoreOrderListBean>()

    companion object {

        // Uses the "status" key, which initData reads back.
        fun newInstance(status: String): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putString("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume, so order states are current again after the payment, comment or
        // reorder screens close.
        loadData()
    }

    /**
     * Sticky delivery means an AddCommentEvent posted before this fragment subscribed still
     * reaches it. The event's contents are ignored; it only triggers a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddCommentEvent) {
        loadData()
    }


    override fun initEventBus(): Boolean {
        return true
    }

    /**
     * This layout supplies srl_order_list and rv_store_order, which are reached through the
     * synthetic view accessors.
     */
    override fun initView() = R.layout.fragment_store_order

    override fun initData() {
        srl_order_list.setOnRefreshListener(this)
        srl_order_list.setOnLoadMoreListener(this)
        // Refresh and load-more stay disabled, so loadData runs only from onResume and onEvent.
        srl_order_list.setEnableRefresh(false)
        srl_order_list.setEnableLoadMore(false)
        // Must be read before any loadData call, or the request is sent with the initial empty
        // filter.
        status = arguments?.getString("status")
        initAdapter()
    }


    private fun initAdapter() {
        orderAdapter = object : BaseQuickAdapter<StoreOrderListBean, BaseViewHolder>(
            R.layout.item_store_order, mData) {
            // Runs each time a row is bound, often on a recycled view. So every status branch has
            // to set all the state that another status might have changed.
            override fun convert(helper: BaseViewHolder, item: StoreOrderListBean) {
                val txtSubmit1 = helper.getView<TextView>(R.id.tv_order_handle)
                val orderStatus = item.orderStatus
                // Visibility is reset first because waitDelivery and finished hide the button.
                // Without the reset, a recycled row would keep the button hidden when it shows a
                // different status.
                txtSubmit1.visibility = View.VISIBLE
                when (orderStatus) {
                    "waitDelivery" -> {
                        helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "待发货")
                        txtSubmit1.setBackgroundResource(R.drawable.bg_blue_solid_05)
                        helper.getView<TextView>(R.id.tv_order_handle).visibility = View.GONE
                    }
                    "finished" -> {
                        helper.getView<TextView>(R.id.tv_order_handle).visibility = View.GONE
                        helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "已完成")
                        txtSubmit1.setBackgroundResource(R.drawable.bg_blue_solid_05)
                    }
                    "canceled" -> {
                        helper.setText(R.id.tv_order_handle, "重新下单")
                        helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "已取消")
                        txtSubmit1.setBackgroundResource(R.drawable.bg_red_solid_05)
                    }
                    "waitPay" -> {
                        helper.setText(R.id.tv_order_handle, "去支付")
                        helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "待付款")
                        txtSubmit1.setBackgroundResource(R.drawable.bg_red_solid_05)
                    }
                    "waitReceive" -> {
                        helper.setText(R.id.tv_order_handle, "确认收货")
                        helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "待收货")
                        txtSubmit1.setBackgroundResource(R.drawable.bg_blue_solid_05)
                    }
                    "waitEvaluate" -> {
                        helper.setText(R.id.tv_order_handle, "评价晒单")
                        helper.setText(com.cyrevex.hgb.R.id.tv_order_Status, "待评价")
                        txtSubmit1.setBackgroundResource(R.drawable.bg_blue_solid_05)
                    }
                }
                // Always shows two decimals. For example, a payAmount of 12.5 is shown as
                // "¥12.50", and 3 as "¥3.00".
                val decimalFormat = DecimalFormat("0.00")
                helper.setText(R.id.txt_goods_price, "¥" + decimalFormat.format(item.payAmount))
                helper.setText(R.id.txt_goods_desc,
                    JsonParseUtils.parseGoodConfigParams(item.params))
                // Builds the quantity label by joining the prefix and commodityNum as text. For
                // example, 2 is shown as "数量:2".
                helper.setText(com.cyrevex.hgb.R.id.tv_good_num, "数量:" + item.commodityNum.toString())
                helper.setText(R.id.tv_createOrderTime, item.createOrderTime)
                if (item.commodity != null) {
                    val ivGoodsPic = helper.getView<ImageView>(com.cyrevex.hgb.R.id.iv_goods_pic)
                    // images holds a JSON array string and only its first entry is shown.
                    // Non-array text or an empty array throws JSONException, which is only logged.
                    try {
                        item.commodity.images?.let {
                            val images = JSONArray(item.commodity.images)
                            GlideUtils.loadImage(images.get(0).toString(), ivGoodsPic)
                        }
                    } catch (e: JSONException) {
                        Log.d(TAG, e.message.toString())
                    }
                    // The name is set only when it is present. A null name leaves whatever text
                    // the view already has.
                    if (item.commodity.name != null)
                        helper.setText(R.id.txt_goods_name, item.commodity.name)
                }
                // A new listener replaces the old one on every bind. This keeps the captured item
                // and orderStatus tied to the row that is bound now, not the one the recycled view
                // showed before.
                txtSubmit1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        when (orderStatus) {
                            "waitPay" -> {//去支付
                                val intent1 = Intent(mContext, PayTypeActivity::class.java)
                                intent1.putExtra("orderNo", item.sequenceNbr)
                                intent1.putExtra("totalPrice", item.payAmount.toString())
                                mContext.startActivity(intent1)
                            }
                            "waitDelivery" -> {//查看物流
                                val intent1 = Intent(mContext, TrackActivity::class.java)
                                // transportId is optional. When it is null the tracking screen
                                // opens without a trackId extra.
                                if(item.transportId != null)
                                    intent1.putExtra("trackId", item.transportId.toString())
                                mContext.startActivity(intent1)
                            }
                            "waitReceive" -> {//确认收货
                                // The bean itself is passed so that confirmReceive can remove this
                                // same object from mData when the call succeeds.
                                confirmReceive(item.sequenceNbr, item)
                            }
                            "waitEvaluate" -> {//评价晒单
                                val intent1 = Intent(mContext, AddACommentActivity::class.java)
                                intent1.putExtra("goodTitle", item.commodity?.name)
                                intent1.putExtra("params", item.params)
                                intent1.putExtra("sequenceNbr", item.sequenceNbr)
                                // Reads the first image the same way convert does. If parsing
                                // fails, only imagUrl is left out and the comment screen still
                                // opens.
                                try {
                                    if (item?.commodity?.images != null) {
                                        intent1.putExtra("imagUrl",
                                            JSONArray(item.commodity.images).get(0).toString())
                                    }
                                } catch (e: JSONException) {
                                    Log.d(TAG, e.message.toString())
                                }
                                mContext.startActivity(intent1)
                            }
                            "finished" -> {//已完成
                            }
                            "canceled" -> {//已取消（重新下单）
                                // The reorder screen gets the commodity, quantity, SKU, the chosen
                                // params, and the sales and retail prices from the order's stock.
                                val intent1 = Intent(mContext, OrderByMoneyActivity::class.java)
                                intent1.putExtra("goodId", item.commodityId)
                                intent1.putExtra("goodNum", item.commodityNum.toString())
                                intent1.putExtra("skuCode", item.skuCode)
                                intent1.putExtra("realPrice", item.stock.salesPrice)
                                intent1.putExtra("retailPrice", item.stock.retailPrice)
                                intent1.putExtra("chooseParams", item.params)
                                mContext.startActivity(intent1)
                            }
                        }

                    }
                })
            }

        }
        // A tap on a row opens the detail screen with the order number and a title taken from the
        // status. A status outside the six listed gives an empty title.
        orderAdapter!!.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                if (!isValidClick()) {
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    // The position indexes mData directly. This works because the adapter was
                    // built on this same list.
                    intent.putExtra("ORDERNO", mData[position].sequenceNbr)
                    var title = ""
                    when (mData[position].orderStatus) {
                        "waitPay" -> title = "待付款"
                        "canceled" -> title = "已取消"
                        "waitDelivery" -> title = "待发货"
                        "waitReceive" -> title = "待收货"
                        "finished" -> title = "已完成"
                        "waitEvaluate" -> title = "待评价"
                    }
                    intent.putExtra("title", title)
                    mContext.startActivity(intent)
                }
            }
        // A vertical linear list. The adapter is attached after the layout manager.
        rv_store_order.layoutManager = LinearLayoutManager(mContext)
        rv_store_order.adapter = orderAdapter
    }


    /*
        加载数据
     */
    private fun loadData() {
        // The request body holds only the status filter, so the whole list comes back in one
        // response.
        val map: MutableMap<String, Any?> = HashMap()
        map["status"] = status
        addDispose(RetrofitService.getInstance().createShowApi()
            .getOrderListByStatus(map)
            .compose(Transformer.io_main())
            .subscribe(
                Consumer<BaseListBean<StoreOrderListBean>> { bean ->
                    hideStateLayout()
                    // Code 200 means the server accepted the request. A non-empty result replaces
                    // the rows completely, so rows from an earlier load never stay mixed in.
                    if (bean.code == 200) {
                        if (bean.data.size > 0) {
                            mData.clear()
                            mData.addAll(bean.data)
                            orderAdapter?.notifyDataSetChanged()
                        } else {
                            // An empty result still clears and notifies before showEmpty.
                            // Otherwise rows from the previous load would stay on screen behind
                            // the empty state.
                            mData.clear()
                            orderAdapter?.notifyDataSetChanged()
                            showEmpty()
                        }
                    } else {
                        // On a non-200 code the server message is shown and the error state is
                        // set, but mData is not touched, so earlier rows stay in the adapter.
                        showToast(bean.msg)
                        showError()
                    }

                }, Consumer<Throwable> { e ->
                    showError()
                    // A transport or parsing failure sets the error state and is logged. mData is
                    // left unchanged.
                    Log.d(TAG, e.message.toString())
                })
        )
    }

    /*
   确认收货
   */
    fun confirmReceive(orderNo: String, item: StoreOrderListBean) {
        val map: MutableMap<String, Any?> = HashMap()
        // The server identifies the order by its sequenceNbr, the same value the row passes in.
        map["sequenceNbr"] = orderNo

        addDispose(RetrofitService.getInstance().createShowApi()
            .confirmReceive(map)
            .compose(Transformer.io_main())
            .subscribe(
                Consumer<BaseBean<ConfirmReceiveBean>> { bean ->
                    if (bean.code == 200) {
                        // Removes the row locally instead of fetching the list again. The item is
                        // matched through the list's equality check on the bean.
                        mData.remove(item)
                        orderAdapter?.notifyDataSetChanged()
                    } else {
                        // A rejected confirmation keeps the row, so the user can tap the button
                        // again.
                        showToast(bean.msg)
                    }
                }, Consumer<Throwable> { e ->
                    showToast(e.message)
                    Log.d(TAG, e.message.toString())
                })
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Ends the refresh gesture at once and fetches nothing.
        refreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Ends the load-more gesture at once. No paging happens, because loadData always requests
        // the full list for the status.
        refreshLayout?.finishLoadMore()
    }

}
