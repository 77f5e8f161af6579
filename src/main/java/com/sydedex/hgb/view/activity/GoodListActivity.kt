/*
 * Hosts a goods list for one product category, with a search box, four sort and filter tabs and a
 * right-hand filter drawer. The category string from the launching intent names the screen, builds
 * the list fragment and picks the type_id sent when filter options are loaded. Tab taps restyle
 * the four tabs, update the shared sort state and post sort events on EventBus. The list fragment
 * and the search-history fragment share one container: replace adds the list first, and
 * showFragment adds whichever fragment is missing before it shows one and hides the other.
 * Debounced typing in the search box is passed straight to the list fragment.
 */
package com.sydedex.hgb.view.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.core.base.SuperActivity
import com.base.core.common.EventBusUtil
import com.base.core.tools.LogUtil
import com.coorchice.library.SuperTextView
import com.example.zhouwei.library.CustomPopWindow
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sydedex.hgb.R
import com.sydedex.hgb.common.DrawerLayoutUtils
import com.sydedex.hgb.event.AnyEvent
import com.sydedex.hgb.event.CleanKeyWorldEvent
import com.sydedex.hgb.event.CommentTypeEvent
import com.sydedex.hgb.event.ConfrimKeyWorldEvent
import com.sydedex.hgb.event.PriceDownTypeEvent
import com.sydedex.hgb.event.PriceUpTypeEvent
import com.sydedex.hgb.event.SearchEvent
import com.sydedex.hgb.event.XiaoLiangTypeEvent
import com.sydedex.hgb.event.ZhongHeTypeEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.seach.SeachProductHelper
import com.sydedex.hgb.ui.seach.SearchHomeFragment
import com.sydedex.hgb.ui.store.GoodListFragment
import com.sydedex.hgb.ui.store.adapter.ShaixuanListAdapter
import com.sydedex.hgb.ui.store.bean.ShaixuanDataBean
import com.sydedex.hgb.util.ToastUtil
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_goods_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import qiu.niorgai.StatusBarCompat

/**
 * Tab taps go through onClick. The search box, popup rows and filter drawer post their own events
 * or call the list fragment.
 */
class GoodListActivity : SuperActivity(), View.OnClickListener {

    /**
     * Assigned in initView before the text-change observer is created; that observer casts it to
     * GoodListFragment.
     */
    lateinit var  mFragmentGoodsList:Fragment //商品列表
    /**
     * Built when the activity is created but added to fl_goods_list only the first time
     * showFragment needs it.
     */
    var mSearchHistoryFragment: SearchHomeFragment = SearchHomeFragment.newInstance(1) //搜索历史

    /**
     * Selected tab: 0 is tv_zhonghe, 1 is tv_xiaoliang, 2 is tv_jiage, 3 is tv_shaixuan. tv_jiage
     * compares against it to tell a repeat tap from a first tap.
     */
    var currentPosition = 0
    /**
     * Flipped on each repeat tap of tv_jiage and set back to true by the other tabs. A first tap
     * of tv_jiage sets it to false.
     */
    var jiageUp: Boolean = true
    /**
     * Picks the price arrow on repeat tv_jiage taps: false shows drawable_arrow_bar_down, true
     * shows drawable_arrow_true_up. Each repeat tap flips it.
     */
    var jiageIsClick: Boolean = true
    var zhongheIsClick: Boolean = true
    /**
     * Set by the popup rows in handleLogic. tv_zhonghe reads it to choose between ZhongHeTypeEvent
     * and CommentTypeEvent.
     */
    private var isZongHeSort: Boolean = true
    /**
     * Picks the next price event in tv_jiage: true posts PriceDownTypeEvent, false posts
     * PriceUpTypeEvent, and the branch then flips it. tv_zhonghe sets it to false for the zonghe
     * sort and true for the comment sort.
     */
    var isUpStatus: Boolean = false
    lateinit var shaixuanListAdapter: ShaixuanListAdapter
    /**
     * Backing list handed to shaixuanListAdapter, so the adapter sees changes to it only after
     * notifyDataSetChanged.
     */
    var shaiXuanData = ArrayList<ShaixuanDataBean>()
    var searchhelper: SeachProductHelper = SeachProductHelper()
    lateinit var mCustomPopWindow: CustomPopWindow
    /**
     * Category text read from the intent's "type" extra. It is used as the title, as the list
     * fragment's argument and as the key for type_id.
     */
    var goodType = ""
    /**
     * Text sizes for the selected and unselected tabs, applied as sp values.
     */
    val selectSize = 14f
    val unselectSize = 13f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because every synthetic view reference reads
        // from it.
        setContentView(R.layout.activity_goods_list)
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        initView()
    }

    fun initView() {
        // The search button works on the trimmed text, so input made only of spaces counts as
        // empty.
        txt_search.setOnClickListener {
            // 搜索
           val searchContent = et_search.text.toString().trim()
            // Empty input only shows a toast. In both cases the keyboard is hidden afterwards.
            if (searchContent == "") {
                ToastUtil.showToast(getString(R.string.input_search_keyword))
            } else {
                // Hides the edit box and shows the list fragment before posting events.
                // CleanKeyWorldEvent is posted before SearchEvent, so the clear is delivered
                // first.
                showSearchHistory(false)
                EventBusUtil.sendEvent(CleanKeyWorldEvent())
                EventBusUtil.sendEvent(SearchEvent(searchContent))
                searchhelper.save(searchContent)
            }
            //隐藏键盘
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (manager.isActive) {
                // Only hides the keyboard; it never opens it.
                manager.hideSoftInputFromWindow(et_search.windowToken, 0)
            }
        }
         // The same string is shown in tv_search and passed to GoodListFragment.newInstance.
         goodType = intent.getStringExtra("type")
        tv_search.text = goodType
        mFragmentGoodsList =  GoodListFragment.newInstance(goodType)


        //显示fragment
        val trans = supportFragmentManager.beginTransaction()
        // replace puts the list fragment into fl_goods_list, so a later showFragment finds it
        // added and only adds the history fragment.
        trans.replace(R.id.fl_goods_list, mFragmentGoodsList)
        trans.commit()



        // Runs after mFragmentGoodsList is assigned, because the text-change observer set up there
        // casts that field.
        initEvent()
        //筛选列表
        rv_shaixuan.layoutManager = LinearLayoutManager(this)
        // The adapter must be created and attached before initShaixuanData, because its success
        // callback calls notifyDataSetChanged on this lateinit field.
        shaixuanListAdapter = ShaixuanListAdapter(shaiXuanData)
        rv_shaixuan.adapter = shaixuanListAdapter

        initShaixuanData()

        // Styles tv_zhonghe as selected at start, matching currentPosition 0. applyDimension with
        // COMPLEX_UNIT_PX returns the value unchanged, so 14f becomes 14sp.
        tv_zhonghe.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                selectSize, resources.displayMetrics)
        tv_zhonghe.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        tv_zhonghe.setTextColor(resources.getColor(R.color.home_search_titlecolor1))
    }

    /**
     * Maps the category to a type_id and loads the filter groups. For example, "平板" sends type_id
     * 2, and a category not among the five strings sends -1.
     */
    private fun initShaixuanData() {
        val params = HashMap<String, Any>()
        var typeId = -1
        when (goodType) {
            "手机" -> typeId = 1
            "平板" -> typeId = 2
            "笔记本" -> typeId = 3
            "相机" -> typeId = 4
            "电视" -> typeId = 5
        }
        params.put("type_id", typeId)
        // The subscription is registered with mRxManager. Transformer.io_main is applied before
        // subscribe, and the adapter is updated inside the success callback.
        mRxManager.add(RetrofitService.getInstance().createShowApi().getShaixuanData(params)
                .compose(Transformer.io_main())
                .subscribe({
                    // Clears the list and then adds the new items, so a reload replaces the groups
                    // rather than appending them. On error the list stays as it was and only the
                    // message is logged.
                    shaiXuanData.clear()
                    shaiXuanData.addAll(it.data)
                    shaixuanListAdapter.notifyDataSetChanged()
                }, {
                    LogUtil.d(it.message)
                }))
    }

    /**
     * Builds the sort popup with a checkmark and a dark text colour on the current sort, as set by
     * isZongHeSort, and the other row greyed out.
     */
    private fun showSortPopWin() {
        val popView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null)
        if (!isZongHeSort) {
            popView.findViewById<View>(R.id.iv_choose_zonghe).visibility = View.GONE
            popView.findViewById<View>(R.id.iv_choose_comment).visibility = View.VISIBLE
            (popView.findViewById<View>(R.id.tv_zonghe) as TextView).setTextColor(Color.parseColor("#ff999999"))
            (popView.findViewById<View>(R.id.tv_pinglun) as TextView).setTextColor(Color.parseColor("#ff333333"))
        } else {
            popView.findViewById<View>(R.id.iv_choose_zonghe).visibility = View.VISIBLE
            popView.findViewById<View>(R.id.iv_choose_comment).visibility = View.GONE
            (popView.findViewById<View>(R.id.tv_zonghe) as TextView).setTextColor(Color.parseColor("#ff333333"))
            (popView.findViewById<View>(R.id.tv_pinglun) as TextView).setTextColor(Color.parseColor("#ff999999"))
        }
        // The listeners are attached before mCustomPopWindow is assigned. They read the field only
        // when tapped, and by then the line below has set it.
        handleLogic(popView)
        //弹窗显示位置
        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tv_xiaoliang, 0, 0)
    }

    /**
     * contentView must be non-null; the !! throws otherwise. Each row posts its sort event,
     * records isZongHeSort, retitles tv_zhonghe and dismisses the popup.
     */
    private fun handleLogic(contentView: View?) {
        contentView!!.findViewById<View>(R.id.rl_zonghe).setOnClickListener {
            EventBus.getDefault().post(ZhongHeTypeEvent())
            isZongHeSort = true
            tv_zhonghe.text = "综合"
            mCustomPopWindow.dissmiss()
        }
        contentView.findViewById<View>(R.id.rl_comment).setOnClickListener {
            EventBus.getDefault().post(CommentTypeEvent())
            isZongHeSort = false
            tv_zhonghe.text = "评论"
            mCustomPopWindow.dissmiss()
        }
    }

    /**
     * 显示搜索历史
     *
     * @param isShow
     */
    private fun showSearchHistory(isShow: Boolean) {
        // true switches to edit mode: it clears the box, hides the title and the classify bar, and
        // shows the history fragment. false copies the typed text into tv_search and shows the
        // list again.
        if (isShow) {
            et_search.visibility = View.VISIBLE
            // Clearing the box emits an empty text change, which the observer in initEvent
            // ignores.
            et_search.setText("")
            tv_search.visibility = View.GONE
            ll_classify.visibility = View.GONE
            //显示搜索记录fragment
            showFragment(mSearchHistoryFragment, mFragmentGoodsList)
        } else {
            tv_search.visibility = View.VISIBLE
            tv_search.text = et_search.text.toString()
            et_search.visibility = View.GONE
            ll_classify.visibility = View.VISIBLE
            //显示商品列表fragment
            showFragment(mFragmentGoodsList, mSearchHistoryFragment)
        }
    }

    private fun showHideSoftKeyboard(isShow: Boolean) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            if (!isShow) {
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                manager.showSoftInput(et_search, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * 切换不同的fragment
     */
    private fun showFragment(fragment: Fragment, another: Fragment) {
        //开始事务
        val transaction = supportFragmentManager.beginTransaction()
        //如果之前没有添加过
        if (!fragment.isAdded) {
            transaction.add(R.id.fl_goods_list, fragment)
        }
        if (!another.isAdded) {
            transaction.add(R.id.fl_goods_list, another)
        }
        transaction.show(fragment)
            .hide(another)
            .commit()//提交事务
    }

    /**
     * Puts searchContent in the edit box and moves the cursor to its end. Setting the text also
     * fires the debounced observer, which passes the text to the list fragment about 1 s later if
     * it is not empty.
     */
    fun searchHistory( searchContent: String) {
        et_search.visibility = View.VISIBLE
        et_search.setText(searchContent)
        et_search.setSelection(et_search.text.length)
        tv_search.visibility = View.GONE
        tv_search.text = searchContent
    }


    /**
     * Routes all tab, drawer, back and search taps to onClick, then wires the search box to the
     * list fragment.
     */
    private fun initEvent() {
        iv_back.setOnClickListener(this)
        tv_zhonghe.setOnClickListener(this)
        tv_xiaoliang.setOnClickListener(this)
        tv_jiage.setOnClickListener(this)
        tv_shaixuan.setOnClickListener(this)
        tv_clean_params.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        iv_clean.setOnClickListener(this)
        ll_seach.setOnClickListener(this)
        tv_search.setOnClickListener(this)
        //禁用DrawerLayout手势
        DrawerLayoutUtils.setOpenLocked(drawer_layout)

        RxTextView.textChanges(et_search)
                .debounce(1, TimeUnit.SECONDS)//防抖操作，1s内输入无效，输入完结1s之后 or 间隔超过1s  提交
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                        // The disposable is handed to mRxManager together with the filter-load
                        // subscription.
                        mRxManager.add(d)
                    }
                    override fun onNext(charSequence: CharSequence) {
                        // Empty text is never forwarded, so clearing the box leaves the list's
                        // last search in place.
                        if (charSequence.toString().isNotEmpty()) {
                            (mFragmentGoodsList as GoodListFragment).setSearchData(charSequence.toString())
                        }
                    }

                    // After onError or onComplete the stream ends, and later typing no longer
                    // reaches the fragment.
                    override fun onError(e: Throwable) {
                        Log.d(TAG, "对Error事件作出响应")
                    }

                    override fun onComplete() {
                        Log.d(TAG, "对Complete事件作出响应")
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_clean -> {
                et_search.setText("")
            }
            // Tapping tv_zhonghe always re-posts the current sort, even when this tab is already
            // selected. Either branch also sets isUpStatus, which chooses the next price event.
            R.id.tv_zhonghe -> {
                jiageUp = true
                currentPosition = 0
                tv_zhonghe.setTextColor(resources.getColor(R.color.home_search_titlecolor1))
                tv_xiaoliang.setTextColor(resources.getColor(R.color.home_search_titlecolor2))
                tv_jiage!!.setTextColor(resources.getColor(R.color.home_search_titlecolor2))
                tv_jiage!!.setDrawable(R.mipmap.drawable_arrow_bar_up)
                tv_zhonghe!!.setDrawable(R.mipmap.drawable_arrow_bar_down)
                tv_shaixuan!!.setDrawable(R.mipmap.drawable_arrow_good_choose_icon)
                tv_xiaoliang.setShowState2(false)
                tv_zhonghe.setShowState2(true)
                tv_jiage.setShowState2(false)
                tv_shaixuan.setShowState2(false)
                tv_zhonghe.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        selectSize, resources.displayMetrics)
                tv_zhonghe!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
                tv_zhonghe!!.setTextColor(resources.getColor(R.color.home_search_titlecolor1))

                tv_xiaoliang.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_xiaoliang!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, size2)
                tv_xiaoliang!!.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                tv_jiage!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_jiage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size3)
                tv_jiage!!.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                tv_shaixuan!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_shaixuan!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, size4)
                tv_shaixuan!!.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                // Example: if the comment row was picked last, this posts CommentTypeEvent and
                // sets isUpStatus to true, so the next tv_jiage tap posts PriceDownTypeEvent.
                if (isZongHeSort) {
                    EventBus.getDefault().post(ZhongHeTypeEvent())
                    isZongHeSort = true
                    isUpStatus = false
                } else {
                    EventBus.getDefault().post(CommentTypeEvent())
                    isZongHeSort = false
                    isUpStatus = true
                }
            }
            R.id.tv_xiaoliang -> {
                // A repeat tap while this tab is selected returns here, so its price event does
                // not alternate. currentPosition is also set by tv_zhonghe, tv_jiage and
                // tv_shaixuan.
                if (currentPosition == 1) return
                // Posts CleanKeyWorldEvent before XiaoLiangTypeEvent. isUpStatus is left unchanged
                // here.
                EventBusUtil.sendEvent(CleanKeyWorldEvent())
                jiageUp = true
                currentPosition = 1
                tv_xiaoliang.setTextColor(resources.getColor(R.color.home_search_titlecolor1))
                tv_zhonghe.setTextColor(resources.getColor(R.color.home_search_titlecolor2))
                tv_jiage.setTextColor(resources.getColor(R.color.home_search_titlecolor2))
                tv_jiage.setDrawable(R.mipmap.drawable_arrow_bar_up)
                tv_zhonghe.setDrawable(R.mipmap.drawable_arrow_bar_up)
                tv_shaixuan.setDrawable(R.mipmap.drawable_arrow_good_choose_icon)
                tv_jiage.setShowState(true)
                tv_xiaoliang.setShowState2(true)
                tv_zhonghe.setShowState2(false)
                tv_jiage.setShowState2(false)
                tv_shaixuan.setShowState2(false)
                tv_xiaoliang.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        selectSize, resources.displayMetrics)
                tv_xiaoliang.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
                tv_xiaoliang.setTextColor(resources.getColor(R.color.home_search_titlecolor1))

                tv_zhonghe.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_zhonghe.setTextSize(TypedValue.COMPLEX_UNIT_SP, size2)
                tv_zhonghe.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                tv_jiage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_jiage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size3)
                tv_jiage.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                tv_shaixuan.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_shaixuan.setTextSize(TypedValue.COMPLEX_UNIT_SP, size4)
                tv_shaixuan.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                EventBus.getDefault().post(XiaoLiangTypeEvent())

            }
            R.id.tv_jiage -> {
                // A repeat tap flips jiageUp and jiageIsClick. Both inner branches do the same
                // thing with the drawable, so only jiageIsClick decides the arrow.
                if (currentPosition == 2) {
                    if (jiageUp) {
                        jiageUp = false
                        if (jiageIsClick) {
                            jiageIsClick = false
                            tv_jiage.setDrawable(R.mipmap.drawable_arrow_bar_down)
                            tv_jiage.setShowState(true)
                        } else {
                            jiageIsClick = true
                            tv_jiage.setDrawable(R.mipmap.drawable_arrow_true_up)
                            tv_jiage.setShowState(true)
                        }
                    } else {
                        jiageUp = true
                        if (jiageIsClick) {
                            jiageIsClick = false
                            tv_jiage.setDrawable(R.mipmap.drawable_arrow_bar_down)
                            tv_jiage.setShowState(true)
                        } else {
                            jiageIsClick = true
                            tv_jiage.setDrawable(R.mipmap.drawable_arrow_true_up)
                            tv_jiage.setShowState(true)
                        }
                    }
                } else {
                    // First tap from another tab: the down arrow is shown and both flags are set
                    // to false, so the next repeat tap shows drawable_arrow_true_up.
                    currentPosition = 2
                    tv_jiage.setTextColor(resources.getColor(R.color.home_search_titlecolor1))
                    tv_zhonghe.setTextColor(resources.getColor(R.color.home_search_titlecolor2))
                    tv_xiaoliang.setTextColor(resources.getColor(R.color.home_search_titlecolor2))
                    tv_jiage.setDrawable(R.mipmap.drawable_arrow_bar_down)
                    tv_jiage.setShowState(true)
                    jiageUp = false
                    jiageIsClick = false
                }
                tv_zhonghe.setDrawable(R.mipmap.drawable_arrow_bar_up)
                tv_shaixuan.setDrawable(R.mipmap.drawable_arrow_good_choose_icon)
                tv_zhonghe.setShowState2(false)
                tv_jiage.setShowState2(true)
                tv_shaixuan.setShowState2(false)
                tv_xiaoliang.setShowState2(false)
                tv_jiage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        selectSize, resources.displayMetrics)
                tv_jiage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
                tv_jiage.setTextColor(resources.getColor(R.color.home_search_titlecolor1))

                tv_xiaoliang.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_xiaoliang.setTextSize(TypedValue.COMPLEX_UNIT_SP, size2)
                tv_xiaoliang.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                tv_zhonghe.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_zhonghe.setTextSize(TypedValue.COMPLEX_UNIT_SP, size3)
                tv_zhonghe.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                tv_shaixuan.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_shaixuan.setTextSize(TypedValue.COMPLEX_UNIT_SP, size4)
                tv_shaixuan.setTextColor(resources.getColor(R.color.home_search_titlecolor2))
                // Trace from start, with isUpStatus false: the first tap posts PriceUpTypeEvent,
                // the second posts PriceDownTypeEvent and the third posts PriceUpTypeEvent again.
                // The arrow alternates with each tap at the same time.
                if (isUpStatus) {
                    EventBus.getDefault().post(PriceDownTypeEvent())
                    isUpStatus = false
                } else {
                    EventBus.getDefault().post(PriceUpTypeEvent())
                    isUpStatus = true
                }
            }
            R.id.tv_shaixuan -> {
                // currentPosition 3 marks this tab, so the next tap on another tab re-applies
                // its sort.
                currentPosition = 3
                // Reset so that a repeat tv_jiage tap after a visit here starts from the same flag
                // value as after the other tabs.
                jiageUp = true
                //筛选布局内容
                if (drawer_layout!!.isDrawerOpen(ll_right!!)) {
                    drawer_layout.closeDrawer(ll_right)
                } else {
                    drawer_layout.openDrawer(ll_right)
                }
                tv_jiage!!.setDrawable(R.mipmap.drawable_arrow_bar_up)
                tv_zhonghe!!.setDrawable(R.mipmap.drawable_arrow_bar_up)
                tv_shaixuan!!.setDrawable(R.mipmap.drawable_arrow_good_choose_icon_select)
                // setShowState2 is true for tv_shaixuan and false for the other three tabs, as in
                // every tab branch.
                tv_jiage.setShowState(true)
                tv_xiaoliang.setShowState2(false)
                tv_zhonghe.setShowState2(false)
                tv_jiage.setShowState2(false)
                tv_shaixuan.setShowState2(true)
                //更改字体颜色
                tv_shaixuan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        selectSize, resources.displayMetrics)
                tv_shaixuan.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
                tv_shaixuan.setTextColor(resources.getColor(R.color.home_search_titlecolor1))

                tv_xiaoliang.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_xiaoliang.setTextSize(TypedValue.COMPLEX_UNIT_SP, size2)
                tv_xiaoliang.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                tv_zhonghe.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_zhonghe.setTextSize(TypedValue.COMPLEX_UNIT_SP, size3)
                tv_zhonghe.setTextColor(resources.getColor(R.color.home_search_titlecolor2))

                tv_jiage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                val size4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        unselectSize, resources.displayMetrics)
                tv_jiage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size4)
                tv_jiage.setTextColor(resources.getColor(R.color.home_search_titlecolor2))


            }
            // Walks the filter groups by index and clears each group's tag selection, then posts
            // CleanKeyWorldEvent.
            R.id.tv_clean_params -> {
                //清空筛选结果
                for (i in 0 until shaiXuanData.size) {
                    val rvShaixuan = rv_shaixuan.layoutManager
                    // The layout manager holds only rows that currently have views. A missing view
                    // leaves tfl null, and that index is skipped.
                    val itemView = rvShaixuan?.getChildAt(i)
                    val tfl: TagFlowLayout? = if (rvShaixuan != null && itemView != null)
                        itemView.findViewById(R.id.tfl_shaixuan_params) else null
                    // With no arguments, setSelectedList passes an empty selection.
                    tfl?.adapter?.setSelectedList()
                }
                EventBusUtil.sendEvent(CleanKeyWorldEvent())

            }
            // The event is posted before the drawer starts closing.
            R.id.tv_confirm -> {
                //筛选布局内容
                EventBusUtil.sendEvent(ConfrimKeyWorldEvent())


                //抽屉关闭
                drawer_layout.closeDrawer(ll_right)
            }

            // Both the search bar and the title switch the screen into search-history mode.
            R.id.ll_seach, R.id.tv_search -> showSearchHistory(true)
        }

    }

    /**
     * 清除搜索记录
     */
    fun clearHistory() {
        // Clears the searches stored through searchhelper, the same helper the search button saves
        // each keyword with.
        searchhelper.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event:AnyEvent){
    }

}
