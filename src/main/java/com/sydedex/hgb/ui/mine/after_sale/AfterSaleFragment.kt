/*
 * Shows one of three after-sale lists, picked by the "current" argument that newInstance stores
 * and initData reads into currentPosition. For that tab, initData builds a single adapter over the
 * shared mData list. Each time the fragment resumes, the refresh layout starts a refresh, and
 * onRefresh sends getData to that tab's loader. The loader replaces mData and redraws the adapter.
 * On the unfinished tab, row buttons open confirmation dialogs that cancel an application or
 * confirm receipt, and both then update the same list.
 */
package com.sydedex.hgb.ui.mine.after_sale

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.core.network.bean.BaseBean
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.SPUtil
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseFragment
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.ChooseHandleTypeActivity
import com.sydedex.hgb.ui.mine.bean.AfterSaleGoodInfo
import com.sydedex.hgb.util.OnErrorCallBack
import com.sydedex.hgb.util.decoration.VItemDecoration
import com.sydedex.hgb.web.WebPageActivity
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_after_sale.*
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import www.actiondialog.widget.ActionDialog

/**
 * Implements OnRefreshListener itself, so srl_view's pull or auto refresh comes back to onRefresh
 * once initData has registered this fragment.
 */
class AfterSaleFragment : BaseFragment(), OnRefreshListener {

    /**
     * Tab index, read once in initData. It chooses both the adapter built there and the loader
     * getData runs. A value other than 0, 1 or 2 builds no adapter and loads nothing.
     */
    private var currentPosition = 0
    /**
     * Left public because cancelApply redraws through it after removing a row. It stays null
     * unless currentPosition is 1.
     */
    var myAdapter1: BaseQuickAdapter<*, *>? = null

    override fun initView(): Int {
        return R.layout.fragment_after_sale
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so the list reloads after the user returns from
        // ChooseHandleTypeActivity or the web page started here.
        srl_view.autoRefresh()
    }

    override fun initData() {
        // Throws if the fragment was created without arguments, so create it through newInstance.
        currentPosition = arguments!!.getInt("current")
        srl_view.setOnRefreshListener(this)
        // Load more is off because each loader fetches the whole list in one request.
        srl_view.setEnableLoadMore(false)
        // Only the current tab's adapter is created. The other two stay null, so their
        // ?.notifyDataSetChanged calls do nothing.
        when (currentPosition) {
            0 -> {
                initAdapter0()
                rv_table_good.adapter = myAdapter0
            }
            1 -> {
                initAdapter1()
                rv_table_good.adapter = myAdapter1
            }
            2 -> {
                initAdapter2()
                rv_table_good.adapter = myAdapter2
            }
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        rv_table_good.layoutManager = linearLayoutManager
        rv_table_good
            .addItemDecoration(VItemDecoration(ConvertUtils.dp2px(14.67f), ConvertUtils.dp2px(14.67f)))
    }

    /**
     * One list shared by whichever adapter is built. Loaders clear and refill it in place rather
     * than replacing it, so the adapter that holds it sees the new rows after
     * notifyDataSetChanged.
     */
    var mData = ArrayList<AfterSaleGoodInfo>()

    private var myAdapter0: BaseQuickAdapter<*, *>? = null
    private fun initAdapter0() {
        myAdapter0 = object :
            BaseQuickAdapter<AfterSaleGoodInfo, BaseViewHolder>(
                R.layout.item_after_sale0,
                mData
            ) {
            // Title and image are set only when commodity or stock is present. The quantity line
            // here uses afterNum, while the other two tabs use num.
            override fun convert(helper: BaseViewHolder, item: AfterSaleGoodInfo) {
                if (item.commodity != null) {
                    helper.setText(com.cyrevex.hgb.R.id.iv_good_name, item.commodity!!.title)
                }
                if (item.stock != null) {
                    Glide.with(mContext).load(item.stock!!.image)
                        .into(helper.getView<View>(com.cyrevex.hgb.R.id.iv_goods_pic) as ImageView)
                }
                helper.setText(com.cyrevex.hgb.R.id.tv_order_good_num, "数量：${item.afterNum}")
                helper.getView<View>(R.id.tv_after_sale)
                    .setOnClickListener {
                        // Hands the whole row to ChooseHandleTypeActivity under "SALE_GOOD_INFO",
                        // so AfterSaleGoodInfo must fit one of Intent.putExtra's Serializable or
                        // Parcelable overloads.
                        val intent = Intent(mContext, ChooseHandleTypeActivity::class.java)
                        intent.putExtra("SALE_GOOD_INFO", item)
                        startActivity(intent)
                    }
            }
        }
    }

    private fun initAdapter1() {
        myAdapter1 = object :
            BaseQuickAdapter<AfterSaleGoodInfo, BaseViewHolder>(
                R.layout.item_after_sale1, mData) {

            override fun convert(helper: BaseViewHolder, item: AfterSaleGoodInfo) {
                if (item.commodity != null) {
                    helper.setText(com.cyrevex.hgb.R.id.iv_good_name, item.commodity!!.title)
                }
                if (item.stock != null) {
                    Glide.with(mContext).load(item.stock!!.image)
                        .into(helper.getView<View>(com.cyrevex.hgb.R.id.iv_goods_pic) as ImageView)
                }
                helper.setText(com.cyrevex.hgb.R.id.tv_order_good_num, "数量：${item.num}")
                helper.setText(com.cyrevex.hgb.R.id.tv_order_num, "订单号：${item.afterStateOrderNo}")
                // Only afterType 1 and 2 have labels. Any other value leaves tv_order_status as
                // the layout or a recycled row left it.
                when {
                    item.afterType == 1 -> helper.setText(R.id.tv_order_status, "维修")
                    item.afterType == 2 -> helper.setText(R.id.tv_order_status, "退货")
                }

                // TextUtils.isEmpty treats both null and "" as empty. Either shows the
                // review-pending label and hides the description row. Any other text shows the row
                // with that text.
                if (TextUtils.isEmpty(item.statusDetail)) {
                    helper.setText(R.id.tv_order_msg, "(审核中)")
                    helper.setVisible(R.id.ll_status_desc, false)
                } else {
                    helper.setVisible(R.id.ll_status_desc, true)
                    helper.setText(R.id.tv_order_status_desc, item.statusDetail)
                    helper.setText(R.id.tv_order_msg, "(审核通过)")
                }
                helper.getView<View>(R.id.tv_after_cancel)
                    .setOnClickListener {
                        // The click is ignored whenever isValidClick() returns true.
                        if (isValidClick()) return@setOnClickListener
                        // The same button serves two actions: afterStateStatus 8 opens the receipt
                        // confirmation for this afterStateId, and every other status opens the
                        // cancel dialog.
                        if (item.afterStateStatus == 8) {
                            confirmReceipt("${item.afterStateId}")
                        } else {
                            cancelApply(item)
                        }
                    }
                helper.getView<View>(R.id.tv_after_service)
                    .setOnClickListener {
                        if (isValidClick()) return@setOnClickListener
                        // Reads cached profile values through SPUtil with "" as the default, then
                        // casts each to String.
                        val icon = SPUtil.get(mContext, "avatar", "") as String
                        val name = SPUtil.get(mContext, "nick", "") as String
                        val phone = SPUtil.get(mContext,
                            "mobile", "") as String
                        val h5path = SPUtil.get(mContext, "h5_home_path", "") as String
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("head", icon)
                        jsonObject.addProperty("名称", name)
                        jsonObject.addProperty("手机", phone)
                        try {
                            // The JSON is URL-encoded so it can be passed as one query value. For
                            // example, {"head":"a"} becomes %7B%22head%22%3A%22a%22%7D. Every Java
                            // platform must support UTF-8, so the catch below does not run for
                            // this charset.
                            val urlEncoder = URLEncoder.encode(jsonObject.toString(), "UTF-8")
                            WebPageActivity
                                .openActivity(mContext,"$h5path/customer_service.html?customer=$urlEncoder")
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                    }
            }
        }
    }

    private var myAdapter2: BaseQuickAdapter<*, *>? = null
    private fun initAdapter2() {
        myAdapter2 = object :
            BaseQuickAdapter<AfterSaleGoodInfo, BaseViewHolder>(
                R.layout.item_after_sale2, mData
            ) {
            override fun convert(helper: BaseViewHolder, item: AfterSaleGoodInfo) {
                if (item.commodity != null) {
                    helper.setText(com.cyrevex.hgb.R.id.iv_good_name, item.commodity!!.title)
                }
                if (item.stock != null) {
                    Glide.with(mContext).load(item.stock!!.image)
                        .into(helper.getView<View>(com.cyrevex.hgb.R.id.iv_goods_pic) as ImageView)
                }
                helper.setText(com.cyrevex.hgb.R.id.tv_order_good_num, "数量：${item.num}")
                // This tab shows sequenceNbr as the order number, while tab 1 shows
                // afterStateOrderNo.
                helper.setText(com.cyrevex.hgb.R.id.tv_order_num, "订单号：${item.sequenceNbr}")
                when {
                    item.afterType == 1 -> helper.setText(R.id.tv_order_status, "维修")
                    item.afterType == 2 -> helper.setText(R.id.tv_order_status, "退货")
                }
                // The string template prints a null statusMsg as "(null)".
                helper.setText(R.id.tv_order_msg, "(${item.statusMsg})")
                // Statuses 3, 5, 7 and 9 colour the status and message color_AEAEAE. Every other
                // status uses color_FF610B. Both colours are set on each bind, so recycled rows
                // never keep the previous row's colour.
                if (item.afterStateStatus == 3
                    || item.afterStateStatus == 5
                    || item.afterStateStatus == 7
                    || item.afterStateStatus == 9) {
                    // mContext!! throws if the adapter binds while the fragment has no context.
                    helper.setTextColor(R.id.tv_order_status,
                        ContextCompat.getColor(mContext!!, R.color.color_AEAEAE))
                    helper.setTextColor(R.id.tv_order_msg,
                        ContextCompat.getColor(mContext!!, R.color.color_AEAEAE))
                } else {
                    helper.setTextColor(R.id.tv_order_status,
                        ContextCompat.getColor(mContext!!, R.color.color_FF610B))
                    helper.setTextColor(R.id.tv_order_msg,
                        ContextCompat.getColor(mContext!!, R.color.color_FF610B))
                }
            }
        }
    }

    /**
     * Picks the loader from the same currentPosition that chose the adapter, so data and row
     * layout always belong to the same tab.
     */
    private fun getData() {
        when (currentPosition) {
            0 -> getTable0Data()
            1 -> getTable1Data()
            2 -> getTable2Data()
        }
    }

    /**
     * Called by srl_view both for pull-to-refresh and for autoRefresh from onResume and
     * confirmReceipt.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    private fun getTable0Data() {
        // Sent empty: no filters or paging parameters are passed.
        val map = HashMap<String, Any>()
        addDispose(
            RetrofitService.getInstance().createShowApi()
                .getAllFinishedOrder(map)
                .compose(Transformer.io_main <BaseListBean<AfterSaleGoodInfo>>())
                .subscribe(Consumer {
                    // Stops the refresh spinner first, so it ends whatever code comes back.
                    finishLoading()
                    // Only code 200 with non-null data changes the list. Any other response shows
                    // its msg and leaves the previous rows and empty view untouched.
                    if (it.code == 200 && it.data != null) {
                        if (it.data.size > 0) {
                            layout_empty.visibility = View.GONE
                            mData.clear()
                            for (item in it.data) {
                                // Tags each row with its tab: 1 here, 2 in getTable1Data and 3 in
                                // getTable2Data. Nothing in this fragment reads the tag.
                                item.classify = 1
                                mData.add(item)
                            }
                            myAdapter0?.notifyDataSetChanged()
                        } else {
                            // An empty result clears the old rows. Because mData was just cleared,
                            // the size check below always passes and the empty layout is shown.
                            mData.clear()
                            myAdapter0?.notifyDataSetChanged()
                            if (mData.size < 1) {
                                layout_empty.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        showToast(it.msg)
                    }
                }, object : OnErrorCallBack() {
                    // Errors only stop the spinner and log the message. The list and empty view
                    // stay as they were.
                    override fun error(errorCode: Int, errorMsg: String?) {
                        finishLoading()
                        Log.e(TAG, errorMsg.toString())
                    }
                }))
    }

    /**
     * Same flow as getTable0Data, but it requests unfinished after-sale entries, tags rows 2 and
     * redraws myAdapter1.
     */
    private fun getTable1Data() {
        val map = HashMap<String, Any>()
        addDispose(
            RetrofitService.getInstance().createShowApi()
                .getAfterStateByNoFinished(map)
                .compose(Transformer.io_main<BaseListBean<AfterSaleGoodInfo>>())
                .subscribe(Consumer {
                    finishLoading()
                    if (it.code == 200 && it.data != null) {
                        if (it.data.size > 0) {
                            layout_empty.visibility = View.GONE
                            mData.clear()
                            for (item in it.data) {
                                item.classify = 2
                                mData.add(item)
                            }
                            myAdapter1?.notifyDataSetChanged()
                        } else {
                            mData.clear()
                            myAdapter1?.notifyDataSetChanged()
                            if (mData.size < 1) {
                                layout_empty.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        showToast(it.msg)
                    }
                }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String?) {
                        finishLoading()
                        Log.e(TAG, errorMsg.toString())
                    }
                }))
    }

    /**
     * Same flow again, but it requests the full after-sale list, tags rows 3 and redraws
     * myAdapter2.
     */
    private fun getTable2Data() {
        val map = HashMap<String, Any>()
        addDispose(
            RetrofitService.getInstance().createShowApi()
                .getAllAfterStateList(map)
                .compose(Transformer.io_main <BaseListBean<AfterSaleGoodInfo>>())
                .subscribe(Consumer {
                    finishLoading()
                    if (it.code == 200 && it.data != null) {
                        if (it.data.size > 0) {
                            layout_empty.visibility = View.GONE
                            mData.clear()
                            for (item in it.data) {
                                item.classify = 3
                                mData.add(item)
                            }
                            myAdapter2?.notifyDataSetChanged()
                        } else {
                            mData.clear()
                            myAdapter2?.notifyDataSetChanged()
                            if (mData.size < 1) {
                                layout_empty.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        showToast(it.msg)
                    }
                }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String?) {
                        finishLoading()
                        Log.e(TAG, errorMsg.toString())
                    }
                }))
    }

    /**
     * Reached only from tab 1's cancel button. It asks for confirmation first, and the request
     * runs only from the positive button.
     */
    internal fun cancelApply(item: AfterSaleGoodInfo) {
        val dialog = ActionDialog(mContext)
        dialog
            .setTitle(resources.getString(R.string.warm_prompt))
            .setMessage(resources.getString(R.string.tip_cancel_apply_aftersale))
            .setNegativeButton(resources.getString(R.string.cancel), null)
            .setPositiveButton(resources.getString(R.string.confirm), View.OnClickListener {
                dialog.dismiss()
                showLoadingDialog()
                var map = HashMap<String, Any>()
                // The id is sent as a string built from afterStateId.
                map["afterStateId"] = "${item.afterStateId}"
                addDispose(RetrofitService.getInstance().createShowApi()
                    .cancelAfterState(map)
                    .compose(Transformer.io_main<BaseBean<Boolean>>())
                    .subscribe(Consumer {
                        hideLoadingDialog()
                        // Compares against true so that a null data field counts as failure and
                        // shows the server message.
                        if (it.data == true) {
                            showToast("取消成功")
                            // Removes the row locally instead of reloading the tab. List.remove
                            // drops the first element equal to item, so the result depends on
                            // AfterSaleGoodInfo's equality.
                            mData.remove(item)
                            myAdapter1?.notifyDataSetChanged()
                        } else {
                            showToast(it.msg)
                        }
                    }, object : OnErrorCallBack() {
                        // Network errors only close the loading dialog, and the user gets no
                        // message.
                        override fun error(errorCode: Int, errorMsg: String) {
                            hideLoadingDialog()
                        }
                    }))
            })
        dialog.show()
    }

    /**
     * Reached from tab 1 when afterStateStatus is 8. It takes the id already converted to a
     * string.
     */
    internal fun confirmReceipt(afterStateId: String) {
        val dialog = ActionDialog(mContext)
        dialog
            .setTitle(resources.getString(R.string.confirm_receipt))
            .setNegativeButton(resources.getString(R.string.cancel), null)
            .setPositiveButton(resources.getString(R.string.confirm),
                View.OnClickListener {
                    showLoadingDialog()
                    val map = HashMap<String, Any>()
                    map["afterStateId"] = afterStateId
                    addDispose(RetrofitService.getInstance().createShowApi()
                        .userEntrySign(map)
                        .compose(Transformer.io_main<BaseBean<Boolean>>())
                        .subscribe(Consumer {
                            hideLoadingDialog()
                            // Requires both code 200 and data true. Success reloads the whole tab
                            // through autoRefresh rather than editing mData. Any other response
                            // closes the loading dialog without a message.
                            if (it.code == 200 && it.data == true) {
                                showToast("您已确认收货")
                                srl_view.autoRefresh()
                            }
                        }, object : OnErrorCallBack() {
                            override fun error(errorCode: Int, errorMsg: String) {
                                hideLoadingDialog()
                            }
                        }))
                })
        dialog.show()
    }

    /**
     * Loaders call this on both success and error. finishRefresh runs only while srl_view is
     * refreshing.
     */
    private fun finishLoading() {
        if (srl_view.isRefreshing) {
            srl_view.finishRefresh()
        }
    }

    companion object {
        /**
         * Stores the tab under "current", the key initData reads, so fragments built here never
         * reach the arguments!! failure.
         */
        fun newInstance(current: Int): AfterSaleFragment {
            val bundle = Bundle()
            bundle.putInt("current", current)
            val fragment = AfterSaleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
