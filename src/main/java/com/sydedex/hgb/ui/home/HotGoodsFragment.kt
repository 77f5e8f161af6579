/*
 * Shows goods from a remote API in a two-column staggered grid, one page at a time, and adds each
 * page to a single list that the adapter draws. lazyLoad, the load-more callback and two event-bus
 * events all call loadData with the current mPage. A sequence number lets only the newest
 * request's result or error take effect. setGoodsList replaces the list on page 1 and appends on
 * later pages. The event-bus registration lasts from onCreate to onDestroy.
 */
package com.sydedex.hgb.ui.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.base.core.base.BaseFragmentPro
import com.base.core.common.EventBusUtil
import com.base.core.common.RxSchedulers
import com.base.core.tools.ClickUtil
import com.base.core.tools.LogUtil
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sydedex.hgb.R
import com.sydedex.hgb.event.LoadMoreHotGoodEvent
import com.sydedex.hgb.event.RefreshHotGoodEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.ui.home.adapter.HotGoodsAdapter
import com.sydedex.hgb.ui.home.bean.GoodsBean
import com.sydedex.hgb.ui.store.GoodDetialActivity

import kotlinx.android.synthetic.main.fragment_hot_goods.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HotGoodsFragment : BaseFragmentPro(), OnLoadMoreListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_hot_goods
    }

    lateinit var gson: Gson
    lateinit var hotGoodsAdapter: HotGoodsAdapter
    /**
     * The adapter is built on this list, and the click handler reads from it by adapter position,
     * so setGoodsList changes it in place.
     */
    var mGoodsData = ArrayList<GoodsBean>()
    /**
     * setGoodsList points this at mGoodsData, so after the first load both names refer to the same
     * list.
     */
    var lastGoodData = ArrayList<GoodsBean>()

    val mKeyWords = ArrayList<String>()


    var typeId = -1

    /**
     * loadData raises this on every call, and each request keeps its own value. Two quick calls
     * get 1 and 2, so the reply or error of request 1 is dropped even if it arrives first.
     */
    private var loadSeq = 0

    companion object {
        fun newInstance(type: Int): HotGoodsFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = HotGoodsFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(): HotGoodsFragment {
            return HotGoodsFragment()
        }
    }


    /**
     * Page 1 makes setGoodsList clear the list before adding the result.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        mPage = 1
        loadData(mKeyWords)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    private fun initView() {
        hotRefreshLayout.setEnableRefresh(false)
        hotRefreshLayout.setOnLoadMoreListener(this)

        hotRefreshLayout.setOnLoadMoreListener(this)

    }


    override fun init(savedInstanceState: Bundle?) {
        gson = Gson()
        // Arguments come from newInstance(type); the no-argument newInstance() leaves
        // arguments null and typeId keeps its default.
        typeId = arguments?.getInt("type") ?: typeId
        mKeyWords.clear()

        when (typeId) {
        }

        // Two columns that scroll vertically. Items of different heights pack into whichever
        // column is shorter.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_hot_goods.layoutManager = manager
        rv_hot_goods.itemAnimator = null
        hotGoodsAdapter = HotGoodsAdapter(mGoodsData)
        hotGoodsAdapter.setHasStableIds(true)
        rv_hot_goods.adapter = hotGoodsAdapter
        // Taps that ClickUtil counts as fast double clicks on the same view id are ignored.
        hotGoodsAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtil.isFastDoubleClick(view.id)) {
                val intent = Intent(mActivity, GoodDetialActivity::class.java)
                intent.putExtra("goodId", mGoodsData[position].commodityId)
                startActivity(intent)
            }

        }

    }


    fun loadData(
        mKeyWords: ArrayList<String>
    ) {


        val seq = ++loadSeq
        val params: MutableMap<String, Any> = HashMap()
        // Gson turns the keyword list into a JSON array string; the empty list left by init
        // becomes "[]".
        val jsonKeys = gson.toJson(mKeyWords)

        params["keywords"] = jsonKeys
        params["type_id"] = typeId
        params["orderType"] = 1
        params["pageNum"] = mPage
        params["pageSize"] = 39
        rxManager.add(
            RetrofitService.getInstance().createShowApi().getGoodsData(params)
                .compose(RxSchedulers.io_main())
                .subscribe(
                    { goodsBeanBaseListBean ->
                        if (seq != loadSeq) return@subscribe
                        // An empty first page shows the empty state. An empty later page changes
                        // nothing, so the next load-more asks for the same page again.
                        if (mPage == 1) {
                            if (goodsBeanBaseListBean.data.size == 0) {
                                showEmpty()
                                return@subscribe
                            }
                        }
                        if (goodsBeanBaseListBean.data.size != 0) {
                            setGoodsList(goodsBeanBaseListBean.data)
                            // mPage goes up only after setGoodsList, because setGoodsList reads it
                            // to choose between clearing and appending.
                            mPage++
                        }
                    }
                ) { e ->
                    if (seq != loadSeq) return@subscribe
                    LogUtil.d(
                        e.message
                    )

                    // On the newest request's failure, mPage is left as it was, so a retry asks
                    // for the same page.
                    showError()
                }
        )
    }


    fun setGoodsList(goodsList: List<GoodsBean>) {
        hideStateLayout()
        if (mPage == 1) {
            mGoodsData.clear()
        }
        lastGoodData = mGoodsData
        lastGoodData.addAll(goodsList)

        if (mPage == 1) {
            hotGoodsAdapter.notifyDataSetChanged()
        } else {
            // Example: page 1 gave 39 items and mPage became 2. Page 2 gives 10 items, so the list
            // size is 49 and the inserted range starts at 39 with 10 items.
            hotGoodsAdapter.notifyItemRangeInserted(lastGoodData.size - goodsList.size, goodsList.size)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // The load-more indicator is stopped at once, not when the request finishes.
        refreshLayout?.finishLoadMore()
        Log.e(TAG, "自己上拉加载更多")
        if (userVisibleHint) {
            loadData(mKeyWords)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadMoreHotGoodEvent) {
        // Only a fragment that is visible to the user reacts; other registered instances ignore
        // the event.
        if (userVisibleHint) {
            loadData(mKeyWords)
            Log.e(TAG, "自己上拉加载更多")
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshHotGoodEvent) {
        if (userVisibleHint) {
            // Going back to page 1 makes the next result replace the list. The new loadData call
            // also drops the result of any load still in flight.
            mPage = 1
            loadData(mKeyWords)
        }
    }

}
