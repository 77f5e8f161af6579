/*
 * Shows a refreshable list of goods fetched for one category with activity 1, and opens a goods
 * detail screen on a tapped item. init reads the "index" argument set by newInstance into
 * goodType, then hooks the refresh layout, RecyclerView and adapter together. loadData posts
 * activity and goodType, and its success handler hands the items to setGoodsList. The adapter, the
 * click handler and setGoodsList all work on mGoodsData, and mPage decides whether a response
 * replaces or extends it. Visibility and pull-to-refresh both reset mPage to 1 before loading.
 */
package com.sydedex.hgb.view.fragment

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.core.base.BaseFragment
import com.base.core.common.RxSchedulers
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.ClickUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.ui.home.bean.GoodsBean
import com.sydedex.hgb.ui.store.GoodDetialActivity
import com.sydedex.hgb.ui.store.adapter.GoodsListAdapter

import io.reactivex.functions.Consumer

class MarketNewFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Sent as type_id; remains 0 when no known label matches.
     */
    var goodType = 0
    lateinit var goodsListAdapter: GoodsListAdapter
    private var mGoodsData: ArrayList<GoodsBean> = arrayListOf()
    override fun init(savedInstanceState: Bundle?) {
        // Without the key the default "" comes back, and without arguments the result is null;
        // both fall through the when, leaving goodType at 0.
        val index = arguments?.getString("index", "")
        when (index) {
            "全部" -> goodType = 0
            "手机" -> goodType = 1
            "平板" -> goodType = 2
            "笔记本" -> goodType = 3
            "相机" -> goodType = 4
            "电视" -> goodType = 5
        }
        // This fragment receives both gestures; view!! throws if init is called before the view is
        // created.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_goods_list).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_goods_list).setOnLoadMoreListener(this)
        view!!.findViewById<RecyclerView>(R.id.rv_goods_list).layoutManager = LinearLayoutManager(mActivity)
        // Built over mGoodsData; setGoodsList edits that list in place and then notifies this
        // adapter.
        goodsListAdapter = GoodsListAdapter(mGoodsData)
        view!!.findViewById<RecyclerView>(R.id.rv_goods_list).adapter = goodsListAdapter
        goodsListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtil.isFastDoubleClick(view.id)) {
                //item被点击
                val intent = Intent(mActivity, GoodDetialActivity::class.java)
                // The tapped position is looked up in mGoodsData, so adapter rows must keep that
                // list's order.
                intent.putExtra("goodId", mGoodsData[position].commodityId)
                startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_list
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Every time the page turns visible it loads from page 1, so the next response replaces
        // the shown items.
        if (isVisibleToUser) {
            mPage = 1
            loadData()
        }
    }

    fun loadData() {
        val map = HashMap<String,Any>()
        // MarketExPriceFragment sends 2 here; type_id narrows the category.
        map["activity"]=1
        map["type_id"]=goodType
        rxManager.add(
                RetrofitService.getInstance().createShowApi().getNewOrOnsaleGoodList(map)
                        .compose(RxSchedulers.io_main())
                        .subscribe(object : Consumer<BaseListBean<GoodsBean>> {
                            override fun accept(bean: BaseListBean<GoodsBean>) {
                                hideStateLayout()
                                // An empty first page clears the old items and shows the empty
                                // state. The counter still advances.
                                if (mPage == 1) {
                                    if (bean.data.size == 0) {
                                        setGoodsList(bean.data)
                                        showEmpty()
                                        mPage++
                                        return
                                    }
                                }
                                setGoodsList(bean.data)
                                // Increased only after setGoodsList has checked for 1: a first
                                // response of 8 items replaces the list and leaves mPage at 2, so
                                // a later response without a reset is appended.
                                mPage++
                            }

                        }, Consumer {
                            // On failure the error state is shown, and neither the items nor mPage
                            // change.
                            showError()
                        })
        )
    }

    fun setGoodsList(goodsList: List<GoodsBean>) {
        // Old items are dropped only for page 1; every other mPage value appends.
        if (mPage == 1) {
            mGoodsData.clear()
        }
        mGoodsData.addAll(goodsList)
        goodsListAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // Runs right after loadData returns, not once the response handler has run.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Just closes the load-more indicator; nothing is requested and mPage stays the same.
        refreshLayout.finishLoadMore()
    }

    companion object {
        /**
         * Stores the label under "index", the key init reads to choose goodType.
         */
        fun newInstance(index: String): MarketNewFragment{
            val fragment = MarketNewFragment()
            val args = Bundle()
            args.putString("index", index)
            fragment.arguments = args
            return fragment
        }

        /**
         * With no arguments, init keeps goodType at 0.
         */
        fun newInstance(): MarketNewFragment {
            return MarketNewFragment()
        }
    }
}
