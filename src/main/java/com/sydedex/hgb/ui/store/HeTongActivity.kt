/*
 * Shows an agreement page in a WebView, chosen by the "title" extra of the launching intent.
 * onCreate sets the layout and the status bar. initView then shows the title, builds url from
 * baseUrl plus that title, and configures and loads the WebView. MyWebViewClient clears the shared
 * isError flag when a page starts and sets it on a reported error. When loading ends it shows or
 * hides rl_hetong_error_layout based on that flag, and the back arrow closes the activity.
 */
package com.sydedex.hgb.ui.store

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.core.base.SuperActivity
import com.base.core.tools.LogUtil
import com.sydedex.hgb.R
import com.sydedex.hgb.common.Constant
import qiu.niorgai.StatusBarCompat

class HeTongActivity : SuperActivity(), View.OnClickListener {

    /**
     * lateinit: assigned in initView just before initWebView reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var url: String
    /**
     * Fixed when the activity is constructed; only the protocol name after "name=" changes per
     * launch.
     */
    val baseUrl: String = Constant.URL.BASEURL+"#/protocol?name="

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_he_tong)
        StatusBarCompat.translucentStatusBar(this,true)
        StatusBarCompat.changeToLightStatusBar(this)
        initView()
        ininEvent()
    }

    private fun ininEvent() {
        findViewById<ImageView>(R.id.iv_go_back).setOnClickListener(this)
    }

    /**
     * Matches the clicked view's id against the back arrow; any other id falls through and nothing
     * happens.
     */
    override fun onClick(p0: View?) {
        when (p0?.getId()) {
            com.cyrevex.hgb.R.id.iv_go_back -> finish()
        }
    }

    fun initView() {
        val title = this.intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_activity_title).setText(title)
        // For title "X" this gives BASEURL + "#/protocol?name=X", with the title inserted
        // unencoded. A missing extra is null and concatenates as "null".
        url = baseUrl+title
        initWebView()
    }

    private fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.wv_he_tong).getSettings()
        //设置支持ViewPort属性，可任意比例缩放
        webSettings.useWideViewPort = true
        //设置可以自适应屏幕大小
        webSettings.loadWithOverviewMode = true
        //启用JavaScript
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = false
        //关闭Cache缓存使用
        webSettings.setAppCacheEnabled(false)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setAppCachePath(filesDir.absolutePath)
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setSupportZoom(true) //支持缩放
        findViewById<WebView>(R.id.wv_he_tong).setHorizontalScrollBarEnabled(false) //水平不显示滚动条
        findViewById<WebView>(R.id.wv_he_tong).isVerticalScrollBarEnabled = false
        findViewById<WebView>(R.id.wv_he_tong).setWebViewClient(MyWebViewClient())
        webSettings!!.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        // mixedContentMode exists from API 21 onward; ALWAYS_ALLOW lets an HTTPS page load HTTP
        // subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        LogUtil.d("url:" + url)
        findViewById<WebView>(R.id.wv_he_tong).loadUrl(url)
    }

    inner class MyWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Cleared at each page start, so an error from an earlier load does not keep the error
            // layout visible.
            isError = false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (isError) {
                // The view is used without a null check, so the layout must contain
                // rl_hetong_error_layout.
                val mRlErrorLayout = findViewById<RelativeLayout>(R.id.rl_hetong_error_layout)
                mRlErrorLayout.setVisibility(View.VISIBLE)
            } else {
                val mRlErrorLayout = findViewById<RelativeLayout>(R.id.rl_hetong_error_layout)
                mRlErrorLayout.setVisibility(View.GONE)
            }
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Log.d(TAG, "error-->$errorCode")
            Log.d(TAG, "error-->$description")
            Log.d(TAG, "error-->$failingUrl")
            // Set after the error code, description and URL are logged; onPageFinished turns it
            // into the visible error layout.
            isError = true
        }
    }

    /**
     * Shared by the activity and its inner client, and starts as false.
     */
    private var isError: Boolean = false
}
