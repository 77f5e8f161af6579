/*
 * Shows one category's on-sale goods in a pull-to-refresh list and opens a detail screen when an
 * item is tapped. newInstance stores the category title in the arguments, and init turns it into a
 * type id and wires up the refresh layout and adapter. Becoming visible or pulling to refresh
 * resets mPage to 1 and calls loadData. loadData fetches on an IO thread and hands results on the
 * main thread to setGoodsList, which fills the mGoodsData list the adapter shares.
 */
package com.sydedex.hgb.ui.store

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.core.base.BaseFragment
import com.base.core.common.RxSchedulers
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.ClickUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.ui.home.bean.GoodsBean
import com.sydedex.hgb.ui.store.adapter.GoodsListAdapter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_goods_list.*

import java.util.ArrayList
import java.util.HashMap

class OnsaleGoodListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    lateinit var goodsListAdapter: GoodsListAdapter
    /**
     * The adapter holds this same list instance, so changing it and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    private var mGoodsData = ArrayList<GoodsBean>()
    /**
     * Stays 0 when the title matches none of the cases in init.
     */
    var goodType = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_list
    }

    override fun init(savedInstanceState: Bundle?) {
        val index = arguments!!.getString("index", "")
        // Map the category tab title to the server's type id
        when (index) {
            "全部" -> goodType = 0
            "手机" -> goodType = 1
            "平板" -> goodType = 2
            "笔记本" -> goodType = 3
            "电视" -> goodType = 5
            "相机" -> goodType = 4
        }

        srl_goods_list.setOnRefreshListener(this)
        srl_goods_list.setOnLoadMoreListener(this)

        rv_goods_list.layoutManager = LinearLayoutManager(mActivity)
        goodsListAdapter = GoodsListAdapter(mGoodsData)
        rv_goods_list.adapter = goodsListAdapter
        goodsListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtil.isFastDoubleClick(view.id)) {
                val intent = Intent(mActivity, GoodDetialActivity::class.java)
                // The position indexes mGoodsData directly, which holds because the adapter was
                // built over that list.
                intent.putExtra("goodId", mGoodsData[position].commodityId)
                startActivity(intent)
            }
        }
    }

    companion object {

        fun newInstance(index: String): OnsaleGoodListFragment {
            val instance = OnsaleGoodListFragment()
            val bundle = Bundle()
            bundle.putString("index", index)
            instance.arguments = bundle
            return instance
        }

        fun newInstance(): OnsaleGoodListFragment {
            return OnsaleGoodListFragment()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs every time this tab becomes visible, so each visit reloads from the first page.
        if (isVisibleToUser) {
            mPage = 1
            loadData()
        }
    }


    fun loadData() {
        val map = HashMap<String, Any>()
        map["activity"] = 2
        map["type_id"] = goodType

        rxManager.add(RetrofitService.getInstance().createShowApi().getNewOrOnsaleGoodList(map)
            .compose(RxSchedulers.io_main())
            .subscribe(Consumer<BaseListBean<GoodsBean>> {
                hideStateLayout()
                // Only an empty first page shows the empty state. An empty later page falls
                // through and appends nothing, and mPage still advances in both cases.
                if (mPage == 1 && it.data.size == 0) {
                    showEmpty()
                    mPage++
                    return@Consumer
                }
                setGoodsList(it.data)
                mPage++
            }, Consumer {
                showError()
            })
        )
    }


    fun setGoodsList(goodsList: List<GoodsBean>) {
        // Page 1 replaces the list and later pages append to it. For example, after a refresh
        // mPage is 1, so ten returned items replace the list, and then loadData moves mPage to 2.
        if (mPage == 1) mGoodsData.clear()
        mGoodsData.addAll(goodsList)
        goodsListAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // This runs right after the asynchronous request starts, so the indicator closes before
        // the results arrive.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
    }
}
