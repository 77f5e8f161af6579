/*
 * Shows a commodity's detail page in a WebView inside a SmartRefreshLayout, and links the page's
 * scrolling to other screens through EventBus. init registers for events, wires both refresh
 * callbacks and reads commodityId from the arguments that newInstance stored. lazyLoad then
 * configures the WebView and loads a URL built from that id, so the id must be read first.
 * Pull-down and pull-up each post a top or end scroll event one second later, and a
 * WebViewScrollToTopEvent scrolls the page back to its start. MyWebViewClient shares the isError
 * flag with the fragment to show or hide the error layout when each load ends.
 */
package com.sydedex.hgb.ui.store

import addresspickerlibrary.wheel.WheelScroller
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.base.core.base.BaseFragment
import com.base.core.common.EventBusUtil
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.event.ScrollToWebEndEvent
import com.sydedex.hgb.event.ScrollToWebTopEvent
import com.sydedex.hgb.event.WebViewScrollToTopEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodsDetialFragment02 : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; both refresh callbacks delay their events through it.
     */
    var handler = Handler()
    /**
     * The refresh indicator closes at once, while ScrollToWebTopEvent goes out 1000 ms later.
     */
    override fun onRefresh(refreshlayout: RefreshLayout?) {
        handler!!.postDelayed(Runnable {
            EventBusUtil.sendEvent(ScrollToWebTopEvent())
        }, 1000)
        if (refreshlayout != null) {
            refreshlayout.finishRefresh()
        }
    }

    /**
     * Same as onRefresh but for pull-up: the load-more indicator closes immediately and
     * ScrollToWebEndEvent is sent after 1000 ms.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout?) {
        handler!!.postDelayed(Runnable {
            EventBusUtil.sendEvent(ScrollToWebEndEvent())
        }, 1000)
        if (refreshlayout != null) {
            refreshlayout.finishLoadMore()
        }
    }


    /**
     * Holds -1 until init reads the argument; Bundle.getInt gives 0, not null, when the key is
     * absent but the bundle exists.
     */
    var commodityId = -1

    override fun init(savedInstanceState: Bundle?) {
        EventBusUtil.register(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.good_detail02).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.good_detail02).setOnLoadMoreListener(this)
        commodityId = arguments?.getInt("commodityId") ?: null!!

    }

    override fun lazyLoad() {
        super.lazyLoad()
        initWebView()
    }

    /**
     * Reads view and commodityId, so it must run after the view is created and after init has
     * stored the id.
     */
    private fun initWebView() {
        view!!.findViewById<WebView>(R.id.wv_good_detail).setOnScrollChangeListener(object:WheelScroller.ScrollingListener,
            View.OnScrollChangeListener{
            // Only logs two values: wh is the rendered content height and hg is the bottom edge of
            // the visible area. With contentHeight 2000 at scale 1.5, wh is 3000; with height 800
            // and scrollY 2200, hg is also 3000, which is the point where the bottom of the page
            // is reached.
            override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val wh = view!!.findViewById<WebView>(R.id.wv_good_detail).contentHeight * view!!.findViewById<WebView>(R.id.wv_good_detail).scale
                val hg = view!!.findViewById<WebView>(R.id.wv_good_detail).height + view!!.findViewById<WebView>(R.id.wv_good_detail).scrollY

                LogUtil.d("总高度=" + wh)
                LogUtil.d("现高度=" + hg)

            }

            // The WheelScroller callbacks are empty; setOnScrollChangeListener only ever calls
            // onScrollChange on this object.
            override fun onStarted() {
            }

            override fun onFinished() {
            }

            override fun onJustify() {
            }

            override fun onScroll(distance: Int) {
            }

        })
        val webSettings = view!!.findViewById<WebView>(R.id.wv_good_detail).settings
        //设置支持ViewPort属性，可任意比例缩放
        webSettings.useWideViewPort = true
        //设置可以自适应屏幕大小
        webSettings.loadWithOverviewMode = true
        //启用JavaScript
        webSettings!!.javaScriptEnabled = true
        webSettings.builtInZoomControls = false
        //关闭Cache缓存使用
        webSettings.setAppCacheEnabled(false)
        // LOAD_NO_CACHE ignores cached responses and fetches each load from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setAppCachePath(context!!.filesDir.absolutePath)
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setSupportZoom(true) //支持缩放
        view!!.findViewById<WebView>(R.id.wv_good_detail).isHorizontalScrollBarEnabled = false//水平不显示滚动条
        view!!.findViewById<WebView>(R.id.wv_good_detail).isVerticalScrollBarEnabled = false
        view!!.findViewById<WebView>(R.id.wv_good_detail).webViewClient = MyWebViewClient()
        webSettings!!.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // With stored path P and id 42 the URL is P + "/static/app/index.html#/details?id=42". If
        // h5_home_path was never saved, the empty default makes the URL start at "/static".
        val url = (SPUtil[activity, "h5_home_path", ""] as String) + "/static/app/index.html#/details?id=" + commodityId
        LogUtil.d("url:$url")
        view!!.findViewById<WebView>(R.id.wv_good_detail).loadUrl(url)
    }

    /**
     * Delivered on the main thread because it touches the WebView; scrollTo(0,0) resets both axes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WebViewScrollToTopEvent) {
        view!!.findViewById<WebView>(R.id.wv_good_detail).scrollTo(0,0)
    }

    /**
     * Declared inner so it can read and write the fragment's isError and reach the fragment's
     * view.
     */
    inner class MyWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Reset at each page start, so the error layout reflects only the current load.
            isError = false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // findViewById returns null when the layout has no rl_error_layout, so visibility is
            // changed only when the view is found.
            if (isError) {
                val mRlErrorLayout = this@GoodsDetialFragment02.view!!.findViewById<RelativeLayout>(R.id.rl_error_layout)
                if (mRlErrorLayout != null) {
                    mRlErrorLayout.visibility = View.VISIBLE
                }
            } else {
                val mRlErrorLayout = this@GoodsDetialFragment02.view!!.findViewById<RelativeLayout>(R.id.rl_error_layout)
                if (mRlErrorLayout != null) {
                    mRlErrorLayout.visibility = View.GONE
                }
            }
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Log.d(TAG, "error-->$errorCode")
            Log.d(TAG, "error-->$description")
            Log.d(TAG, "error-->$failingUrl")
            // onPageFinished reads this flag to decide whether to show the error layout.
            isError = true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_spec
    }

    /**
     * Shared with MyWebViewClient; false means no error has been reported since the last page
     * start.
     */
    private var isError: Boolean = false

    companion object {
        /**
         * Stores the id under "commodityId", the same key init reads back.
         */
        fun newInstance(
            commodityId: Int
        ): GoodsDetialFragment02 {
            val fragment = GoodsDetialFragment02()
            val bundle = Bundle()
            bundle.putInt("commodityId", commodityId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
