/*
 * Shows a paged list of records fetched by downListTaoGood for the stored userNo in a
 * RecyclerView, with pull-to-refresh and load-more. mPage and taoGoodList are shared state:
 * initData requests page mPage, setTaoGoodsList clears the list only while mPage is 1, and mPage
 * is advanced only after that. The adapter wraps taoGoodList itself, so init must build it before
 * the first initData call.
 */
package com.sydedex.hgb.ui.mine

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.core.base.BaseActivity
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.common.ConstantKey
import com.sydedex.hgb.event.PutonTaoGoodEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.adapter.OutOfGoodListAdapter
import com.sydedex.hgb.ui.mine.bean.TaoGoodDownList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OutOfStockActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {
    lateinit var adapter: OutOfGoodListAdapter
    /**
     * The adapter holds this same list, so the view updates when this list is changed and
     * notifyDataSetChanged is called.
     */
    val taoGoodList = ArrayList<TaoGoodDownList.RecordsBean>()

    /**
     * The next page to request, starting at 1; a refresh resets it to 1.
     */
    var mPage = 1

    override fun getLayoutId(): Int = R.layout.activity_out_of_stock

    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text = "下架宝贝"
        var rv_out_of = findViewById<RecyclerView>(R.id.rv_out_of)
        rv_out_of.layoutManager = LinearLayoutManager(this)
        adapter = OutOfGoodListAdapter(taoGoodList)
        val rv_out_of1 = findViewById<RecyclerView>(R.id.rv_out_of)
        rv_out_of1.adapter = adapter
        initEvent()
        initData(mPage)
    }

    private fun initData(page: Int) {
        var userNo = SPUtil.get(this@OutOfStockActivity, "userNo", "") as String
        val map = HashMap<String, Any>()
        map["pageIndex"] = page
        map["pageSize"] = ConstantKey.PAGENUM_SIZE
        map["userNo"] = userNo
        mRxManager.add(
            RetrofitService.getInstance().createShowApi()
                .downListTaoGood(map)
                .compose(Transformer.io_main())
                .subscribe({
                    // An empty first page clears the list and shows the empty state.
                    // mPage still advances, so the next load-more asks for page 2.
                    if (page != mPage) return@subscribe
                    if (mPage == 1) {
                        if (it.data!!.records.size == 0) {
                            setTaoGoodsList(it.data!!.records)
                            showEmpty()
                            mPage++
                            return@subscribe
                        }
                    }
                    // Reached for a non-empty first page or for any later page. For example, after
                    // page 1 loads, mPage is 2, so load-more appends page 2 and sets mPage to 3.
                    var records = it.data!!.records
                    setTaoGoodsList(records)
                    mPage++
                }, { error -> LogUtil.d(error.message) })
        )
    }

    private fun setTaoGoodsList(goodList: List<TaoGoodDownList.RecordsBean>) {
        // Clearing only on page 1 makes a refresh replace the list and a load-more append to it.
        // This works only because the method is called before mPage is incremented.
        if (mPage == 1) {
            taoGoodList.clear()
        }
        taoGoodList.addAll(goodList)
        adapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        initData(mPage)
        // The indicator closes as soon as the request starts, not when its response arrives.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // mPage already points one past the last page loaded, so no increment is needed here.
        initData(mPage)
        refreshLayout.finishLoadMore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PutonTaoGoodEvent) {
        // Only redraws the current items; the list is not refetched or changed here.
        adapter.notifyDataSetChanged()
    }

    private fun initEvent() {
        findViewById<SmartRefreshLayout>(R.id.srl_out_of).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_out_of).setOnLoadMoreListener(this)
    }
}
