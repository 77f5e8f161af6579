/*
 * Shows a paged list of goods in one category, choosing the category from the tab label it is
 * created with. init maps that label to a numeric type, wires the pull-to-refresh callbacks and
 * binds an adapter over the mGoodsData list. Loading starts when the fragment becomes visible or
 * the user pulls to refresh; both reset mPage to 1 before loadData. Each response either shows the
 * empty state or passes its rows to setGoodsList, which replaces or appends them depending on
 * mPage.
 */
package com.sydedex.hgb.ui.store

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.core.base.BaseFragment
import com.base.core.common.RxSchedulers
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.ClickUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.ui.home.bean.GoodsBean
import com.sydedex.hgb.ui.store.adapter.GoodsListAdapter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_goods_list.*

class NewGoodListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    var goodType = 0
    //归属分类 (0全部 1手机 2平板 3笔记本 4相机 5电视)
    lateinit var goodsListAdapter: GoodsListAdapter
    // Shared by reference with the adapter, so changes here show up after notifyDataSetChanged.
    private var mGoodsData: ArrayList<GoodsBean> = ArrayList()
    override fun init(savedInstanceState: Bundle?) {
        // The one-argument newInstance is the only factory that sets this argument.
        val index = arguments!!.getString("index", "")
        // A label outside these six leaves goodType at 0.
        when (index) {
            "全部" -> {
                goodType = 0
            }
            "手机" -> {
                goodType = 1
            }
            "平板" -> {
                goodType = 2
            }
            "笔记本" -> {
                goodType = 3
            }
            "相机" -> {
                goodType = 4
            }
            "电视" -> {
                goodType = 5
            }
            else -> {
            }
        }
        srl_goods_list.setOnRefreshListener(this)
        srl_goods_list.setOnLoadMoreListener(this)
        rv_goods_list.layoutManager = LinearLayoutManager(mActivity)
        goodsListAdapter = GoodsListAdapter(mGoodsData)
        rv_goods_list.adapter = goodsListAdapter
        // Position i indexes mGoodsData directly, which works because the adapter was built over
        // this same list.
        goodsListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _: BaseQuickAdapter<*, *>?, view: View, i: Int ->
            if (!ClickUtil.isFastDoubleClick(view.id)) {
                val intent = Intent(mActivity, GoodDetialActivity::class.java)
                intent.putExtra("goodId", mGoodsData[i].commodityId)
                startActivity(intent)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loading runs each time the page becomes visible, so switching back to a tab fetches its
        // first page again.
        if (isVisibleToUser) {
            mPage = 1
            loadData()
        }
    }

    fun loadData() {
        val params: MutableMap<String, Any?> = HashMap()
        params["activity"] =1
        params["type_id"] = goodType
        rxManager.add(RetrofitService.getInstance().createShowApi().getNewOrOnsaleGoodList(params).
        compose(RxSchedulers.io_main()).subscribe(Consumer<BaseListBean<GoodsBean>> { bean ->
            hideStateLayout()
            // On an empty first page, mPage still increments, so a later non-refresh load would
            // append rather than replace.
            if (mPage == 1 && bean.data.size == 0) {
                showEmpty()
                mPage++
                return@Consumer
            }
            setGoodsList(bean.data)
            mPage++
        }, Consumer { showError() }))
    }

    fun setGoodsList(goodsList: List<GoodsBean>) {
        // Page 1 replaces the list, so a refresh or a revisit never duplicates rows.
        if (mPage == 1) {
            mGoodsData.clear()
        }
        mGoodsData.addAll(goodsList)
        goodsListAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // Runs right after the request is queued, so the spinner stops before the response
        // arrives.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Only stops the load-more indicator; no request is made here, so data comes only from
        // page-1 loads.
        refreshLayout.finishLoadMore()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_list
    }

    companion object {
        fun newInstance(index: String): NewGoodListFragment {
            val fragment = NewGoodListFragment()
            val bundle = Bundle()
            bundle.putString("index", index)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(): NewGoodListFragment {
            return NewGoodListFragment()
        }
    }
}
