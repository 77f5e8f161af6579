/*
 * Shows a paged, sortable list of goods from the show API and opens a detail screen when an item
 * is tapped. The list is filtered by keywords and sorted by an order type, and EventBus events
 * change both before triggering a reload. Fixed category keywords come from the "type" argument,
 * and user keywords come from add, remove, clean and search events. Every request goes through
 * loadData, which reads mPage and currentOrderType and advances mPage after each successful
 * response. Pull-to-refresh resets to page 1, while load-more requests the next page.
 */
package com.sydedex.hgb.ui.store

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.core.base.BaseFragment
import com.base.core.common.RxSchedulers
import com.base.core.tools.ClickUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.common.ConstantKey
import com.sydedex.hgb.event.CleanKeyWorldEvent
import com.sydedex.hgb.event.CommentTypeEvent
import com.sydedex.hgb.event.ConfrimKeyWorldEvent
import com.sydedex.hgb.event.KeyWorldAddEvent
import com.sydedex.hgb.event.KeyWorldRemoveEvent
import com.sydedex.hgb.event.PriceDownTypeEvent
import com.sydedex.hgb.event.PriceUpTypeEvent
import com.sydedex.hgb.event.SearchEvent
import com.sydedex.hgb.event.XiaoLiangTypeEvent
import com.sydedex.hgb.event.ZhongHeTypeEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.ui.home.bean.GoodsBean
import com.sydedex.hgb.ui.store.adapter.GoodsListAdapter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Backing list shared with goodsListAdapter: setGoodsList and the sort handlers mutate it in
     * place and then notify the adapter, so the same instance must be kept.
     */
    private var mGoodsData: ArrayList<GoodsBean> = arrayListOf()

    var type : String? = null
    /**
     * Last order type requested; refresh, load-more and keyword confirmation reuse it so they keep
     * the current sort.
     */
    var currentOrderType : Int = 1

    lateinit var goodsListAdapter: GoodsListAdapter

    var mSearchString : String = ""

    /**
     * User-chosen keywords; add, remove and clean events only edit this list, and nothing is
     * fetched until a confirm or search event calls loadData.
     */
    var keyWorldsList = ArrayList<String>()

    var nativeKeyWordsList = ArrayList<String>()//不可以删除的关键字

    /**
     * Handle of the latest request, kept so a new load can dispose the previous one before it
     * delivers.
     */
    private var mLoadDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_list
    }

    companion object {
        fun newInstance(type: String): GoodListFragment {
            val goodListFragment = GoodListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            goodListFragment.arguments = bundle
            return goodListFragment
        }
        
        /**
         * Without arguments, type stays null, no category keyword is added and only user keywords
         * filter the list.
         */
        fun newInstance(): GoodListFragment {
            val goodListFragment = GoodListFragment()
            return goodListFragment
        }

    }

    override fun init(savedInstanceState: Bundle?) {
        // Must be balanced by the unregister in onDestroy; the @Subscribe handlers below only fire
        // while registered.
        EventBus.getDefault().register(this)
        type = arguments?.getString("type")
        // Called before the adapter is created, which is safe only because the result is delivered
        // asynchronously on the main thread after init finishes.
        loadData(currentOrderType)

        view!!.findViewById<SmartRefreshLayout>(R.id.srl_goods_list).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_goods_list).setOnLoadMoreListener(this)
        //设置RecycleView
        var linearLayoutManager  = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.rv_goods_list).layoutManager = linearLayoutManager
        goodsListAdapter = GoodsListAdapter(mGoodsData)
        view!!.findViewById<RecyclerView>(R.id.rv_goods_list).adapter = goodsListAdapter
        goodsListAdapter.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int) {
                // Debounced per view id, so a quick second tap does not start a second detail
                // screen.
                if (ClickUtil.isFastDoubleClick(view.id)) {
                    return
                }
                val intent = Intent(mActivity, GoodDetialActivity::class.java)
                // The click position indexes mGoodsData directly, which works because the adapter
                // was built on this same list.
                val goodsBean = mGoodsData[i]
                intent.putExtra("goodId", goodsBean.commodityId)
                startActivity(intent)
            }
        })
    }

    /**
     * orderType is stored first so later refresh or load-more calls repeat the same sort.
     */
    fun loadData(orderType: Int) {
        val paramsMap = HashMap<String, Any>()
        currentOrderType = orderType
        paramsMap["keywords"] = Gson().toJson(keyWorldsList)
        //平台(手机 平板 笔记本 电视 相机)
        var classId = -1

        // Each of the five known category names maps to an id from 1 to 5; any other value,
        // including null, leaves -1.
        when(type) {
            "手机" ->  classId = 1
            "平板" ->  classId = 2
            "笔记本" ->  classId = 3
            "相机" ->  classId = 4
            "电视" ->  classId = 5
        }
        paramsMap["orderType"] = orderType
        // Rebuilt on every call, so the fixed category keyword is never duplicated across loads.
        nativeKeyWordsList.clear()
        if (classId != -1) {
            if (classId == 1) {
                nativeKeyWordsList.add("手机")
            } else if (classId == 2) {
                nativeKeyWordsList.add("平板")
            } else if (classId == 3) {
                nativeKeyWordsList.add("笔记本")
            } else if (classId == 4) {
                nativeKeyWordsList.add("相机")
            } else if (classId == 5) {
                nativeKeyWordsList.add("电视")
            }
        }
        // Category keyword comes first, then user keywords, sent as a JSON array; for example,
        // class 2 with one user keyword yields a two-element array whose first entry is the tablet
        // keyword.
        paramsMap["keywords"] = Gson().toJson(nativeKeyWordsList + keyWorldsList)
        paramsMap["pageNum"] = mPage
        paramsMap["pageSize"] = ConstantKey.PAGENUM_SIZE
        // Cancels an in-flight request so an older page or sort cannot arrive after a newer one.
        mLoadDisposable?.dispose()
        rxManager.add(RetrofitService.getInstance().createShowApi().getGoodsData(paramsMap)
            .compose(RxSchedulers.io_main())
            .subscribe(Consumer {
                hideStateLayout()
                // An empty first page swaps the list for the empty view; mPage still advances, so
                // a later load-more asks for page 2.
                if (mPage == 1 && it.data.size == 0) {//无数据时展示图片
                    showSearchEmpty()
                    mPage++
                    return@Consumer
                }
                view!!.findViewById<View>(R.id.empty_search).visibility = View.GONE
                view!!.findViewById<SmartRefreshLayout>(R.id.srl_goods_list).visibility = View.VISIBLE
                var goodsList : List<GoodsBean> = it.data
                setGoodsList(goodsList)
                mPage++
            }, Consumer {//加载显示失败
                view!!.findViewById<View>(R.id.empty_search).visibility = View.GONE
                showError()
            }).also { mLoadDisposable = it }
        )
    }

    private fun showSearchEmpty() {
        view!!.findViewById<View>(R.id.empty_search).visibility = View.VISIBLE
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_goods_list).visibility = View.GONE
    }

    /**
     * mPage is still the page just fetched at this point: page 1 replaces the list and later pages
     * append.
     */
    fun setGoodsList(goodsList : List<GoodsBean>) {
        if (mPage == 1) {
            mGoodsData.clear()
        }
        mGoodsData.addAll(goodsList)
        goodsListAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {//刷新
        mPage = 1
        loadData(currentOrderType)
        // Finishes the refresh indicator immediately rather than waiting for the response.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {//加载

        // mPage is not reset here; it already points to the next page after the previous success.
        loadData(currentOrderType)
        refreshLayout.finishLoadMore()
    }

    fun setSearchData(searchString : String) {
        mSearchString = searchString
    }

    /**
     * Clears user keywords so they do not outlive this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyWorldsList.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each sort event clears the visible list before fetching page 1 with its own order type: 1
     * here, then 2, 3, 4 and 5 in the handlers below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : ZhongHeTypeEvent) {
        mPage = 1
        mGoodsData.clear()
        goodsListAdapter.notifyDataSetChanged()
        loadData(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : XiaoLiangTypeEvent) {
        mPage = 1
        mGoodsData.clear()
        goodsListAdapter.notifyDataSetChanged()
        loadData(2)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : PriceUpTypeEvent) {
        mPage = 1
        mGoodsData.clear()
        goodsListAdapter.notifyDataSetChanged()
        loadData(3)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : PriceDownTypeEvent) {
        mPage = 1
        mGoodsData.clear()
        goodsListAdapter.notifyDataSetChanged()
        loadData(4)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : CommentTypeEvent) {
        mPage = 1
        mGoodsData.clear()
        goodsListAdapter.notifyDataSetChanged()
        loadData(5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : KeyWorldAddEvent) {
        Log.e(TAG, "带入的关键字")
        keyWorldsList.add(event.keyWorld)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : KeyWorldRemoveEvent) {
        // Removes only the first matching entry if the same keyword was added twice.
        keyWorldsList.remove(event.keyWorld)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : ConfrimKeyWorldEvent) {
        // Applies the edited keyword list from page 1 while keeping the current sort.
        mPage = 1
        loadData(currentOrderType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : CleanKeyWorldEvent) {
        keyWorldsList.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : SearchEvent) {
        // A search replaces all user keywords with the single search term and reloads from page 1.
        mPage = 1
        keyWorldsList.clear()
        keyWorldsList.add(event.searchKeyWorld)
        loadData(currentOrderType)
    }
}
