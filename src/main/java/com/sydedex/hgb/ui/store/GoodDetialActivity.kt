/*
 * Shows one product as a two-page pager with a tab strip, under a toolbar that fades in as the
 * first page scrolls. initView builds the pages, links the tabs, reacts to page changes and
 * listens to the first page's scrolling. Page switches travel over EventBus in both directions, so
 * the activity registers in initView and unregisters in onDestroy. onClick handles the buy,
 * credit, service, collect and back taps; every one except back reads the stored login flag first
 * and opens LoginActivity when it is false. The collect icon and isCollect flip at once, and the
 * network callbacks roll them back when a request fails.
 */
package com.sydedex.hgb.ui.store

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.base.core.base.SuperActivity
import com.base.core.common.EventBusUtil
import com.base.core.tools.ClickUtil
import com.base.core.tools.DisplayUtils
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.sydedex.hgb.R
import com.sydedex.hgb.event.EventJumpClassify
import com.sydedex.hgb.event.IsCollectedEvent
import com.sydedex.hgb.event.ScrollToCommetnTopEvent
import com.sydedex.hgb.event.ScrollToWebEndEvent
import com.sydedex.hgb.event.ScrollToWebTopEvent
import com.sydedex.hgb.event.ScrollViewScrollToTopEvent
import com.sydedex.hgb.event.SrollToBottomEvent
import com.sydedex.hgb.event.WebViewScrollToTopEvent
import com.sydedex.hgb.event.XingYongGou
import com.sydedex.hgb.event.ZhiJieMai
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.presenter.AuthPresenter
import com.sydedex.hgb.presenter.AuthSuccessInter
import com.sydedex.hgb.ui.login.LoginActivity
import com.sydedex.hgb.util.ToastUtil
import com.sydedex.hgb.web.WebPageActivity
import com.sydedex.hgb.widget.ObservableScrollView

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import qiu.niorgai.StatusBarCompat

/**
 * Receives EventBus events only between registration in initView and onDestroy. The onEvent
 * methods below either select a tab, which moves the pager, or mark the goods as collected.
 */
class GoodDetialActivity : SuperActivity(), View.OnClickListener {

    /**
     * Created in initView. Only the credit-purchase tap uses it, to post XingYongGou once the auth
     * check succeeds.
     */
    lateinit var authPresenter: AuthPresenter

    /**
     * Whether the goods counts as collected on screen. IsCollectedEvent sets it to true, the
     * collect tap toggles it before any request is sent, and the request callbacks restore it on
     * failure.
     */
    var isCollect: Boolean = false

    /**
     * Pages in pager order: index 0 is GoodsDetialFragment01 and index 1 is GoodsDetialFragment02.
     * MyPagerAdapter reads this list directly, so it must be filled before the adapter is set.
     */
    var mFramgents: ArrayList<Fragment> = ArrayList()
    /**
     * Tab titles indexed by page position. getPageTitle reads mTitle[position], so this needs at
     * least as many entries as mFramgents.
     */
    var mTitle = arrayOf("商品", "详情")

    //默认商品id
    var goodId = -1
    var skuCode = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_detial)
        // The status bar is translucent, so content draws beneath it; this is why initView pads
        // the toolbar by the status bar height.
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        // Runs after setContentView because every step looks up views by id.
        initView()
    }

    fun initView() {
        // Registered before the pages exist, so events posted while the fragments start up can
        // already reach this activity.
        EventBusUtil.register(this)
        authPresenter = AuthPresenter()
        //添加沉浸式状态栏偏移
        findViewById<FrameLayout>(R.id.fl_tool_bar).setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0)
        //得到所有参数
        goodId = intent.getIntExtra("goodId", -1)
        //添加第一个商品页面fragment
        val fragment = GoodsDetialFragment01.newInstance(goodId)
        // Kept in a local variable because the scroll listener below is attached to this same
        // fragment instance.
        mFramgents.add(fragment)
        //添加商品详情fragment
        mFramgents.add(GoodsDetialFragment02.newInstance(goodId))
        // The adapter is set before setupWithViewPager, so the tabs are built from the adapter's
        // page titles and follow the pager.
        findViewById<ViewPager>(R.id.viewPage).adapter = MyPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tl_choce).setupWithViewPager(findViewById<ViewPager>(R.id.viewPage))
        //滑动listener
        findViewById<ViewPager>(R.id.viewPage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            // Page 0 removes the top padding and hides the tabs, so the first page sits under the
            // transparent toolbar. Any other page pads the pager by 40dp plus the status bar
            // height and shows the tabs and the second back button. For example, at density 3 with
            // a 72px status bar, the padding is 120 + 72 = 192px.
            override fun onPageSelected(position: Int) {
                //默认偏移40
                val defulat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
                if (position == 2) {
                    val moveHeight = defulat + DisplayUtils.getStatusBarHeight(this@GoodDetialActivity)
                    findViewById<ViewPager>(R.id.viewPage).setPadding(0, moveHeight, 0, 0)
                    findViewById<TabLayout>(R.id.tl_choce).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_go_back).visibility = View.GONE
                    findViewById<ImageView>(R.id.tv_go_back).visibility = View.VISIBLE
                } else if (position == 0) {
                    findViewById<ViewPager>(R.id.viewPage).setPadding(0, 0, 0, 0)
                    findViewById<TabLayout>(R.id.tl_choce).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_go_back).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tv_go_back).visibility = View.GONE
                } else {
                    val moveHeight = (defulat + DisplayUtils.getStatusBarHeight(this@GoodDetialActivity)).toInt()
                    findViewById<ViewPager>(R.id.viewPage).setPadding(0, moveHeight, 0, 0)
                    findViewById<TabLayout>(R.id.tl_choce).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_go_back).visibility = View.GONE
                    findViewById<ImageView>(R.id.tv_go_back).visibility = View.VISIBLE
                }
                //当图文详情隐藏时候，给webView同事发通知回到顶部
                if (position == 0) {
                    EventBusUtil.sendEvent(ScrollViewScrollToTopEvent())
                }
                if (position == 1) {
                    //当webView显示时候，给fragment同事发通知回到顶部查看图文
                    EventBusUtil.sendEvent(WebViewScrollToTopEvent())
                }
            }
        })
        //滑动回调
        fragment.setListeren(object : ObservableScrollView.ScrollViewListener {
            override fun onScrollChanged(scrollView: ObservableScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
                // Branch order matters: y <= 0 is tested first, so the second branch only catches
                // y above 500 and the rest falls to the fade.
                when {
                //滑动顶部
                    y <= 0 -> {
                        // Alpha 0 leaves the toolbar and tabs fully transparent; the tab strip is
                        // hidden so only the first back button shows.
                        findViewById<FrameLayout>(R.id.fl_tool_bar).setBackgroundColor(Color.argb(0, 255, 255, 255))
                        findViewById<TabLayout>(R.id.tl_choce).setBackgroundColor(Color.argb(0, 255, 255, 255))

                        findViewById<TabLayout>(R.id.tl_choce).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_go_back).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.tv_go_back).visibility = View.GONE
                    }
                //完全改变
                    1 > y || 500 < y -> {
                        // Fully opaque white once past 500. The tab strip and the second back
                        // button replace the first back button.
                        findViewById<FrameLayout>(R.id.fl_tool_bar).setBackgroundColor(Color.argb(255, 255, 255, 255))
                        findViewById<TabLayout>(R.id.tl_choce).setBackgroundColor(Color.argb(255, 255, 255, 255))

                        findViewById<TabLayout>(R.id.tl_choce).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_go_back).visibility = View.GONE
                        findViewById<ImageView>(R.id.tv_go_back).visibility = View.VISIBLE
                    }
                //滑动中
                    else -> {
                        //滑动高度除以出现顶部感觉高度有多少
                        val alphaChange = y / 500f
                        // Scroll offset over 500 gives the alpha, e.g. y = 20 is 0.04 and alpha
                        // 10; this branch only runs for y from 1 to 500, so the alpha stays between
                        // 0 and 255.
                        val aphaint = (255 * alphaChange).toInt()
                        // Only the background alpha changes here. Tabs and back buttons keep
                        // whatever visibility the last other branch set.
                        findViewById<FrameLayout>(R.id.fl_tool_bar).setBackgroundColor(Color.argb(aphaint, 255, 255, 255))
                        findViewById<TabLayout>(R.id.tl_choce).setBackgroundColor(Color.argb(aphaint, 255, 255, 255))
                    }
                }
            }
        })

        // Called last, after the views and pager it refers to are set up.
        initEvent()
    }

    /**
     * Sends the taps on both back buttons and on the buy, credit, service and collect controls to
     * onClick.
     */
    private fun initEvent() {
        findViewById<TextView>(R.id.tv_pay_money).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pay_credit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_service).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_go_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_collect).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pay_money).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pay_credit).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_go_back).setOnClickListener(this)
    }


    /**
     * Read fresh on every tap and defaults to false, so a missing key is treated as logged out and
     * leads to LoginActivity.
     */
    override fun onClick(v: View) {
        //获取登录状态
        val isLogin = SPUtil.get(this, "isLogin", false) as Boolean
        when (v.id) {
        //自构买
            R.id.tv_pay_money -> {
                when (isLogin) {
                    true -> {
                        // Only posts ZhiJieMai; whatever subscribes to that event carries out the
                        // purchase.
                        EventBusUtil.sendEvent(ZhiJieMai())
                    }
                    else -> {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                }
            }
        //信用购
            R.id.tv_pay_credit -> {
                when (isLogin) {
                    true -> {
                        // 切换到信用购符合逻辑
                        EventBus.getDefault().postSticky(EventJumpClassify(0))
                        // XingYongGou is posted only from the authSuccess callback; for any other
                        // outcome this code posts nothing more.
                        authPresenter.authingSuccess(this, object : AuthSuccessInter {
                            override fun authSuccess() {
                                //切换fragment
                                EventBusUtil.sendEvent(XingYongGou())

                            }
                        })
                    }
                    else -> {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                }
            }
        //客服
            R.id.ll_service -> {
                // Keyed by the view id, so a rapid second tap on the service entry is ignored
                // instead of opening the page twice.
                if (!ClickUtil.isFastDoubleClick(v.id)) {
                    when (isLogin) {
                        true -> {
                            // Profile values missing from storage default to empty strings and are
                            // still put into the JSON.
                            val avatar = SPUtil.get(this, "avatar", "") as String
                            val nickName = SPUtil.get(this, "nick", "") as String
                            val userPhone = SPUtil.get(this, "mobile", "") as String
                            val h5HomePath = SPUtil.get(this, "h5_home_path", "") as String
                            // The avatar, nickname and phone form a JSON object, which is
                            // URL-encoded as UTF-8 into the customer query parameter. For example,
                            // {"head":"a"} becomes %7B%22head%22%3A%22a%22%7D.
                            val json = JsonObject()
                            json.addProperty("head", avatar)
                            json.addProperty("名称", nickName)
                            json.addProperty("手机", userPhone)
                            val customer = json.toString()
                            //url
                            val url = h5HomePath + "/customer_service.html?customer=" +
                                    URLEncoder.encode(customer, "UTF-8")
                            WebPageActivity.openActivity(this, url)
                            LogUtil.d("url:$url")
                        }
                        else -> {
                            startActivity(Intent(this, LoginActivity::class.java))
                        }
                    }
                }
            }
        //收藏
            R.id.ll_collect -> {
                when (isLogin) {
                    true -> {
                        when (isCollect) {
                        //已收藏
                            true -> {
                                // The icon and isCollect flip before the request is sent; on error
                                // this state is restored.
                                findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.not_collect)
                                isCollect = false
                                //执行取消收藏商品
                                cacleCollectGood()
                            }
                        //未收藏
                            else -> {
                                findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.is_collect)
                                isCollect = true
                                //执行收藏商品
                                collectGood()
                            }
                        }

                    }
                    else -> {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                }
            }
        //返回
            R.id.iv_go_back -> {
                // Both back buttons go through the base class's back handling.
                super.onBackPressed()
            }
        //返回
            R.id.tv_go_back -> {
                super.onBackPressed()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so that no more events reach a destroyed activity and its views.
        EventBusUtil.unregister(this)
    }

    /**
     * Only ever switches to collected; the collect tap and the failure callbacks are the only
     * things that set it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IsCollectedEvent) {
        isCollect = true
        findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.is_collect)
    }

    /**
     * 取消收藏商品
     */
    private fun cacleCollectGood() {
        val map = HashMap<String, Any>()
        // commodity_id is -1 if the intent carried no goodId.
        map["commodity_id"] = goodId
        val dis = RetrofitService.getInstance().createShowApi().cancelCollectGood(map)
                .compose(Transformer.io_main())
                .subscribe({
                    // A response with data false only skips the toast, leaving the icon as not
                    // collected; only an error restores the collected state.
                    if (it.data) {
                        ToastUtil.showToast("已取消收藏")
                    }
                }, {
                    LogUtil.d(it.message)
                    isCollect = true
                    findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.is_collect)
                })
        // The subscription is handed to mRxManager, so it is managed together with the activity's
        // other requests.
        mRxManager.add(dis)

    }

    /**
     * 收藏商品
     */
    private fun collectGood() {
        val map = HashMap<String, Any>()
        map["commodity_id"] = goodId
        val dis = RetrofitService.getInstance().createShowApi().addlCollectGood(map)
                .compose(Transformer.io_main())
                .subscribe({
                    // Unlike cancelling, a false data result also rolls back to not collected,
                    // just as an error does.
                    if (it.data) {
                        ToastUtil.showToast("已收藏")
                    } else {
                        isCollect = false
                        findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.not_collect)
                    }
                }, {
                    LogUtil.d(it.message)
                    isCollect = false
                    findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.not_collect)
                })
        mRxManager.add(dis)
    }

    /**
     * An inner class so it can read the activity's mFramgents and mTitle. FragmentPagerAdapter
     * calls getItem only when the manager has no fragment for that position yet.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence = mTitle[position]
        override fun getItem(position: Int): Fragment = mFramgents[position]
        override fun getCount(): Int = mFramgents.size

    }

    //切换图文详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SrollToBottomEvent) {
        // Selecting a tab also moves the pager, which triggers onPageSelected; ?. skips the call
        // when no tab exists at that index.
        findViewById<TabLayout>(R.id.tl_choce).getTabAt(1)?.select()
    }

    //切换到第三个tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScrollToWebEndEvent) {
        findViewById<TabLayout>(R.id.tl_choce).getTabAt(2)?.select()
    }

    //切换商品
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScrollToWebTopEvent) {
        // Goes back to the first page; onPageSelected then hides the tabs and posts
        // ScrollViewScrollToTopEvent.
        findViewById<TabLayout>(R.id.tl_choce).getTabAt(0)?.select()
    }

    //跳转到tab第二个,详情页
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScrollToCommetnTopEvent) {
        // Targets the same page as SrollToBottomEvent, so onPageSelected posts
        // WebViewScrollToTopEvent.
        findViewById<TabLayout>(R.id.tl_choce).getTabAt(1)?.select()
    }

}
