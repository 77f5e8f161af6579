/*
 * Drives a product list screen: it shows a goods-list fragment for a category or keyword, plus a
 * search-history fragment in the same container, and switches between them as the search bar
 * changes mode. The sort tabs (combined/comment popup, sales, price) and the filter drawer never
 * query data here. They post EventBus events that other subscribers act on, and currentPosition
 * and jiageUp decide which event each tap sends. Filter options are fetched once for the category
 * into shaiXuanData, which feeds the drawer's RecyclerView. onCreate must inflate the layout
 * before initView touches the synthetic views, and initView must assign mFragmentGoodsList before
 * initEvent starts the text watcher that casts it.
 */
package com.sydedex.hgb.ui.store

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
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
import com.base.core.tools.ToastUtils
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
import com.sydedex.hgb.ui.store.adapter.ShaixuanListAdapter
import com.sydedex.hgb.ui.store.bean.ShaixuanDataBean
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

class GoodListActivity : SuperActivity(), View.OnClickListener {
    /**
     * Index of the active sort tab, set in onClick: 0 for tv_zhonghe, 1 for tv_xiaoliang, 2 for
     * tv_jiage. The filter tab leaves it unchanged.
     */
    var currentPosition: Int = 0
    /**
     * Assigned only in showSortPopWin; the row listeners from handleLogic dismiss it, and they can
     * only be clicked once the popup has been created and shown.
     */
    lateinit var mCustomPopWindow: CustomPopWindow
    lateinit var mFragmentGoodsList: Fragment
    lateinit var shaixuanListAdapter: ShaixuanListAdapter
    /**
     * Shares container fl_goods_list with mFragmentGoodsList; showSearchHistory shows one of the
     * two and hides the other.
     */
    var mSearchHistoryFragment = SearchHomeFragment.newInstance(1)
    /**
     * When true, the next price tap in the price tab posts PriceUpTypeEvent and flips this to
     * false. Switching to another tab resets it to true.
     */
    var jiageUp = true
    //综合/评论是否选中
    private var isZongHeSort = true
    /**
     * Backing list handed to ShaixuanListAdapter; it is cleared and refilled in place, so the
     * adapter keeps the same list reference.
     */
    var shaiXuanData = ArrayList<ShaixuanDataBean>()
    var searchhelper = SeachProductHelper()
    //商品类型
    var goodType = ""
    /**
     * setContentView has to run before initView, since the synthetic view properties resolve
     * against this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_list)
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        initView()
    }

    fun initView() {
        // An empty trimmed keyword only shows a toast. Otherwise it switches back to the list,
        // posts CleanKeyWorldEvent then SearchEvent in that order, and saves the keyword to
        // history. The keyboard call runs in both cases.
        txt_search.setOnClickListener { v ->
            var search = et_search.text.toString().trim();
            if (search == "") {
                ToastUtils.showShortToast(this@GoodListActivity, R.string.input_search_keyword)
            } else {
                showSearchHistory(false)
                EventBusUtil.sendEvent(CleanKeyWorldEvent())
               //发送搜索事件
               EventBusUtil.sendEvent(SearchEvent(search))
                searchhelper.save(search)
            }
            val imm = this@GoodListActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        //商品分类
        goodType = this.intent.getStringExtra("type")
        // Prefills the box with the category. This happens before initEvent subscribes, so that
        // value is the initial text the watcher later drops with skip(1).
        et_search.setText(goodType)
        // The list fragment receives the same category string; replace puts it into fl_goods_list
        // before showFragment ever adds the history fragment there.
        mFragmentGoodsList = GoodListFragment.newInstance(goodType)
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.fl_goods_list, mFragmentGoodsList)
        beginTransaction.commit()
        // Must follow the assignment of mFragmentGoodsList, because the debounced onNext casts it
        // to GoodListFragment.
        initEvent()
        rv_shaixuan.layoutManager = LinearLayoutManager(this)
        shaixuanListAdapter = ShaixuanListAdapter(shaiXuanData)
        rv_shaixuan.adapter = shaixuanListAdapter
        // Runs after the adapter is attached, because the success callback calls
        // notifyDataSetChanged on shaixuanListAdapter.
        initShaixuanData()
    }

    private fun initShaixuanData() {
        val map = HashMap<String, Any>()
        //获取筛选参数
        var typeId: Int
        // Five fixed category names map to type_id 1 through 5. Any other string, such as a
        // free-text keyword passed as "type", sends -1.
        when (goodType) {
            "手机" -> {
                typeId = 1
            }
            "平板" -> {
                typeId = 2
            }
            "笔记本" -> {
                typeId = 3
            }
            "相机" -> {
                typeId = 4
            }
            "电视" -> {
                typeId = 5
            }
            else -> {
                typeId = -1
            }

        }
        map.put("type_id", typeId)
        // The request is composed with Transformer.io_main() and its disposable goes to
        // mRxManager, so it is tracked with this screen's other subscriptions.
        mRxManager.add(RetrofitService.getInstance().createShowApi().getShaixuanData(map)
                .compose(Transformer.io_main())
                .subscribe({ shaixuanData ->
                    shaiXuanData.clear()
                    // Replaces the whole option list with the response. On error the previous
                    // contents stay and the message is only logged.
                    shaiXuanData.addAll(shaixuanData.data)
                    shaixuanListAdapter.notifyDataSetChanged()
                }, { throwable ->
                    LogUtil.d(throwable.message)
                }))
    }

    //弹出综合/评论排序
    private fun showSortPopWin() {
        // A fresh view and popup are built on every tap, so the check mark and colours always
        // reflect isZongHeSort at that moment.
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null)
        // False means the comment sort was picked last: its check mark is shown and its label gets
        // the darker colour. True mirrors this for the combined sort.
        if (!isZongHeSort) {
            contentView.findViewById<View>(R.id.iv_choose_zonghe).visibility = View.GONE
            contentView.findViewById<View>(R.id.iv_choose_comment).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_zonghe).setTextColor(Color.parseColor("#ff999999"))
            contentView.findViewById<TextView>(R.id.tv_pinglun).setTextColor(Color.parseColor("#ff333333"))
        } else {
            contentView.findViewById<View>(R.id.iv_choose_zonghe).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.iv_choose_comment).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tv_zonghe).setTextColor(Color.parseColor("#ff333333"))
            contentView.findViewById<TextView>(R.id.tv_pinglun).setTextColor(Color.parseColor("#ff999999"))
        }
        // Listeners are attached before the builder takes the view. Each listener reads
        // mCustomPopWindow, which is assigned just below.
        handleLogic(contentView!!)
        //创建并显示popWindow
        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tv_xiaoliang, 0, 0)
    }

    private fun handleLogic(contentView: View) {
        // Each row posts its sort event, records the choice for the next popup, relabels
        // tv_zhonghe, then dismisses the popup.
        contentView.findViewById<View>(R.id.rl_zonghe).setOnClickListener {
            EventBus.getDefault().post(ZhongHeTypeEvent())
            isZongHeSort = true
            tv_zhonghe.setText("综合")
            mCustomPopWindow!!.dissmiss()
        }
        contentView.findViewById<View>(R.id.rl_comment).setOnClickListener {
            EventBus.getDefault().post(CommentTypeEvent())
            isZongHeSort = false
            tv_zhonghe.setText("评论")
            mCustomPopWindow!!.dissmiss()
        }
    }

    /**
     * true enters history mode: it shows an empty edit box, hides the label and classify bar, and
     * shows the history fragment. false copies the edit text into tv_search and shows the list
     * again.
     */
    private fun showSearchHistory(isShow: Boolean) {
        if (isShow) {
            et_search.visibility = View.VISIBLE
            et_search.setText("")
            tv_search.visibility = View.GONE
            ll_classify.visibility = View.GONE
            showFragment(mSearchHistoryFragment as Fragment, mFragmentGoodsList)
        } else {
            tv_search.visibility = View.VISIBLE
            tv_search.setText(et_search.text.toString())
            et_search.visibility = View.GONE
            ll_classify.visibility = View.VISIBLE
            showFragment(mFragmentGoodsList, mSearchHistoryFragment as Fragment)
        }
    }


    private fun showHideSoftKeyboard(isShow: Boolean) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            if (!isShow) { // 关闭键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                imm.showSoftInput(et_search, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Adds whichever fragment is not yet attached, then shows one and hides the other in a single
     * transaction. Both stay added, so neither is recreated when toggling.
     */
    private fun showFragment(fragment: Fragment, hideFragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (!fragment.isAdded) { // 先判断是否被add过
            fragmentTransaction.add(R.id.fl_goods_list, fragment)
        }
        if (!hideFragment.isAdded) { // 先判断是否被add过
            fragmentTransaction.add(R.id.fl_goods_list, hideFragment)
        }
        fragmentTransaction.show(fragment).hide(hideFragment).commit()
    }


    /**
     * Puts the given text in the box with the cursor at the end. The setText counts as a text
     * change, so the debounced watcher later forwards it to setSearchData.
     */
    fun searchHistory(searchContent: String) {
        et_search.visibility = View.VISIBLE
        et_search.setText(searchContent)
        et_search.setSelection(et_search.text.length)
        tv_search.visibility = View.GONE
        tv_search.setText(searchContent)
    }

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
        DrawerLayoutUtils.setOpenLocked(drawer_layout)
        // Example: typing "abc" quickly and then pausing emits "abc" once, one second after the
        // last keystroke. skip(1) drops the first debounced value, which is the prefilled
        // category. Empty text, for example after iv_clean, is ignored in onNext.
        RxTextView.textChanges(et_search)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onError(e: Throwable) {
                        Log.d(TAG, "对Error事件作出响应")
                    }

                    override fun onSubscribe(d: Disposable) {
                        // The subscription is registered with mRxManager alongside the filter
                        // request.
                        mRxManager.add(d)
                    }

                    override fun onNext(charSequence: CharSequence) {
                        if (charSequence.toString().length > 0) { //搜索商品数据
                            (mFragmentGoodsList as GoodListFragment).setSearchData(charSequence.toString())
                        }
                    }

                    override fun onComplete() {
                        Log.d(TAG, "对Complete事件作出响应")
                    }
                })
    }

    override fun onClick(v: View?) {
        // v is nullable, so a null view matches no branch and does nothing.
        when (v?.getId()) {
            R.id.tv_zhonghe -> {
                // Unlike the sales tab, a repeat tap here is not guarded: it always resets the
                // price state and reopens the popup.
                jiageUp = true
                currentPosition = 0
                tv_zhonghe.setTextColor(resources.getColor(R.color.grayff333333))
                tv_xiaoliang.setTextColor(resources.getColor(R.color.grayff999999))
                tv_jiage.setTextColor(resources.getColor(R.color.grayff999999))
                tv_jiage.setDrawable(R.mipmap.sanjiaoxingdownhui)
                tv_xiaoliang.setShowState2(false)
                tv_zhonghe.setShowState2(true)
                tv_jiage.setShowState2(false)
                tv_shaixuan.setShowState2(false)
                showSortPopWin()
            }
            R.id.tv_xiaoliang -> {
                // A repeat tap on the already active sales tab does nothing, so XiaoLiangTypeEvent
                // is not posted twice.
                if (currentPosition != 1) {
                    jiageUp = true
                    currentPosition = 1
                    tv_xiaoliang.setTextColor(resources.getColor(R.color.grayff333333))
                    tv_zhonghe.setTextColor(resources.getColor(R.color.grayff999999))
                    tv_jiage.setTextColor(resources.getColor(R.color.grayff999999))
                    tv_jiage.setDrawable(R.mipmap.sanjiaoxingdownhui)
                    tv_jiage.setShowState(true)
                    tv_xiaoliang.setShowState2(true)
                    tv_zhonghe.setShowState2(false)
                    tv_jiage.setShowState2(false)
                    tv_shaixuan.setShowState2(false)
                    EventBus.getDefault().post(XiaoLiangTypeEvent())
                }
            }
            R.id.tv_jiage -> {
                // Trace: coming from another tab, the first tap sets position 2, shows the up
                // arrow and posts PriceUp (jiageUp becomes false). The second tap posts PriceDown
                // (true), and the third posts PriceUp again.
                if (currentPosition == 2) {
                    if (jiageUp) {
                        tv_jiage.setDrawable(R.mipmap.sanjiaoxingup)
                        tv_jiage.setShowState(true)
                        jiageUp = false
                        EventBus.getDefault().post(PriceUpTypeEvent())
                    } else {
                        tv_jiage.setDrawable(R.mipmap.sanjiaoxingdown)
                        tv_jiage.setShowState(true)
                        jiageUp = true
                        EventBus.getDefault().post(PriceDownTypeEvent())
                    }
                } else {
                    currentPosition = 2
                    tv_jiage.setTextColor(resources.getColor(R.color.grayff333333))
                    tv_zhonghe.setTextColor(resources.getColor(R.color.grayff999999))
                    tv_xiaoliang.setTextColor(resources.getColor(R.color.grayff999999))
                    tv_jiage.setDrawable(R.mipmap.sanjiaoxingup)
                    tv_jiage.setShowState(true)
                    jiageUp = false
                    EventBus.getDefault().post(PriceUpTypeEvent())

                }
                tv_zhonghe.setShowState2(false)
                tv_jiage.setShowState2(true)
                tv_shaixuan.setShowState2(false)
                tv_xiaoliang.setShowState2(false)
            }
            //筛选
            R.id.tv_shaixuan -> {
                // This only resets the price arrow and jiageUp; currentPosition is kept. So if it
                // was 2, the next price tap stays in the toggle branch and posts PriceUp.
                jiageUp = true
                if (drawer_layout.isDrawerOpen(ll_right)) {
                    drawer_layout.closeDrawer(ll_right)
                } else {
                    drawer_layout.openDrawer(ll_right)
                }
                tv_jiage.setDrawable(R.mipmap.sanjiaoxingdownhui)
                tv_jiage.setShowState(true)
                tv_xiaoliang.setShowState2(false)
                tv_zhonghe.setShowState2(false)
                tv_jiage.setShowState2(false)
                tv_shaixuan.setShowState2(true)
            }
            //清除筛选参数
            R.id.tv_clean_params -> {
                // For each filter group index, it looks up the row view through the layout manager
                // and clears its TagFlowLayout selection with an empty setSelectedList(). The safe
                // calls skip any index with no view or adapter.
                val count = shaiXuanData.size
                for (i in 0 until count) {
                    val layoutManager = rv_shaixuan.layoutManager
                    val childAt = layoutManager?.getChildAt(i)
                    val tfl_shaixuan_params = childAt?.findViewById<TagFlowLayout>(R.id.tfl_shaixuan_params)
                    tfl_shaixuan_params?.adapter?.setSelectedList()
                }
                // After the visible selections are cleared, listeners are told to drop their
                // stored filter keywords.
                EventBusUtil.sendEvent(CleanKeyWorldEvent())
            }
            //确认筛选参数
            R.id.tv_confirm -> {
                // Subscribers apply the selected parameters, and the drawer closes without
                // touching sort state.
                EventBusUtil.sendEvent(ConfrimKeyWorldEvent())
                drawer_layout.closeDrawer(ll_right)
            }
            //搜索
            R.id.ll_seach, R.id.tv_search ->
                showSearchHistory(true)
            //退出
            R.id.iv_back -> {
                finish()
            }
            //清除搜索内容
            R.id.iv_clean ->
                et_search.setText("")
        }
    }

    //清除搜索历史
    fun clearHistory() {
        // Clears the same store that the search button writes to through save().
        searchhelper.clear()
    }

    /**
     * A main-thread subscriber for AnyEvent whose body is empty, so it takes no action on
     * delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AnyEvent) {
    }
}
