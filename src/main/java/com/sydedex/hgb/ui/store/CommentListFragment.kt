/*
 * Shows a paged list of comments for one commodity and lets the user pull to refresh or load more.
 * newInstance stores the id in the arguments bundle, and onCreate reads it back. lazyLoad and
 * onLoadMore both call loadData, which requests the page in mPage. On success it either shows the
 * empty view or hands the rows to setGoodsList. setGoodsList fills commentData, the list the
 * adapter shares, and then mPage is advanced. Reaching the top of the list, and refreshing, each
 * post an EventBus event instead of reloading here.
 */
package com.sydedex.hgb.ui.store

import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.core.base.BaseFragment
import com.base.core.common.EventBusUtil
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.LogUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.common.ConstantKey
import com.sydedex.hgb.event.CommentPageScrollToTopEvent
import com.sydedex.hgb.event.ScrollToCommetnTopEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.store.adapter.CommentListAdapter
import com.sydedex.hgb.ui.store.bean.GoodCommentBean

import io.reactivex.functions.Consumer

class CommentListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Created in init and bound to commentData. setGoodsList notifies it, so init must run before
     * any load result arrives, or the lateinit access throws.
     */
    lateinit var commentListAdapter: CommentListAdapter
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and onRefresh
     * posts its delayed event through it.
     */
    var handler = Handler()
    /**
     * The adapter holds this same instance, so rows are changed in place and the list is never
     * replaced.
     */
    val commentData = ArrayList<GoodCommentBean>()
    /**
     * Stays -1 when the argument is absent, and is sent unchanged as commodity_id.
     */
    var goodId: Int = -1
    /**
     * Set before each request and reset in doFinally on success, error or disposal. A loadData
     * call made while a request is running therefore returns at once.
     */
    private var isLoading = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was built without a bundle. newInstance always
        // supplies one.
        goodId = arguments!!.getInt("commodityId", -1)
    }

    companion object {
        fun newInstance(commodityId: Int): CommentListFragment {
            val fragment = CommentListFragment()
            val bundle = Bundle()
            // The key must match the one read in onCreate.
            bundle.putInt("commodityId", commodityId)
            fragment.arguments = bundle
            return fragment

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_evaluate
    }

    override fun init(savedInstanceState: Bundle?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.good_detail03).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.good_detail03).setOnLoadMoreListener(this)

        requireView().findViewById<RecyclerView>(R.id.rv_comment).layoutManager = LinearLayoutManager(context)
        commentListAdapter = CommentListAdapter(commentData)
        requireView().findViewById<RecyclerView>(R.id.rv_comment).adapter = commentListAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_comment).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false when nothing lies above, so the event is sent
                // on every scroll callback while the list sits at its top.
                if (!requireView().findViewById<RecyclerView>(R.id.rv_comment).canScrollVertically(-1)) {
                    //够到顶部
                    LogUtil.d("滚动到顶部")
                    EventBusUtil.sendEvent(CommentPageScrollToTopEvent())
                }
            }
        })


    }

    override fun lazyLoad() {
        super.lazyLoad()
        // The first page is requested here, when lazyLoad runs.
        loadData()

    }

    private fun loadData() {
        if (isLoading) return
        isLoading = true
        val map = HashMap<String, Any>()
        map["commodity_id"] = goodId
        map["pageNum"] = mPage
        map["pageSize"] = ConstantKey.PAGENUM_SIZE
        rxManager.add(RetrofitService.getInstance()
            .createShowApi()
            .getCommentListByCommodityId(map)
            .compose(Transformer.io_main()).doFinally { isLoading = false }.subscribe(Consumer<BaseListBean<GoodCommentBean>> {
                // Only an empty first page shows empty_view. An empty later page goes to the else
                // branch, appends nothing and still advances mPage; for example, page 3 with 0
                // rows makes mPage 4.
                if (mPage == 1 && it.data.size == 0) {
                    requireView().findViewById<View>(R.id.empty_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_comment).visibility =
                        View.GONE
                    mPage++
                } else {
                    requireView().findViewById<View>(R.id.empty_view).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_comment).visibility =
                        View.VISIBLE
                    val data = it.data
                    setGoodsList(data)
                    mPage++
                }
            }, Consumer<Throwable> { t -> LogUtil.d(t.message) }))

    }

    fun setGoodsList(data: List<GoodCommentBean>) {
        // Clearing on page 1 makes a load from the first page replace old rows rather than append
        // to them.
        if (mPage == 1) {
            commentData.clear()
        }
        commentData.addAll(data)
        commentListAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Nothing is reloaded; the event is sent 1000 ms later and the spinner is closed at once.
        handler.postDelayed(Runnable { EventBusUtil.sendEvent(ScrollToCommetnTopEvent()) }, 1000)
        refreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        loadData()
        // Called as soon as loadData returns, before the request result arrives.
        refreshLayout?.finishLoadMore()
    }
}
