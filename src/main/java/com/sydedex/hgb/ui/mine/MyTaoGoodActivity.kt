/*
 * Shows the stored user's published items as a paged list with pull-to-refresh and load-more. init
 * binds the RecyclerView and adapter to the shared taoGoodList, then loads the first page.
 * initData requests page mPage, and each accepted response advances mPage, so mPage always names
 * the next page to fetch. Refresh resets it to 1, which makes page 1 replace the list instead of
 * appending.
 */
package com.sydedex.hgb.ui.mine

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.core.base.BaseActivity
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.common.ConstantKey
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.adapter.MyTaoGooodGoodListAdapter
import com.sydedex.hgb.ui.mine.bean.TaoGoodList

class MyTaoGoodActivity : BaseActivity() , OnRefreshListener , OnLoadMoreListener {
    /**
     * Owned by this activity and handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    val taoGoodList : ArrayList<TaoGoodList.RecordsBean> = ArrayList<TaoGoodList.RecordsBean>()
    lateinit var myAdapter : MyTaoGooodGoodListAdapter
    /**
     * Next page to request; starts at 1.
     */
    var mPage : Int = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_published_good
    }

    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.setText("我的发布")
        findViewById<RecyclerView>(R.id.rv_published_good).layoutManager = LinearLayoutManager(this)
        myAdapter = MyTaoGooodGoodListAdapter(taoGoodList)
        findViewById<RecyclerView>(R.id.rv_published_good).adapter = myAdapter
        findViewById<SmartRefreshLayout>(R.id.srl_published_good).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_published_good).setOnLoadMoreListener(this)
        myAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val taoGoodId = taoGoodList.get(position).secondProductId
                val intent = Intent(this, TaoGoodDetailActivity::class.java)
                intent.putExtra("taoGoodId", taoGoodId)
                val userNo = SPUtil.get(this, "userNo", "") as String
                // isYours is true only when the stored userNo matches the item owner's userNo.
                if (userNo.equals(taoGoodList.get(position).userNo)) {
                    intent.putExtra("isYours", true)
                } else {
                    intent.putExtra("isYours", false)

                }

                startActivity(intent)
            }
        initData(mPage)
    }

    /**
     * 我的发布
     */
    private fun initData(nextPage: Int) {
        val userNo = SPUtil.get(this, "userNo", "") as String
        val map: MutableMap<String, Any> = HashMap()
        map["pageIndex"] = nextPage
        map["pageSize"] = ConstantKey.PAGENUM_SIZE
        map["userNo"] = userNo//用户id
        mRxManager.add(
            RetrofitService.getInstance().createShowApi().getTaoGoodListByUser(map)
                .compose(Transformer.io_main())
                .subscribe({
                    // Drops stale responses: if a refresh resets mPage to 1 while page 3 is in
                    // flight, page 3 returns with nextPage 3 ≠ 1 and is ignored.
                    if (nextPage != mPage) return@subscribe
                    if (mPage == 1) {
                        // An empty first page clears the list, shows the empty view and still
                        // advances mPage to 2.
                        if (it.data.records.size == 0) {
                            taoGoodList.clear()
                            myAdapter.notifyDataSetChanged()
                            showEmpty()
                            mPage++
                            return@subscribe
                        }
                    }
                    // Runs before mPage++ so setTaoGoodsList still sees the requested page number.
                    setTaoGoodsList(it.data.records)
                    mPage++
                }, {
                    // Errors are only logged, and mPage is not advanced, so the next load-more
                    // asks for the same page.
                    LogUtil.d(it.message)
                })
        )

    }

    private fun setTaoGoodsList(goodList: List<TaoGoodList.RecordsBean>) {
        // Page 1 replaces the list; later pages append.
        if (mPage == 1) {
            taoGoodList.clear()
        }
        taoGoodList.addAll(goodList)
        myAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        initData(mPage)
        // Called right after the request starts, not when its response arrives.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // No increment here; mPage already points past the last loaded page, e.g. 2 after the
        // first load.
        initData(mPage)
        refreshLayout.finishLoadMore()
    }
}
