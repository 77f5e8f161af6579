/*
 * Shows second-hand goods ten at a time in a two-column staggered grid. It starts again from page
 * 1 on resume and on pull-to-refresh, and appends a page on load-more. mPage is the shared cursor:
 * loadData captures it, and only a successful response for the page that is still current fills
 * goodsList and advances it. Tapping an item opens the detail screen with a flag saying whether
 * the stored user number owns it. The publish button goes through the auth presenter first.
 */
package com.sydedex.hgb.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.base.core.base.BaseActivity
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.presenter.AuthPresenter
import com.sydedex.hgb.presenter.AuthSuccessInter
import com.sydedex.hgb.ui.mine.adapter.TaoGoodsListAdapter
import com.sydedex.hgb.ui.mine.bean.TaoGoodList

class TaoGoodListActivity : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {


    override fun getLayoutId(): Int {
        return R.layout.activity_second_hand_tao
    }


    lateinit var myListAdapter: TaoGoodsListAdapter

    /**
     * This same list instance is given to the adapter, so the grid changes only by mutating it and
     * then calling notifyDataSetChanged.
     */
    val goodsList = arrayListOf<TaoGoodList.RecordsBean>()

    lateinit var authPresenter: AuthPresenter

    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text = "二手淘"

        authPresenter = AuthPresenter()

        initEvent()
    }

    override fun onResume() {
        super.onResume()

        // Resetting here makes every return to this screen reload from the first page, and
        // setGoodsList then replaces the old contents instead of appending.
        mPage = 1

        loadData()
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.tv_to_publish).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_tao_goods).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_tao_goods).setOnLoadMoreListener(this)
        var manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_tao_goods).layoutManager = manager

        myListAdapter = TaoGoodsListAdapter(goodsList)
        findViewById<RecyclerView>(R.id.rv_tao_goods).adapter = myListAdapter

        myListAdapter.setOnItemClickListener { adapter, view, position ->
            val userNo = SPUtil.get(this, "userNo", "") as String
            // Ownership is decided by comparing the user number stored in SPUtil with the item's
            // userNo; the result is passed to the detail screen as isYours.
            val isYours = userNo == goodsList[position].userNo
            val i = Intent(this, TaoGoodDetailActivity::class.java)
            if (isYours) {
                i.putExtra("isYours", true)
            } else {
                i.putExtra("isYours", false)
            }
            i.putExtra("taoGoodId", goodsList[position].secondProductId)
            startActivity(i)
        }

    }

    /**
     * This is the next page to request. It starts at 1 and only moves forward inside loadData's
     * success callback.
     */
    protected var mPage = 1
    private fun loadData() {

        // The page is captured so the callback can tell whether mPage changed while the request
        // was in flight. For example, load-more sends page 3, then a refresh sets mPage to 1; the
        // page-3 response then fails the check and is dropped.
        val page = mPage
        mRxManager.add(
            RetrofitService.getInstance().createShowApi().getTaoGoodList(page, 10)
                .compose(Transformer.io_main())
                .subscribe({
                    // setGoodsList must run before mPage++ so that page 1 still clears the list.
                    // mPage only advances on success, so a failed request fetches the same page
                    // next time.
                    // A response for a page other than the current one is outdated and is ignored.
                    if (page == mPage) {
                        setGoodsList(it.data.records)
                        mPage++
                    }
                }, { LogUtil.d(it.message) })
        )

    }

    fun setGoodsList(records: List<TaoGoodList.RecordsBean>) {
        // Page 1 replaces the list and any other page appends to it, so this must run before mPage
        // is incremented.
        if (mPage == 1) {
            goodsList.clear()
        }
        goodsList.addAll(records)
        myListAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_to_publish -> {
                // The publish screen is started only from the authSuccess callback, never directly
                // from the click.
                authPresenter.authingSuccess(this, object : AuthSuccessInter {
                    override fun authSuccess() {
                        startActivity(Intent(this@TaoGoodListActivity, ToPublishTaoGoodActivity::class.java))
                    }
                })
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // The refresh indicator is finished right after the request is sent, so it stops before
        // the data arrives.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // This requests whatever mPage holds, which is the page after the last successful load.
        // After a failed request, the same page is asked for again.
        loadData()
        refreshLayout.finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the presenter created in init when the activity is destroyed.
        authPresenter.clear()
    }

}
