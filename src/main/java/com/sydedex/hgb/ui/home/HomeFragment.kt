/*
 * Home screen fragment that shows an image banner sized from the screen width, four hot-goods
 * pages under a tab strip, and shortcut buttons that open list or market screens. init, which
 * relies on the width and height set in onCreate, wires the views, loads the banner over the
 * network and, for a logged-in user, asks for coarse location and uploads the result.
 * Pull-to-refresh reloads the banner and broadcasts a RefreshHotGoodEvent so the pages reload
 * their own data. The app bar's collapse state switches the tab background and status bar style
 * and is kept in isTabInTop so onHiddenChanged can undo or reapply that style.
 */
package com.sydedex.hgb.ui.home

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.base.core.base.BaseFragment
import com.base.core.common.EventBusUtil
import com.base.core.network.bean.BaseBean
import com.base.core.tools.ClickUtil
import com.base.core.tools.SPUtil
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.listener.OnBannerListener
import com.cyrevex.hgb.R
import com.sydedex.hgb.base.Singleton
import com.sydedex.hgb.common.GlideImageLoader
import com.sydedex.hgb.common.UserInfoMessageManager
import com.sydedex.hgb.event.LoadMoreHotGoodEvent
import com.sydedex.hgb.event.RefreshHotGoodEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.home.bean.BannerBean
import com.sydedex.hgb.ui.login.LoginActivity
import com.sydedex.hgb.ui.main.MainActivity
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity
import com.sydedex.hgb.util.LocationUtil
import com.sydedex.hgb.util.OnErrorCallBack
import com.sydedex.hgb.util.ToastUtil
import com.sydedex.hgb.view.activity.GoodListActivity
import com.sydedex.hgb.view.activity.MarketActivity
import com.sydedex.hgb.widget.AppBarStateChangeListener

import io.reactivex.functions.Consumer

import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    // Image URLs handed to the banner; setBannerData clears it before refilling, so a refresh
    // replaces the list rather than appending to it.
    var mBanners = mutableListOf<String>()
    // Tab titles; getPageTitle reads this list by page position, so it needs at least as many
    // entries as mFramgents has pages.
    private var mTitle = listOf("手机", "平板", "笔记本", "相机")
    // Pager pages, filled once in init with four HotGoodsFragment instances and served by
    // MyAdapter.
    var mFramgents = arrayListOf<Fragment>()
    // Factor applied to the screen width to get the banner height in onCreate; a 1080 px wide
    // screen gives 1080 * 0.48888… = 528 px.
    var sample = 0.4888888888888889
    var width: Int = 0
    var height: Double = 0.0
    var animaterSet: AnimatorSet? = null

    // True while the app bar is collapsed, which is when the tab strip sits at the top with a
    // white background; onHiddenChanged reads it.
    private var isTabInTop: Boolean = false
    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        width = resources.displayMetrics.widthPixels
        // height stays a Double here and is truncated to Int only when it is applied to the
        // banner's layout params.
        height = width * sample
    }

    override fun getLayoutId(): Int {
        return com.sydedex.hgb.R.layout.fragment_home
    }

    override fun init(savedInstanceState: Bundle?) {
        // The banner is resized in code to full screen width and the derived height before any
        // images are loaded.
        val params = banner_home.layoutParams
        params.width = width
        params.height = height.toInt()
        banner_home.layoutParams = params
        initEvent()
        // Pages are built with the arguments 1 to 4, in the same order as the titles in mTitle.
        for (i in 1..4) {
            mFramgents.add(HotGoodsFragment.newInstance(i))
        }
        // childFragmentManager is used because the pages are nested inside this fragment.
        vp_hot.adapter = MyAdapter(childFragmentManager)
        tb_hot.setupViewPager(vp_hot).setTitle(mTitle)
        loadBanner()

        // Swiping the pager selects the matching tab, so the tab strip and the pager show the same
        // position.
        vp_hot.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                Log.e(TAG, "onPageSelected = $position")
                tb_hot?.run {
                    getTabAt(position)?.run {
                        select()
                    }
                }
            }
        })
        tv_home_phone.setOnClickListener(this)
        tv_home_table.setOnClickListener(this)
        tv_home_pc.setOnClickListener(this)
        tv_home_camera.setOnClickListener(this)
        tv_home_cctv.setOnClickListener(this)
        iv_huishou.setOnClickListener(this)

        cctv_show.setOnClickListener(this)
        iv_tejia.setOnClickListener(this)
        iv_new_goods.setOnClickListener(this)
        initAnimater()
        initAppBar()
        // The login flag defaults to false when nothing is stored, so location is requested only
        // after a login has been saved.
        val login = SPUtil.get(mActivity, "isLogin", false) as Boolean
        if (login) {
            //定位
            val rxPermissions = RxPermissions(mActivity)
            // The permission request emits a single boolean; the subscription is added to
            // rxManager alongside the network calls.
            rxManager.add(rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe { granted ->
                        if (granted) {
                            LocationUtil.getInstance().startLocation(object : LocationUtil.OnLocationListener {
                                override fun onLocation(p: String?, c: String?, a: String?, lat: Double, lgt: Double) {
                                    Log.e(TAG, "11111")
                                    // Only the city is shown in the header, while the upload gets
                                    // the coordinates as "longitude,latitude" (lgt 121.5, lat 31.2
                                    // gives "121.5,31.2") and the three name parts joined without
                                    // separators.
                                    tv_location_address.text = c
                                    uploadLocation("$lgt,$lat", p + c + a)
                                }
                            })
                        } else {
                            ToastUtil.showToast(getString(com.sydedex.hgb.R.string.no_location_permission))
                        }
                    })
        }
    }


    // Sends the coordinate string and address text as a map; the server reply and any error are
    // only logged, with no retry and no change to the UI.
    fun uploadLocation(location: String, locationStr: String) {
        val map = HashMap<String, Any>()
        map["geoLocation"] = location//地理坐标
        map["locateAddress"] = locationStr//字符定位地址

        rxManager.add(RetrofitService.getInstance().createShowApi().uploadLocation(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer<BaseBean<String>> { bean ->
                    Log.e(TAG, "地址上传：" + bean.msg)

                }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String?) {
                        Log.e(TAG, errorMsg.toString())
                    }
                }))

    }

    // A collapsed state gives a white tab strip with dark status bar text, and every other state
    // gives a transparent strip and transparent status bar; context and activity are
    // force-unwrapped, so this throws if it fires while the fragment is detached.
    private fun initAppBar() {
        app_bar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                Log.e(TAG, "state -> $state")
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    isTabInTop = true
                    tb_hot.setBackgroundColor(ContextCompat.getColor(context!!, com.sydedex.hgb.R.color.white))
                    ImmersionBar.with(activity!!)
                            .statusBarColor(com.sydedex.hgb.R.color.white)
                            .statusBarDarkFont(true)
                            .flymeOSStatusBarFontColor(com.sydedex.hgb.R.color.color_333333)
                            .init()
                } else {
                    isTabInTop = false
                    tb_hot.setBackgroundColor(ContextCompat.getColor(context!!, com.sydedex.hgb.R.color.transparent))
                    ImmersionBar.with(activity!!)
                            .transparentStatusBar()
                            .statusBarDarkFont(false)
                            .init()
                }
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout) {
            }

        })
    }

    // Only the refresh listener is registered here, and both manual and automatic load-more are
    // switched off on the layout.
    private fun initEvent() {
        hotRefreshLayout.setOnRefreshListener(this)
        hotRefreshLayout.setEnableLoadMore(false)
        hotRefreshLayout.setEnableAutoLoadMore(false)


    }

    // Pulses iv_gogogo by scaling both axes from 1 to 0.8 and back in one second, repeating
    // forever in reverse; onDestroyView cancels it.
    private fun initAnimater() {

        val scaleX = ObjectAnimator.ofFloat(iv_gogogo, "scaleX", 1f, 0.8f, 1f)
        val scaleY = ObjectAnimator.ofFloat(iv_gogogo, "scaleY", 1f, 0.8f, 1f)
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatCount = ValueAnimator.INFINITE
        animaterSet = AnimatorSet()
        animaterSet?.play(scaleX)?.with(scaleY)
        animaterSet?.duration = 1000
        animaterSet?.start()
    }

    // Each branch except iv_huishou is guarded by ClickUtil.isFastDoubleClick, passed the same id
    // R.id.tv_home_phone every time.
    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.cctv_show -> {
                if (!ClickUtil.isFastDoubleClick(R.id.tv_home_phone)) {
                    ToastUtil.showToast("暂未开放")
                }
            }
            R.id.iv_huishou -> {
                (activity as MainActivity).setSelectPosition(1)
            }
            R.id.iv_new_goods -> {
                if (!ClickUtil.isFastDoubleClick(R.id.tv_home_phone)) {
                    val intent = Intent(mActivity, MarketActivity::class.java)
                    // MarketActivity tells the two entries apart by the integer extra: 1 for new
                    // goods and 2 for iv_tejia.
                    intent.putExtra("type", 1)
                    startActivity(intent)
                }
            }
            R.id.iv_tejia -> {
                if (!ClickUtil.isFastDoubleClick(R.id.tv_home_phone)) {
                    val intent = Intent(mActivity, MarketActivity::class.java)
                    intent.putExtra("type", 2)
                    startActivity(intent)
                }
            }
            R.id.tv_home_phone -> {
                if (!ClickUtil.isFastDoubleClick(R.id.tv_home_phone)) {
                    val intent = Intent(mActivity, GoodListActivity::class.java)
                    // GoodListActivity receives the category name as a string extra; the TV button
                    // passes "电视", which is not one of the tab titles.
                    intent.putExtra("type", "手机")
                    startActivity(intent)
                }
            }
            R.id.tv_home_table -> {
                if (!ClickUtil.isFastDoubleClick(R.id.tv_home_phone)) {
                    val intent = Intent(mActivity, GoodListActivity::class.java)
                    intent.putExtra("type", "平板")
                    startActivity(intent)
                }
            }
            R.id.tv_home_pc -> {
                if (!ClickUtil.isFastDoubleClick(R.id.tv_home_phone)) {
                    val intent = Intent(mActivity, GoodListActivity::class.java)
                    intent.putExtra("type", "笔记本")
                    startActivity(intent)
                }
            }
            R.id.tv_home_camera -> {
                if (!ClickUtil.isFastDoubleClick(R.id.tv_home_phone)) {
                    val intent = Intent(mActivity, GoodListActivity::class.java)
                    intent.putExtra("type", "相机")
                    startActivity(intent)
                }

            }
            R.id.tv_home_cctv -> {
                if (!ClickUtil.isFastDoubleClick(R.id.tv_home_phone)) {
                    val intent = Intent(mActivity, GoodListActivity::class.java)
                    intent.putExtra("type", "电视")
                    startActivity(intent)
                }

            }

        }
    }

    /**
     *  加载首页轮播图
     */
    private fun loadBanner() {
        val map = HashMap<String, Any>()
        // The banner request always sends type 2.
        map["type"] = 2
        rxManager.add(RetrofitService.getInstance().createShowApi().getBanner(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer<BaseBean<MutableList<BannerBean>>> { bean ->
                    setBannerData(bean.data)
                }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String?) {
                        Log.e(TAG, errorMsg.toString())
                    }
                }))
    }


    // Collects the banner image URLs and keeps the banner whose title equals the dayday_openpacket
    // string in Singleton; if several match, the last one wins. It then sets up the banner's
    // delay, indicator and click handling and starts it.
    fun setBannerData(bannerData: List<BannerBean>) {
        mBanners.clear()
        for (b in bannerData) {
            mBanners.add(b.img)
            if (TextUtils.equals(getString(com.sydedex.hgb.R.string.dayday_openpacket), b.title)) {
                Singleton.getInstance().redPackerBanner = b
            }

        }

        Log.d(TAG, Thread.currentThread().name)



        // Each slide stays for 4200 ms.
        banner_home.setDelayTime(4200)
        // 6: indicator centered
        banner_home.setIndicatorGravity(6)
        banner_home.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // The click listener uses bannerData, which is in the same order as mBanners, so
                // the clicked position picks the entry whose image was shown.
                val b = bannerData[position]
                val intent = Intent(mActivity, WebActivitiesActivity::class.java)
                val authToken = UserInfoMessageManager.getInstance().authToken
                // Without an auth token, the user is sent to login and the web page is not opened.
                if(TextUtils.isEmpty(authToken)){
                    val intentL = Intent(mActivity, LoginActivity::class.java)
                    startActivity(intentL)
                    return
                }
                val userNo = UserInfoMessageManager.getInstance().userAuthInfo?.userNo
                // The query is appended with "?" to the raw link; if userAuthInfo is null, Kotlin
                // string concatenation puts the text "null" in as userNo.
                val url = b.link + "?userNo=" + userNo + "&token=" + authToken

                intent.putExtra("ACTIVITY_URL", url)
                intent.putExtra("ACTIVITY_TITLE", b.title)
                startActivity(intent)
            }
        })

        banner_home
                .setImages(mBanners)
                .setImageLoader(GlideImageLoader())
                .start()

    }


    // Acts only while the tab strip is at the top: hiding restores the transparent status bar, and
    // showing again reapplies the white bar with dark text that the collapsed state set.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (isTabInTop) {
                ImmersionBar.with(activity!!)
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .init()
            }
        } else {
            if (isTabInTop) {
                ImmersionBar.with(activity!!)
                        .statusBarColor(com.sydedex.hgb.R.color.white)
                        .statusBarDarkFont(true)
                        .flymeOSStatusBarFontColor(com.sydedex.hgb.R.color.color_333333)
                        .init()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Safe call because the synthetic view reference can be null once the view is gone;
        // onDestroyView releases the banner too.
        banner_home?.releaseBanner()

    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // The refresh is finished right away rather than when the banner request returns, and the
        // pages reload in response to the event.
        loadBanner()
        EventBusUtil.sendEvent(RefreshHotGoodEvent())
        refreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Load more is forwarded to the pages as an event and finished immediately, just as
        // onRefresh is.
        EventBusUtil.sendEvent(LoadMoreHotGoodEvent())
        refreshLayout?.finishLoadMore()
    }

    override fun onDestroyView() {
        // The banner is released before super.onDestroyView, while the synthetic view reference is
        // still available.
        banner_home?.releaseBanner()
        super.onDestroyView()
        animaterSet?.cancel()
    }

    // Serves the pre-built fragments from mFramgents by position and takes each tab label from
    // mTitle at that same position.
    inner class MyAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return mFramgents[position]
        }

        override fun getCount(): Int {
            return mFramgents.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitle[position]
        }
    }
}
