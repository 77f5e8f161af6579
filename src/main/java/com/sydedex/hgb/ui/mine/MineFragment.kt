/*
 * Shows the user's personal page: name and avatar, wallet balance, coupon count, order-status
 * counts, and three icon grids that open order, listing and service screens. Each onResume reads
 * the persisted "isLogin" flag. When it is set, the profile, coupon-ticket and wallet requests are
 * added to rxManager, and each response writes straight into the views. When it is not set, the
 * views are reset to a logged-out state. numberList and couponList are single list objects that
 * are refilled in place and shared with the order adapter and the coupon dialog, and every grid
 * tap re-reads the login flag before navigating.
 */
package com.sydedex.hgb.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.core.base.BaseFragment
import com.base.core.messenger.Messenger
import com.base.core.tools.ClickUtil
import com.base.core.tools.SPUtil
import com.base.core.tools.ToastUtils
import com.example.widgetlib.CircleImageView
import com.google.gson.JsonObject
import com.sydedex.hgb.R
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.common.UserInfoMessageManager
import com.sydedex.hgb.event.StatementEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.auth.AuthCenterActivity
import com.sydedex.hgb.ui.dialog.NewCouponDialog
import com.sydedex.hgb.ui.dialog.bean.CouponBean
import com.sydedex.hgb.ui.login.LoginActivity
import com.sydedex.hgb.ui.main.MainActivity
import com.sydedex.hgb.ui.mine.adapter.MineItemAdapter
import com.sydedex.hgb.ui.mine.adapter.RedPointIconAdapter
import com.sydedex.hgb.ui.mine.bean.UserDataBean
import com.sydedex.hgb.ui.order.OrderListActivity
import com.sydedex.hgb.ui.setting.UserInfoActivity
import com.sydedex.hgb.web.WebPageActivity
import io.reactivex.functions.Consumer
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus

class MineFragment : BaseFragment(), View.OnClickListener {
    /**
     * Last profile delivered to showMessage; null until the first successful response, and passed
     * as-is to UserInfoActivity by jumpUserInfo.
     */
    private var userDataBean: UserDataBean? = null

    /**
     * Paired index-by-index with otherSettings; the otherAadpter click handler relies on this
     * order (0 auth center, 1 feedback, 2 customer service).
     */
    var mOtherIcon: ArrayList<Int> = arrayListOf(
        R.mipmap.renzhengzhongxin,
        R.mipmap.yijianfankui,
        R.mipmap.lianxikefu
    )
    /**
     * Paired index-by-index with mStoreRelease; positions 0–2 open the published, off-shelf and
     * collected screens in the click handler.
     */
    var mReleaseIcon: ArrayList<Int> = arrayListOf(
        R.drawable.ic_mine_yifabu,
        R.drawable.ic_mine_order_yixiajia,
        R.drawable.ic_mine_order_yishoucang
    )

    /**
     * Paired index-by-index with mStoreTitle to build the four-column order grid.
     */
    var mOrderIcon: ArrayList<Int> = arrayListOf(
        R.mipmap.order_daifukuan,
        R.mipmap.order_daifahuo,
        R.mipmap.order_daishouhuo,
        R.mipmap.order_shouhou
    )

    /**
     * Created in init. showMessage dereferences it with !!, so init must run before a profile
     * response arrives; the logged-out branch of onResume uses ?. instead.
     */
    private var mineOrderAdapter: RedPointIconAdapter? = null
    /**
     * Kept only so onDestroyView can dismiss it; each tap on tv_coupon replaces it with a new
     * dialog.
     */
    private var couponDialog: NewCouponDialog? = null
    /**
     * One list refilled in place by the coupon response and handed to every new NewCouponDialog,
     * so a dialog shows whatever tickets the latest response held (empty before any arrive).
     */
    private var couponList: ArrayList<CouponBean> = ArrayList()


    companion object {
        fun newInstance(): MineFragment = MineFragment()
    }

    var otherSettings = arrayListOf("认证中心", "意见反馈", "联系客服")
    /**
     * Titles by grid position; the order click handler maps positions 0–3 to OrderListActivity
     * tabs 1–4.
     */
    var mStoreTitle = arrayListOf("待付款", "待发货", "待收货", "退款/售后")
    var mStoreRelease = arrayListOf("已发布", "已下架", "已收藏")


    /**
     * Fires two independent requests. The profile call sends the stored token, and the ticket call
     * sends a map with status = -1. Both responses write tv_coupon: the profile response writes
     * its num, and the ticket response writes the list size. Whichever arrives last decides the
     * text.
     */
    private fun getUserData() {
        // Falls back to "" when no token has been stored.
        val token = SPUtil.get(context, "token", "") as String
        rxManager.add(RetrofitService.getInstance().createShowApi().getUserData(token)
            .compose(Transformer.io_main())
            .subscribe(Consumer { showMessage(it.data) }, GetUserDataErrorConsumer))

        val map = hashMapOf<String, Any>()
        map["status"] = -1
        rxManager.add(RetrofitService.getInstance().createShowApi().userTickets(map)
            .compose(Transformer.io_main())
            .subscribe(Consumer {
                // A non-empty list replaces couponList's contents and shows its size, e.g. 3
                // tickets give "3张可用". A null or empty list clears couponList and shows "0张可用".
                if (it.data != null && it.data!!.size > 0) {
                    couponList.clear()
                    couponList.addAll(it.data)
                    requireView().findViewById<TextView>(R.id.tv_coupon).text =
                        "" + it.data!!.size + "张可用"

                } else {
                    couponList.clear()
                    requireView().findViewById<TextView>(R.id.tv_coupon).text = "0张可用"

                }
                // Logs only the first ticket's id, and only when the list is non-empty.
                if (!it.data.isNullOrEmpty()) {
                    Log.e(TAG, it.data!![0].ticketId)
                }
            }, GetUserDataCouponErrorConsumer))
    }

    /**
     * Stores the bean for jumpUserInfo, fills the header and order counts, and persists the
     * nickname that the customer-service link reads later.
     */
    private fun showMessage(data: UserDataBean) {
        userDataBean = data
        data.balance
        val avatar = data.avatar
        val afterSaleNum = data.afterSaleNum
        val deliveredNum = data.deliveredNum
        val evaluationNum = data.evaluationNum
        val num = data.num
        val paymentNum = data.paymentNum
        val receiptNum = data.receiptNum
        val userName = data.userName
        // Persisted under "nick" so the customer-service tap can build its payload without this
        // bean.
        SPUtil.put(context, "nick", data.userName)

        requireView().findViewById<TextView>(R.id.tv_order_name).text = userName
        // Disabled views do not deliver clicks, so while logged in tapping the name no longer
        // reaches the tv_order_name case in onClick. The logged-out branch of onResume re-enables
        // it.
        requireView().findViewById<TextView>(R.id.tv_order_name).isEnabled = false

        // Only values starting with "http" are loaded and saved under "avatar", which also covers
        // "https". Empty or other values, e.g. "/img/a.png", show the default image and leave any
        // previously saved "avatar" untouched.
        if (!TextUtils.isEmpty(avatar)) {
            if (avatar.startsWith("http")) {
                GlideUtils.loadCicleImage(avatar, requireView().findViewById<CircleImageView>(R.id.iv_photo))
                SPUtil.put(activity, "avatar", avatar)
            } else {
                GlideUtils.loadCicleImage(
                    R.mipmap.photo_default,
                    requireView().findViewById<CircleImageView>(R.id.iv_photo)
                )
            }

        } else {
            GlideUtils.loadCicleImage(
                R.mipmap.photo_default,
                requireView().findViewById<CircleImageView>(R.id.iv_photo)
            )
        }
        // Uses the profile's num; the ticket response in getUserData may overwrite this text
        // afterwards.
        requireView().findViewById<TextView>(R.id.tv_coupon).text = "${num}张可用"



        // Order matters: the adapter reads counts by position as payment, delivered, receipt,
        // after-sale, evaluation. The list object is the one handed to the adapter in init,
        // refilled in place.
        numberList.clear()
        numberList.add(paymentNum)
        numberList.add(deliveredNum)
        numberList.add(receiptNum)
        numberList.add(afterSaleNum)
        numberList.add(evaluationNum)
        // Requires init to have created the adapter, otherwise !! throws.
        mineOrderAdapter!!.notifyIcons(numberList)
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    /**
     * Re-checked on every resume, so returning from LoginActivity or logging out elsewhere
     * refreshes the page. The logged-out branch restores the "请登录 >" prompt, re-enables it for
     * clicks, shows the default avatar and "0.00元", and passes null counts to the adapter.
     */
    override fun onResume() {
        super.onResume()

        if (SPUtil.get(context, "isLogin", false) as Boolean) {
            getUserData()
            getMoney()
        } else {
            requireView().findViewById<TextView>(R.id.tv_order_name).text = "请登录 >"
            requireView().findViewById<TextView>(R.id.tv_order_name).isEnabled = true
            requireView().findViewById<CircleImageView>(R.id.iv_photo)
                .setImageResource(R.mipmap.photo_default)
            requireView().findViewById<TextView>(R.id.tv_wallet).text = "0.00元"
            mineOrderAdapter?.notifyIcons(null)
        }

    }

    /**
     * Sends an empty parameter map. A null currentMoney shows "0.00元"; otherwise the value's own
     * toString is followed by 元, so the formatting depends on that value's type.
     */
    private fun getMoney() {
        val hashMap = hashMapOf<String, Any>()
        rxManager.add(
            RetrofitService.getInstance().createShowApi().getWalletInfo(hashMap)
                .compose(Transformer.io_main())
                .subscribe(Consumer {
                    requireView().findViewById<TextView>(R.id.tv_wallet).text =
                        (it.data.currentMoney?.toString() ?: "0.00") + "元"
                }, GetMoneyErrorConsumer)
        )
    }

    /**
     * Five zeros at construction. This same instance is given to RedPointIconAdapter in init and
     * refilled by showMessage, so it must not be reassigned.
     */
    private var numberList = arrayListOf(0, 0, 0, 0, 0)
    /**
     * Builds three grids: orders in 4 columns, and the release and other grids in 5 columns each
     * with three items. The adapters must be created before the click listeners are attached
     * below.
     */
    override fun init(savedInstanceState: Bundle?) {
        //订单---待付款 待发货 待收货 退款/售后
        val gridLayoutManager1 = GridLayoutManager(mActivity, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_store).layoutManager = gridLayoutManager1
        // Receives the numberList reference itself, not a copy made here.
        mineOrderAdapter = RedPointIconAdapter(mStoreTitle, mOrderIcon, numberList)
        requireView().findViewById<RecyclerView>(R.id.rv_store).adapter = mineOrderAdapter

        val gridLayoutManagerMyStore = GridLayoutManager(mActivity, 5)
        requireView().findViewById<RecyclerView>(R.id.rv_release).layoutManager =
            gridLayoutManagerMyStore
        //已发布 已下架 已收藏
        val myStoreAadpter = MineItemAdapter(mStoreRelease, mReleaseIcon)
        requireView().findViewById<RecyclerView>(R.id.rv_release).adapter = myStoreAadpter

        val gridLayoutManagerOther = GridLayoutManager(mActivity, 5)
        requireView().findViewById<RecyclerView>(R.id.rv_other).layoutManager =
            gridLayoutManagerOther
        val otherAadpter = MineItemAdapter(otherSettings, mOtherIcon)
        requireView().findViewById<RecyclerView>(R.id.rv_other).adapter = otherAadpter

        // Taps within ClickUtil's fast-double-click window are ignored. Positions 0–3 open
        // OrderListActivity with tabs 1–4, e.g. tapping "待发货" (position 1) passes 2. Position 4
        // opens AfterSaleActivity. Every position sends a logged-out user to LoginActivity
        // instead.
        mineOrderAdapter!!.setOnItemClickListener { _, _, position ->
            if (!ClickUtil.isFastDoubleClick()) {
                val isLogin: Boolean = SPUtil.get(context, "isLogin", false) as Boolean
                when (position) {
                    0 -> {
                        if (isLogin) {
                            OrderListActivity.openActivity(mActivity, 1)
                        } else {
                            startActivity(Intent(context, LoginActivity::class.java))
                        }
                    }
                    1 -> {
                        if (isLogin) {
                            OrderListActivity.openActivity(mActivity, 2)
                        } else {
                            startActivity(Intent(context, LoginActivity::class.java))
                        }
                    }
                    2 -> {
                        if (isLogin) {
                            OrderListActivity.openActivity(mActivity, 3)
                        } else {
                            startActivity(Intent(context, LoginActivity::class.java))
                        }
                    }
                    3 -> {
                        if (isLogin) {
                            OrderListActivity.openActivity(mActivity, 4)
                        } else {
                            startActivity(Intent(context, LoginActivity::class.java))
                        }
                    }
                    4 -> {
                        if (isLogin) {
                            startActivity(Intent(context, AfterSaleActivity::class.java))
                        } else {
                            startActivity(Intent(context, LoginActivity::class.java))
                        }
                    }

                }
            }
        }

        // Same login gate and double-click guard as the order grid; positions follow
        // mStoreRelease.
        myStoreAadpter.setOnItemClickListener { _, _, position ->
            if (!ClickUtil.isFastDoubleClick()) {
                val isLogin: Boolean = SPUtil.get(context, "isLogin", false) as Boolean

                when (position) {
                    0 -> { //已发布
                        if (isLogin) {
                            startActivity(Intent(context, MyTaoGoodActivity::class.java))
                        } else {
                            startActivity(Intent(context, LoginActivity::class.java))
                        }
                    }
                    1 -> { //已下架
                        if (isLogin) {
                            startActivity(Intent(context, OutOfStockActivity::class.java))
                        } else {
                            startActivity(Intent(context, LoginActivity::class.java))
                        }
                    }
                    2 -> { //已收藏
                        if (isLogin) {
                            startActivity(Intent(context, CollectGoodActivity::class.java))
                        } else {
                            startActivity(Intent(context, LoginActivity::class.java))
                        }
                    }
                }
            }
        }

        // Same login gate and double-click guard; positions follow otherSettings.
        otherAadpter.setOnItemClickListener { _, _, position ->
            if (!ClickUtil.isFastDoubleClick()) {
                val isLogin: Boolean = SPUtil.get(context, "isLogin", false) as Boolean

                when (position) {
                    0 -> { //认证中心
                        if (isLogin) {
                            startActivity(Intent(mActivity, AuthCenterActivity::class.java))
                        } else {
                            startActivity(Intent(mActivity, LoginActivity::class.java))
                        }
                    }
                    1 -> { //意见反馈
                        if (isLogin) {
                            startActivity(Intent(mActivity, SuggestionActivity::class.java))
                        } else {
                            startActivity(Intent(mActivity, LoginActivity::class.java))
                        }
                    }
                    2 -> { //联系客服
                        if (isLogin) {
                            // The payload is built only from persisted values, each "" if never
                            // stored. "avatar" is saved only for http URLs and "nick" only after a
                            // profile response.
                            val avatar = SPUtil.get(activity, "avatar", "") as String
                            val nickName = SPUtil.get(activity, "nick", "") as String
                            val phone = SPUtil.get(activity, "mobile", "") as String
                            val url = SPUtil.get(activity, "h5_home_path", "") as String
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("head", avatar)
                            jsonObject.addProperty("名称", nickName)
                            jsonObject.addProperty("手机", phone)

                            //客服
                            val openUrl =
                                url + "/customer_service.html?customer=" + URLEncoder.encode(
                                    jsonObject.toString(),
                                    "UTF-8"
                                )
                            WebPageActivity.openActivity(activity, openUrl)

                        } else {
                            startActivity(Intent(mActivity, LoginActivity::class.java))
                        }
                    }

                }
            }

        }
        // A single onClick handles all seven views below, dispatching on view id.
        requireView().findViewById<CircleImageView>(R.id.iv_photo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_order_name).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txt_setting).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_coupon).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_wallet).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_collect).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_jumr2_all_order).setOnClickListener(this)
    }

    /**
     * tv_order_name clears the stored authToken before opening login. tv_coupon opens a dialog
     * over the current couponList. The wallet case checks authToken, not the "isLogin" flag the
     * grids use.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.txt_setting, R.id.iv_photo -> {//设置
                jumpUserInfo()
            }
            R.id.tv_order_name -> {
                UserInfoMessageManager.getInstance().authToken=null
                startActivity(Intent(mActivity, LoginActivity::class.java))
            }
            R.id.tv_coupon -> {
                couponDialog = NewCouponDialog(mActivity, couponList)
                couponDialog?.show()
            }
            R.id.tv_wallet -> {

                mActivity?.let {
                    if (!TextUtils.isEmpty(UserInfoMessageManager.getInstance().authToken)) {
                        (mActivity as MainActivity).setSelectPosition(2)
                        // postSticky keeps the event for subscribers that register after it is
                        // posted, so the newly selected tab still receives it.
                        EventBus.getDefault().postSticky(StatementEvent("2"))
                        Messenger.getDefault().sendNoMsg("REFRESH_WALLET_INFO")
                    } else {
                        ToastUtils.showToast(context, R.string.goLogin)
                        startActivity(Intent(activity, LoginActivity::class.java))
                    }
                }
            }
            R.id.tv_collect -> {
                startActivity(Intent(context, CollectGoodActivity::class.java))
            }
            R.id.tv_jumr2_all_order -> {
                // Tab 0 is used here for all orders; the grid uses tabs 1–4 for the individual
                // statuses.
                OrderListActivity.openActivity(mActivity, 0)
            }
        }
    }

    /**
     * 跳转到个人信息
     */
    private fun jumpUserInfo() {
        // Opens the profile screen when logged in and the login screen otherwise.
        val isLogin: Boolean = SPUtil.get(context, "isLogin", false) as Boolean

        if (isLogin) {
            val intent = Intent(mActivity, UserInfoActivity::class.java)
            // May pass null if no profile response has arrived yet since the fragment was created.
            intent.putExtra("userDataBean", userDataBean as Parcelable?)
            startActivity(intent)
        } else {
            ToastUtils.showToast(null, R.string.goLogin)
            startActivity(Intent(mActivity, LoginActivity::class.java))
        }

    }

    /**
     * Dismisses a coupon dialog that is still showing when the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        couponDialog?.dismiss()
    }
}
