/*
 * Hosts the app's main screen: a four-tab bottom bar whose tabs switch fragments inside one
 * container, plus a chain of startup popups. On create it builds the tabs, copies the saved token
 * into UserInfoMessageManager, registers Messenger handlers and checks location. It then runs the
 * popups in a fixed order: version check, notice, the once-a-day activity dialog, and the
 * pending-order count, where each step moves on only through a PopupPriorityListener.onNext.
 * Fragments are created the first time their tab is selected and are afterwards only shown or
 * hidden. onAttachFragment refills the fragment fields when the system re-attaches fragments.
 * Shared preferences carry state across runs, including the token, login flag, the last-open date
 * that onStop writes and showActivity reads, channel data and the H5 home path.
 */
package com.sydedex.hgb.ui.main

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import bottombarlib.bottombar.BottomBarItem
import bottombarlib.bottombar.BottomBarLayout

import com.base.core.base.SuperActivity
import com.base.core.command.BindingAction
import com.base.core.command.BindingConsumer
import com.base.core.common.EventBusUtil
import com.base.core.messenger.Messenger
import com.base.core.network.bean.BaseBean
import com.base.core.tools.ActManager
import com.base.core.tools.DeviceUtils
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.blankj.utilcode.util.FileUtils
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.model.AppData
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yorhp.recordlib.RecordFileUtil
import com.sydedex.hgb.R
import com.sydedex.hgb.base.Singleton
import com.sydedex.hgb.common.UserInfoMessageManager
import com.sydedex.hgb.event.IntEvent
import com.sydedex.hgb.event.SubmitCreditOrderEvent
import com.sydedex.hgb.model.PopupPriorityListener
import com.sydedex.hgb.model.UnOrderNumModel
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.presenter.NoticePresenter
import com.sydedex.hgb.presenter.OpenPermissionsListener
import com.sydedex.hgb.presenter.VersionUpdatePresenter
import com.sydedex.hgb.service.UserInfoIntentService
import com.sydedex.hgb.ui.dialog.HomeActivityDialog
import com.sydedex.hgb.ui.home.HomeFragment
import com.sydedex.hgb.ui.login.LocationOpenPresenter
import com.sydedex.hgb.ui.mine.MineFragment1
import com.sydedex.hgb.ui.news.NewsFragment
import com.sydedex.hgb.ui.statement.StatementFragment
import com.sydedex.hgb.ui.statement.bean.H5HomePathBean
import com.sydedex.hgb.view.INoticeView
import com.sydedex.hgb.view.NoticeDialog
import com.sydedex.hgb.view.fragment.RecoveryFragment
import com.sydedex.hgb.widget.dialog.FunctionDialog

import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : SuperActivity(), BottomBarLayout.OnTabCheckListener,INoticeView {
    private var mCurrentSelectPosition: Int = 0  //记录当前选中的Fragment位置
    /**
     * Each fragment field stays null until its tab is first selected or the fragment is
     * re-attached; once set, selectFragment only shows or hides it, so the container never gets a
     * second instance of that type.
     */
    private var mRecoveryFragment: RecoveryFragment? = null

    private var mHomeFragment: HomeFragment? = null
    private var mNewsFragment: NewsFragment? = null
    private var mStatementFragment: StatementFragment? = null
    private var mMineFragment: MineFragment1? = null

    /**
     * Zero-based index of the settlement tab, the third one added in initView; its bottom item
     * carries the unread badge, so it must follow the tab order there.
     */
    private val STATEMENTPOSTION = 2

    var mNoticePresenter: NoticePresenter? = null
    var locationOpenPresenter: LocationOpenPresenter? = null
    private var versionUpdatePresenter: VersionUpdatePresenter? = null

    private var homeActivityDialog: HomeActivityDialog? = null
    /**
     * Set once the daily dialog has been shown by this activity instance, so later showActivity
     * calls go straight to the listener even before onStop has saved today's date.
     */
    private var hasShow = false
    private var lastTime: Long = 0
    /**
     * initView must run before checkLocationOpen, because initView copies the saved token into
     * UserInfoMessageManager and checkLocationOpen tests that token.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ImmersionBar.with(this).init()
        initView()
        checkLocationOpen()
        // Read once and captured by the nested callbacks below, so logging in later during this
        // activity's life does not change which popups run; the cast assumes the stored value is a
        // Boolean.
        val isLogin = SPUtil.get(this, "isLogin", false) as Boolean
        versionUpdatePresenter = VersionUpdatePresenter()
        // The popups form a chain: this onNext is the hand-off from the version check, and it
        // starts the notice step, which leads to the daily dialog, which leads to the order count.
        versionUpdatePresenter?.checkVersion(this@MainActivity, object : PopupPriorityListener {

            override fun onNext() {
                Log.d("${TAG}弹窗优先级","versionUpdatePresenter")
                // This listener moves on to the daily dialog without a notice dialog; the other
                // route is showNoticeView, whose dismiss handler continues the chain.
                mNoticePresenter = NoticePresenter(this@MainActivity, object : PopupPriorityListener {
                    override fun onNext() {
                        Log.d("${TAG}弹窗优先级","mNoticePresenter----无公告")
                        showActivity(object : PopupPriorityListener {
                            override fun onNext() {
                                Log.d("${TAG}弹窗优先级","showActivity")
                                if (isLogin) {
                                    getOrderNum()
                                }
                            }
                        })
                    }
                })
                // Logged-in users request the update notice using the stored "update_notice_id".
                // Logged-out users skip both the notice and the order count and go straight to the
                // daily dialog with no follow-up listener.
                if (isLogin) {
                    val updateNoticeId = SPUtil.get(this@MainActivity, "update_notice_id", "") as String
                    mNoticePresenter!!.goteUpdateNotice(updateNoticeId)
                } else {
                    Log.d("${TAG}弹窗优先级","mNoticePresenter----未登录")
                    showActivity(null)
                }


            }
        })
        // These requests start right away and do not wait for the popup chain above.
        getH5HomePath()

        val isUploadInstall = SPUtil.get(this, "is_upload_install", false) as Boolean
        if (!isUploadInstall) {
            getOpenInstalData()
        }
        upLoadDeviceInfo()
        // Empties the directory returned by RecordFileUtil.createFolder every time this screen is
        // created.
        FileUtils.deleteAllInDir(RecordFileUtil.createFolder(this))
    }

    /**
     * Stores the channel code and custom data from OpenInstall under "channel_code_02" and
     * "channel_data"; the callback can run after this method has returned.
     */
    private fun getOpenInstalData() {
        OpenInstall.getInstall(object : AppInstallAdapter() {
            override fun onInstall(appData: AppData) {
                //获取渠道数据
                val channelCode = appData.getChannel()
                //获取自定义数据
                val bindData = appData.getData()
                LogUtil.d("OpenInstall", "getInstall : installData " + appData.toString())
                SPUtil.put(this@MainActivity, "channel_code_02", channelCode)
                SPUtil.put(this@MainActivity, "channel_data", bindData)
            }
        })
    }

    /**
     * Sends an empty parameter map. On success it caches the H5 home path under "h5_home_path"; on
     * error it only logs, so any earlier cached value stays in place.
     */
    private fun getH5HomePath() {
        val map = HashMap<String, Any>()
        mRxManager.add(RetrofitService.getInstance().createShowApi().getH5HomePath(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer<BaseBean<H5HomePathBean>> {
                    SPUtil.put(this@MainActivity, "h5_home_path", it.data.h5HomePath)
                }) { e ->
                    LogUtil.d(e.message)
                })
    }

    /**
     * Reports the manufacturer, a device unique id and the build model to the server; the reply is
     * only logged, and only when its code is 200.
     */
    private fun upLoadDeviceInfo() {
        val params = HashMap<String, Any>()
        val equipmentBrand = DeviceUtils.getManufacturer()
        params.put("equipmentBrand", equipmentBrand)
        val uniqueId = DeviceUtils.getUniqueId(this)
        params.put("equipmentUuid", uniqueId)
        val devicesBuildModel = DeviceUtils.getDevicesBuildModel()
        params.put("equipmentName", devicesBuildModel)
        mRxManager.add(RetrofitService.getInstance().createShowApi().deviceInfo(params)
                .compose(Transformer.io_main())
                .subscribe({
                    if (it.code == 200) {
                        Log.e(TAG, it.data)
                    }
                }, {
                    Log.e(TAG, it.message.toString())
                }))
    }

    /**
     * Asks the server for unhandled orders. The dialog opens only when the code is 200, data is
     * present and num is above zero, so a zero count or a missing body shows nothing.
     */
    fun getOrderNum() {
        val map = HashMap<String, Any>()
        mRxManager.add(RetrofitService.getInstance().createShowApi().getUnOrderNum(map)
                .compose(Transformer.io_main())
                .subscribe({
                    if (it.code == 200 && it.data != null && it.data.num > 0) {
                        showOrderDialog(it.data)
                    }
                }, {
                    Log.e(TAG, it.message.toString())
                }))
    }

    //有未处理订单
    private fun showOrderDialog(orderNum: UnOrderNumModel) {
        // The left button is hidden, so the only action is the right button. It dismisses the
        // dialog, posts an IntEvent and switches to the settlement tab.
        val dialog = FunctionDialog(this)
        dialog.setTitle("订单通知").setContent("你有" + orderNum.num + "笔订单等待处理!")
                .goneBottomLeft()
                .setBottomRight("去处理", View.OnClickListener {
                    dialog.dismiss()
                    var selectPosition = 0
                    // An orderType of 1 maps to 9999 and any other value maps to 9998.
                    selectPosition = if (orderNum.orderType == 1) {
                        9999
                    } else {
                        9998
                    }
                    var event = IntEvent(selectPosition)
                    // Posted sticky, so a subscriber that registers after this post can still
                    // receive the latest IntEvent, including one in a fragment created by the tab
                    // switch below.
                    EventBus.getDefault().postSticky(event)

                    // Both calls are needed: setSelectPosition moves the bar's highlight, and
                    // selectFragment swaps the container content.
                    setSelectPosition(2)
                    selectFragment(2)
                }).show()
    }

    /**
     * Shows the notice through a NoticeDialog that holds the presenter. When the notice is
     * dismissed, the chain resumes with the daily dialog and then the order count.
     */
    override  fun showNoticeView(noticeType: String?, data: String?, dataMore: String?) {
        var  dialog = NoticeDialog(this@MainActivity, mNoticePresenter)
        dialog.pShowNoticeHornDialog(data, dataMore)
        dialog.setOnDismissListener (object :DialogInterface.OnDismissListener{
            override fun onDismiss(di:DialogInterface?) {
                Log.d("${TAG}弹窗优先级","mNoticePresenter----已看公告")
                showActivity(object : PopupPriorityListener {
                    override fun onNext() {
                        Log.d("${TAG}弹窗优先级","showActivity")
                        getOrderNum()
                    }
                })
            }
        })
    }

    /**
     * Registers this activity with EventBus, restores the token and registers the Messenger
     * handlers. It then adds four tabs in this order: home, recycle, settlement and mine, matching
     * positions 0 to 3 in selectFragment.
     */
    fun initView() {
        EventBusUtil.register(this)
        setToken()
        initMessenger()
        val tab: BottomBarLayout.Tab = BottomBarLayout.Tab()
                .setText("首页")
                .setColor(resources.getColor(R.color.gray666666))
                .setCheckedColor(resources.getColor(R.color.orangeFF9933))
                .setNormalIcon(R.drawable.drawable_home_nature)
                .setPressedIcon(R.drawable.drawable_gif_home)
        bbl_mian.addTab(tab)
        val tab1: BottomBarLayout.Tab = BottomBarLayout.Tab()
                .setText("回收")
                .setColor(resources.getColor(R.color.gray666666))
                .setCheckedColor(resources.getColor(R.color.orangeFF9933))
                .setNormalIcon(R.drawable.drawable_2_nature)
                .setPressedIcon(R.drawable.drawable_2222)
        bbl_mian.addTab(tab1)
        val tab2: BottomBarLayout.Tab = BottomBarLayout.Tab()
                .setText("结算")
                .setColor(resources.getColor(R.color.gray666666))
                .setCheckedColor(resources.getColor(R.color.orangeFF9933))
                .setNormalIcon(R.drawable.drawable_3_nature)
                .setPressedIcon(R.drawable.drawable_gif3)
        bbl_mian.addTab(tab2)
        val tab3: BottomBarLayout.Tab = BottomBarLayout.Tab()
                .setText("我的")
                .setColor(resources.getColor(R.color.gray666666))
                .setCheckedColor(resources.getColor(R.color.orangeFF9933))
                .setNormalIcon(R.drawable.drawable_me_nature)
                .setPressedIcon(R.drawable.drawable_gif_me)
        bbl_mian.addTab(tab3)
        // The listener is attached before setCurrentItem(0), so any selection callback from that
        // call reaches onTabSelected.
        bbl_mian.setOnTabCheckListener(this)
        bbl_mian.setCurrentItem(0)
    }

    /**
     * Handlers are keyed by string: "MAIN_NO_READ" reloads the unread count, "SIGN_URL" sets the
     * badge directly from an Int, and "SHOW_SETTING_LOCATION" starts the location prompt. All of
     * them are tied to this activity and removed by unregister(this) in onDestroy.
     */
    private fun initMessenger() {
        Messenger.getDefault().register(this, "MAIN_NO_READ", object : BindingAction {
            override fun call() {
                Log.e(TAG, "MAIN_NO_READ")
                getAllReadCount()
            }
        })
        Messenger.getDefault().register(this, "SIGN_URL", Int::class.java, object : BindingConsumer<Int> {
            override fun call(integer: Int?) {
                val bottomItem = bbl_mian.getBottomItem(STATEMENTPOSTION)
                // Throws if the message carries a null Int.
                bottomItem.setUnreadNum(integer!!)
            }
        })

        Messenger.getDefault().register(this, "SHOW_SETTING_LOCATION", object : BindingAction {
            override fun call() {
                Log.e(TAG, "showSettingWindow")
                // Replaces any earlier presenter. Its settings callback opens the app's detail
                // settings and sets goSetting, so onRestart retries location when the user comes
                // back.
                locationOpenPresenter = LocationOpenPresenter(this@MainActivity, object : OpenPermissionsListener {
                    override fun openLocationSetting() {
                        Singleton.getInstance().getAppDetailSettingIntent(this@MainActivity)
                        goSetting = true
                    }
                })
                locationOpenPresenter?.triggerLocation()


            }
        })
    }

    /**
     * Set whenever the user is sent to the settings screen for location, and read in onRestart.
     */
    private var goSetting = false
    /**
     * Runs only when a token is present. On the first open of the day for the stored mobile, it
     * runs the full trigger with a route to settings. Otherwise it calls getLocation, with no
     * listener, only when no geoLocation is known and coarse location permission is not granted.
     */
    private fun checkLocationOpen() {

        if (!TextUtils.isEmpty(UserInfoMessageManager.getInstance().authToken)) {
            val mobile = SPUtil.get(this, "mobile", "") as String
            val currentDay = Singleton.getInstance().isCurrentDayFirst(mobile)
            Log.e(TAG, "isCurrentDay : " + currentDay)
            if (Singleton.getInstance().isCurrentDayFirst(mobile)) {
                locationOpenPresenter = LocationOpenPresenter(this, object : OpenPermissionsListener {
                    override fun openLocationSetting() {
                        Singleton.getInstance().getAppDetailSettingIntent(this@MainActivity)
                        goSetting = true
                    }
                })
                locationOpenPresenter?.triggerLocation()
            } else {
                if (TextUtils.isEmpty(UserInfoMessageManager.getInstance().userAuthInfo?.geoLocation) && ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ) !=
                        PackageManager.PERMISSION_GRANTED
                ) {
                    Log.e(TAG, "---获取到了权限")
                    locationOpenPresenter = LocationOpenPresenter(this, null)
                    locationOpenPresenter?.getLocation()
                }


            }
        }
    }

    /**
     * Copies the saved token into UserInfoMessageManager. Every token check in this class reads
     * that copy, so this must run before those checks.
     */
    private fun setToken() {
        val token = SPUtil.get(applicationContext, "token", "") as String
        UserInfoMessageManager.getInstance().setAuthToken(token)
    }

    /**
     * On code 200 it sets the badge on tab STATEMENTPOSTION to the returned count; on error it
     * only logs and leaves the badge unchanged.
     */
    private fun getAllReadCount() {
        val params = HashMap<String, Any>()
        mRxManager.add(RetrofitService.getInstance().createShowApi().allReadCount(params)
                .compose(Transformer.io_main())
                .subscribe({
                    if (it.code == 200) {
                        val bottomItem = bbl_mian.getBottomItem(STATEMENTPOSTION)
                        bottomItem.setUnreadNum(it.data)
                    }
                }, { e ->
                    LogUtil.d(e.message)
                }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "requestCode-> " + requestCode + ",resultCode-> " + resultCode)
    }

    /**
     * Runs on every start, so while any of the three permissions is denied the request repeats
     * each time the screen returns. RxPermissions emits true only when all three are granted;
     * otherwise a toast shows.
     */
    override fun onStart() {
        super.onStart()
        val rxPermission = RxPermissions(this@MainActivity)
        mRxManager.add(rxPermission.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (!granted) {
                        showToast(resources.getString(R.string.permission_tips))
                    }
                })
    }

    /**
     * After the user returns from the settings screen opened for location, this retries
     * triggerLocation through the latest presenter if no geoLocation is known yet.
     */
    override fun onRestart() {
        super.onRestart()
        Log.e(TAG, "生命周期onRestart")
        if (goSetting) {
            if (TextUtils.isEmpty(UserInfoMessageManager.getInstance().userAuthInfo?.geoLocation)) {
                Log.e(TAG, "onRestart中去请求")
                locationOpenPresenter?.triggerLocation()
            }

        }
    }

    /**
     * On every resume, if a token exists but no user info is loaded, it starts
     * UserInfoIntentService with action "OBTAIN_USERALL". It then refreshes the badge when logged
     * in and sets it to 0 when logged out.
     */
    override fun onResume() {
        Log.e(TAG, "生命周期onResume")
        super.onResume()
        if (!TextUtils.isEmpty(UserInfoMessageManager.getInstance().authToken) && UserInfoMessageManager.getInstance().userAuthInfo == null) {
            val obtainUser = Intent(this@MainActivity, UserInfoIntentService::class.java)
            obtainUser.action = "OBTAIN_USERALL"
            this@MainActivity.startService(obtainUser)
        }
        if (!TextUtils.isEmpty(UserInfoMessageManager.getInstance().authToken)) {
            getAllReadCount()
        } else {
            bbl_mian.getBottomItem(STATEMENTPOSTION).setUnreadNum(0)
        }

    }

    //打开APP一天显示一次
    fun showActivity(listener: PopupPriorityListener?) {
        // Today's date as "yyyy-MM-dd", compared with the "last_open_app" value that onStop
        // writes.
        var format = SimpleDateFormat("yyyy-MM-dd")
        var date = format.format(Date())

        var lastDate = SPUtil.get(applicationContext, "last_open_app", "") as String

        // Because && binds tighter than ||, the dialog is skipped when a saved date equals today
        // or hasShow is true. If onStop already saved today's date, a new MainActivity skips it;
        // if no date has been saved, it shows.
        if (!TextUtils.isEmpty(lastDate) &&TextUtils.equals(date,lastDate) || hasShow) {
            //已经显示过、不再显示、

            listener?.onNext()
        } else {
            //今天未显示过
            homeActivityDialog = HomeActivityDialog(this@MainActivity as Context)
            homeActivityDialog!!.show()
            hasShow = true
            //只有当showActivty弹窗在栈顶的时候才出发下一个弹窗
            homeActivityDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {

                override fun onDismiss(di: DialogInterface?) {
                    // The chain continues only if this activity is the current one in ActManager.
                    // A dismissal that happens while another activity is current, which can happen
                    // when onStop dismisses the dialog, ends the chain there.
                    if (this@MainActivity == ActManager.getAppManager().currentActivity()) {
                        listener?.onNext()
                    }

                }
            })
        }

    }

    /**
     * Hides every known fragment, then adds the fragment for the position on first use or shows it
     * otherwise, all in one transaction committed at the end. Positions outside 0 to 3 leave every
     * fragment hidden.
     */
    private fun selectFragment(selectPosition: Int) {
        mCurrentSelectPosition = selectPosition
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        when (selectPosition) {
            0 -> {
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.newInstance()
                    transaction.add(R.id.home_container, mHomeFragment!!)
                } else {
                    transaction.show(mHomeFragment!!)
                }
            }
            1 -> {
                if (mRecoveryFragment == null) {
                    mRecoveryFragment = RecoveryFragment.newInstance()
                    transaction.add(R.id.home_container, mRecoveryFragment!!)
                } else {
                    transaction.show(mRecoveryFragment!!)
                }
            }
            2 -> {
                if (mStatementFragment == null) {
                    mStatementFragment = StatementFragment();
                    transaction.add(R.id.home_container, mStatementFragment!!)
                } else {
                    // Selecting the settlement tab again asks it to refresh: position 0 sends
                    // "REFRESH_RECYLER_ACCOUNT", position 1 sends "REFRESH_STORE_ACCOUNT", and
                    // null or any other value sends nothing. The first creation sends no refresh.
                    val selectPosition = mStatementFragment?.selectPosition
                    if (selectPosition == 0) {
                        Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT")
                    } else if (selectPosition == 1) {
                        Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT")
                    }
                    transaction.show(mStatementFragment!!)
                }
            }
            3 -> {
                if (mMineFragment == null) {
                    mMineFragment = MineFragment1.newInstance()
                    transaction.add(R.id.home_container, mMineFragment!!)
                } else {
                    transaction.show(mMineFragment!!)
                }
            }
        }
        // commit schedules the transaction rather than running it at once; with FragmentManager,
        // calling it after the state is saved throws IllegalStateException.
        transaction.commit()
    }

    /**
     * Reads the "selectPosition" extra, defaulting to 0 (home), then moves both the bar highlight
     * and the container to that tab.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val selectPosition = intent.getIntExtra("selectPosition", 0)
        setSelectPosition(selectPosition)
        selectFragment(selectPosition)
    }

    fun setSelectPosition(postion: Int) {
        bbl_mian.setCurrentItem(postion)
    }

    override fun onTabSelected(bottomBarItem: BottomBarItem?, position: Int) {
        selectFragment(position)
    }

    /**
     * When the activity is recreated, the FragmentManager re-attaches fragments it had added, and
     * this stores them by type so selectFragment shows them instead of adding duplicates. Only a
     * field that is still null is filled, so an instance already held is never replaced.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (mHomeFragment == null && fragment is HomeFragment) {
            mHomeFragment = fragment
        } else if (mRecoveryFragment == null && fragment is RecoveryFragment) {
            mRecoveryFragment = fragment
        } else if (mStatementFragment == null && fragment is StatementFragment) {
            mStatementFragment = fragment
        } else if (mNewsFragment == null && fragment is NewsFragment) {
            mNewsFragment = fragment
        } else if (mMineFragment == null && fragment is MineFragment1) {
            mMineFragment = fragment
        }
    }

    /**
     * Does nothing when ft is null; otherwise it hides every fragment field that is set, including
     * mNewsFragment.
     */
    private fun hideAllFragments(ft: FragmentTransaction?) {
        if (mHomeFragment != null && ft != null) {
            ft.hide(mHomeFragment!!)
        }
        if (mRecoveryFragment != null && ft != null) {
            ft.hide(mRecoveryFragment!!)
        }

        if (mNewsFragment != null && ft != null) {
            ft.hide(mNewsFragment!!)
        }

        if (mStatementFragment != null && ft != null) {
            ft.hide(mStatementFragment!!)
        }

        if (mMineFragment != null && ft != null) {
            ft.hide(mMineFragment!!)
        }
    }

    /**
     * Saves the last login for the stored mobile, then unregisters from EventBus and Messenger,
     * dismisses any open daily dialog and clears the location presenter.
     */
    override fun onDestroy() {
        val mobile = SPUtil.get(applicationContext, "mobile", "") as String
        Singleton.getInstance().saveLastLogin(mobile)
        super.onDestroy()
        EventBusUtil.unregister(this)
        Messenger.getDefault().unregister(this)
        if (homeActivityDialog != null) {
            homeActivityDialog!!.dismiss()
            homeActivityDialog = null
        }

        locationOpenPresenter?.clear()
    }

    /**
     * Writes today's date to "last_open_app" on every stop, so after the screen first leaves the
     * foreground on a given day, later showActivity calls in a new instance skip the dialog. It
     * also dismisses and drops the dialog.
     */
    override fun onStop() {
        super.onStop()
        var format = SimpleDateFormat("yyyy-MM-dd")
        var date = format.format(Date())
        SPUtil.put(this@MainActivity, "last_open_app", date)
        if (homeActivityDialog != null) {
            homeActivityDialog!!.dismiss()
        }
        homeActivityDialog = null

    }

    /**
     * Receives SubmitCreditOrderEvent on the main thread, including a sticky one posted before
     * registration, and does nothing with it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubmitCreditOrderEvent) {
    }

}
