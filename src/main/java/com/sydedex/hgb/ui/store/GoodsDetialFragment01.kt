/*
 * Shows one product's detail page: banner images, title, price, stock, selectable parameters and
 * the first five comments. init wires the views and loads comments, and lazyLoad then chains
 * loadGoodData, getStock and initView, so initView runs only after both the product and its stock
 * list have arrived. State is kept in fields such as skuCode, the prices and KucunDataList.
 * EventBus events from other screens update those fields and the labels. The ZhiJieMai and
 * XingYongGou events read them to open an order screen.
 */
package com.sydedex.hgb.ui.store

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.core.base.BaseFragment
import com.base.core.common.EventBusUtil
import com.base.core.tools.DisplayUtils
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.base.Singleton
import com.sydedex.hgb.common.GlideImageLoader
import com.sydedex.hgb.event.IsCollectedEvent
import com.sydedex.hgb.event.ScrollViewScrollToTopEvent
import com.sydedex.hgb.event.SellOutEvent
import com.sydedex.hgb.event.SrollToBottomEvent
import com.sydedex.hgb.event.XingYongGou
import com.sydedex.hgb.event.ZhiJieMai
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.home.bean.GoodsBean
import com.sydedex.hgb.ui.store.adapter.CommentListAdapter
import com.sydedex.hgb.ui.store.adapter.GoodsParamsAdapter
import com.sydedex.hgb.ui.store.bean.GoodCommentBean
import com.sydedex.hgb.ui.store.bean.GoodParamsBean
import com.sydedex.hgb.ui.store.bean.KucunBean
import com.sydedex.hgb.ui.store.bean.ParamsChooseEvent
import com.sydedex.hgb.util.ToastUtil
import com.sydedex.hgb.view.activity.OrderByCreditActivity
import com.sydedex.hgb.widget.ObservableScrollView
import kotlinx.android.synthetic.main.fragment_goods_detial.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class GoodsDetialFragment01 : BaseFragment(), View.OnClickListener, ObservableScrollView.SrollToBottomListener,
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Assigned only through setListeren; being lateinit, it must not be read before that call.
     */
    lateinit var mListener: ObservableScrollView.ScrollViewListener
    lateinit var paramsAdapter: GoodsParamsAdapter
    lateinit var commentListAdapter: CommentListAdapter
    lateinit var goodData: GoodsBean
    var isCollect = false
    var isLoadDataFinish = false
    var handler = Handler()
    val commentData = ArrayList<GoodCommentBean>()
    /**
     * Stays at -1 until initView finds a stock entry whose params match the preselected values, or
     * a ParamsChooseEvent arrives; the order screens receive whatever value is held at that
     * moment.
     */
    var skuCode = -1
    var salesPrice = -1.0f
    var retailPrice = -1.0f
    var mChooseParams = ""
    /**
     * Filled by getStock; the order handlers search it by skuCode to resolve mChooseParams.
     */
    val KucunDataList = ArrayList<KucunBean>()
    /**
     * Never cleared here, so each initView run appends the parsed images after any earlier ones.
     */
    var mBanners = mutableListOf<String>()

    var goodId = -1

    /**
     * Called by BaseFragment when the page is loaded lazily; goodId must already be set by init,
     * or -1 is requested.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        loadGoodData(goodId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_detial
    }

    override fun init(savedInstanceState: Bundle?) {
        // Auto load-more is off and the footer trigger rate is raised, so onLoadMore fires only on
        // a deliberate pull past the bottom.
        good_detail01.setOnRefreshListener(this)
        good_detail01.setOnLoadMoreListener(this)
        good_detail01.setFooterTriggerRate(1.5f);
        good_detail01.setEnableAutoLoadMore(false)
        osv_goods_detial.setSrollToBottomListener(this)
        // Top padding of the status bar height keeps the banner area clear of the status bar.
        ll_banner.setPadding(0, DisplayUtils.getStatusBarHeight(activity), 0, 0)
        EventBusUtil.register(this)
        // The !! means the fragment must be built with arguments, as newInstance does; otherwise
        // this throws.
        goodId = arguments!!.getInt("goodId")
        rv_good_comment.layoutManager = LinearLayoutManager(context)
        commentListAdapter = CommentListAdapter(commentData)
        rv_good_comment.adapter = commentListAdapter
        loadCommentData()
        initEvent()
    }

    private fun loadCommentData() {
        val params: MutableMap<String, Any> = HashMap()
        params["commodity_id"] = goodId
        params["pageNum"] = 1
        params["pageSize"] = 5
        // Requests page 1 with page size 5, so at most five comments are shown and there is no
        // paging here.
        rxManager.add(
            RetrofitService.getInstance().createShowApi().getCommentListByCommodityId(params)
                .compose(Transformer.io_main()).subscribe({
                    // When mPage is 1 and the reply holds no comments, the list and adapter are
                    // left as they were.
                    if (mPage == 1) {
                        if (it.data.size == 0) {
                            return@subscribe
                        }

                    }
                    commentData.clear()
                    commentData.addAll(it.data)
                    commentListAdapter.notifyDataSetChanged()

                }, {
                    LogUtil.d(it.message)
                })
        )
    }

    private fun initEvent() {
        tv_down.setOnClickListener(this)
        tv_up.setOnClickListener(this)
    }

    /**
     * The ids go as a JSON array string holding one id (goodId 42 gives "[42]"), and only the
     * first returned item is used.
     */
    private fun loadGoodData(goodId: Int) {
        val userNo = SPUtil.get(context, "userNo", "") as String
        val params = HashMap<String, Any>()
        val jsonArray = JSONArray()
        jsonArray.put(goodId)
        params["ids"] = jsonArray.toString()
        params["userNo"] = userNo

        rxManager.add(RetrofitService
            .getInstance()
            .createShowApi()
            .getGoodDetailByIds(params)
            .compose(Transformer.io_main())
            .subscribe({
                goodData = it.data[0]
                // A collect value of 1 marks the item as collected and tells other listeners
                // through IsCollectedEvent.
                if (goodData.collect == 1) {
                    isCollect = true
                    EventBusUtil.sendEvent(IsCollectedEvent())
                }
                // getStock is only started after goodData is assigned, because its callback passes
                // goodData to initView.
                getStock(goodData.commodityId)
            }, {
                LogUtil.d(it.message)
            }))
    }

    private fun getStock(goodId: Int) {
        val params: MutableMap<String, Any> = HashMap()
        params["commodity_id"] = goodId
        rxManager.add(
            RetrofitService.getInstance()
                .createShowApi()
                .getStock(params)
                .compose(Transformer.io_main())
                .subscribe({
                    // The list is replaced rather than appended, so a repeated call leaves one
                    // copy of each stock entry.
                    KucunDataList.clear()
                    KucunDataList.addAll(it.data)
                    initView(goodData)
                }, {
                    LogUtil.d(it.message)
                })
        )
    }

    private fun initView(item: GoodsBean) {
        // Any failure while parsing images is swallowed, so the banner stays empty and the rest of
        // the page still fills.
        try {
            val images = item.images
            val jsonArray = JSONArray(images)
            for (i in 0 until jsonArray.length()) {
                mBanners!!.add(jsonArray.get(i).toString())
            }
            setBannerData(mBanners)
        } catch (e: Exception) {
        }

        tv_order_price.text = "¥${item.priceInterval}"
        tv_order_name.text = item.title
        tv_des.text = item.subtitle
        var mParams = Singleton.jsonToList(item.params, GoodParamsBean::class.java) as ArrayList<GoodParamsBean>
        rv_params.layoutManager = LinearLayoutManager(context)
        // Holds one string per parameter group, read from the first element of that group's value
        // list, in group order.
        val paramsFileData = ArrayList<String>()
        for (i in 0 until mParams.size) {
            paramsFileData.add(mParams[i].value[0].size)
        }
        val paramsDataList = ArrayList<JSONArray>()
        for (i in 0 until KucunDataList.size) {
            val params = KucunDataList[i].params
            // Stock entries whose params are not a valid JSON array are skipped, so paramsDataList
            // can be shorter than KucunDataList.
            try {
                val jsonParams = JSONArray(params)
                paramsDataList.add(jsonParams)
            } catch (e: Exception) {
            }
        }
        paramsAdapter = GoodsParamsAdapter(
            mParams,
            KucunDataList,
            paramsDataList,
            paramsFileData
        )
        // A stock entry is selected when each element of its params array equals some string in
        // paramsFileData. For example, with paramsFileData ["A","X"] and params ["A","X"], index
        // goes 1 then 2, equal to the length 2. If several entries match, the last one overwrites
        // the price, skuCode and stock label.
        for (i in 0 until paramsDataList.size) {
            val jsonArray = paramsDataList[i]
            var index = 0
            for (j in 0 until jsonArray.length()) {
                for (m in 0 until paramsFileData.size) {
                    if (jsonArray.get(j) == paramsFileData[m]) {
                        index++
                        //规格全选中
                        if (index == jsonArray.length()) {
                            salesPrice = KucunDataList[i].salesPrice
                            retailPrice = KucunDataList[i].retailPrice
                            skuCode = KucunDataList[i].skuCode
                            mChooseParams = KucunDataList[i].params
                            val stock = KucunDataList[i].stock
                            tv_sell_num.text = "库存${stock}"
                            tv_order_price.text =
                                "¥${Singleton.deleteRMBZero(salesPrice.toString())}"
                        }
                    }
                }
            }
        }
        rv_params.adapter = paramsAdapter
        // The comment list is hidden by the product's commentNum alone, not by how many comments
        // the request returned.
        if (item.commentNum == 0){
            rv_good_comment.visibility = View.GONE
            tv_no_comment.visibility = View.VISIBLE
        }
        isLoadDataFinish = true
    }

    fun setBannerData(bannerData: List<String>) {
        banner_good_detail.setBannerStyle(2)
        banner_good_detail.setDelayTime(5000)
        banner_good_detail.setIndicatorGravity(6)
        banner_good_detail.setImages(bannerData).setImageLoader(GlideImageLoader()).start()
    }

    fun setListeren(listen: ObservableScrollView.ScrollViewListener) {
        mListener = listen
    }

    override fun srollToBottom() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    companion object {
        /**
         * Puts goodId in the arguments bundle, which init later reads back under the same key.
         */
        fun newInstance(goodId: Int): GoodsDetialFragment01 {
            val fragment = GoodsDetialFragment01()
            val bundle = Bundle()
            bundle.putInt("goodId", goodId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.cyrevex.hgb.R.id.tv_down -> {
                val num = Integer.parseInt(tv_good_num.text.toString())
                // The count never drops below 1: at 1 the decrement is skipped, so the label stays
                // at 1.
                if (num >= 2) tv_good_num.text = "${num - 1}"
            }
            com.cyrevex.hgb.R.id.tv_up -> {
                // Increments without an upper limit; parseInt throws if the label ever holds
                // non-numeric text.
                val num = Integer.parseInt(tv_good_num.text.toString())
                tv_good_num.text = "${num + 1}"
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ZhiJieMai) {
        val text = tv_sell_num.text
        // Compares against the same text the SellOutEvent handler writes, so a sold-out state
        // blocks the purchase.
        if (text.trim().toString() == "售罄") {
            ToastUtil.showToast("请选择其他套餐")
            return
        }

        // The count is sent as the label's string, not as a number.
        var intent = Intent(context, OrderByMoneyActivity::class.java)
        intent.putExtra("goodId", goodId)
        intent.putExtra("goodNum", tv_good_num.text.toString())
        intent.putExtra("skuCode", skuCode)
        intent.putExtra("realPrice", salesPrice)
        intent.putExtra("retailPrice", retailPrice)
        // ParamsChooseEvent updates skuCode but not mChooseParams, so the params are looked up
        // here by skuCode. With no match, the last value set in initView or by an earlier purchase
        // is kept.
        for (i in 0 until KucunDataList.size) {
            if (KucunDataList[i].skuCode == skuCode) {
                mChooseParams = KucunDataList[i].params
            }
        }
        intent.putExtra("chooseParams", mChooseParams)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: XingYongGou) {
        val text = tv_sell_num.text
        if (text.trim().toString() == "售罄") {
            ToastUtil.showToast("已售罄")
            return
        }
        var intent = Intent(context, OrderByCreditActivity::class.java)
        intent.putExtra("goodId", goodId)
        intent.putExtra("skuCode", skuCode)
        intent.putExtra("realPrice", salesPrice)
        intent.putExtra("retailPrice", retailPrice)
        for (i in 0 until KucunDataList.size) {
            if (KucunDataList[i].skuCode == skuCode) {
                mChooseParams = KucunDataList[i].params
            }
        }
        intent.putExtra("chooseParams", mChooseParams)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ParamsChooseEvent) {
        salesPrice = event.salesPrice
        skuCode = event.skuCode
        retailPrice = event.retailPrice
        // Replaces the stock label, which also clears any sold-out text that would block the
        // purchase handlers.
        tv_sell_num.text = "库存:${event.stock}"
        tv_order_price.text = "¥${Singleton.deleteRMBZero(event.salesPrice.toString())}"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SellOutEvent) {
        tv_sell_num.text = "售罄"
        // The guard covers a SellOutEvent that arrives before loadGoodData has assigned goodData.
        if (this::goodData.isInitialized)
            tv_order_price.text = "¥${goodData.priceInterval}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ScrollViewScrollToTopEvent) {
        osv_goods_detial.scrollTo(0, 0)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Ends the refresh at once and reloads nothing.
        refreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // The event goes out one second later on the main-thread Handler, while the load-more
        // state is ended at once.
        handler.postDelayed(Runnable { EventBusUtil.sendEvent(SrollToBottomEvent()) }, 1000)
        refreshLayout?.finishLoadMore()
    }
}
