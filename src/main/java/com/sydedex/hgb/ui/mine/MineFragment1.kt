/*
 * Shows the user's "mine" screen. On each resume it reads a login flag from SPUtil. If the flag is
 * set, it requests user data, coupon tickets and wallet info; otherwise it resets the header and
 * counters to a logged-out state. User data flows through showMessage into the views and into
 * stored "nick" and "avatar" preferences, which the customer-service branch of onClick reads back
 * later. initData routes every row's clicks to onClick, which checks login and then dispatches by
 * view id, while status-bar styling is set on the first resume and switched in onHiddenChanged.
 */
package com.sydedex.hgb.ui.mine

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.base.core.network.bean.BaseBean
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.example.widgetlib.CircleImageView
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseFragment
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.auth.AuthCenterNewActivity
import com.sydedex.hgb.ui.dialog.NewCouponDialog
import com.sydedex.hgb.ui.dialog.bean.CouponBean
import com.sydedex.hgb.ui.mine.bean.UserDataBean
import com.sydedex.hgb.ui.mine.wallet.MyWalletActivity
import com.sydedex.hgb.ui.order.OrderListActivity
import com.sydedex.hgb.ui.setting.UserInfoActivity
import com.sydedex.hgb.ui.statement.bean.WalletInfoBean
import com.sydedex.hgb.web.WebPageActivity

import io.reactivex.functions.Consumer

import java.net.URLEncoder

class MineFragment1 : BaseFragment(), View.OnClickListener {
    /**
     * A new dialog is built on every coupon tap, so this only holds the most recently shown one.
     */
    private var couponDialog: NewCouponDialog? = null
    /**
     * Filled by the userTickets response in getUserData and handed as the same list object to
     * NewCouponDialog.
     */
    private val couponList = ArrayList<CouponBean>()
    /**
     * Stays null until the first successful getUserData response, so the settings screen can
     * receive a null extra.
     */
    private var userDataBean: UserDataBean? = null
    /**
     * Runs when the fragment is hidden or shown. When hidden it sets a transparent bar with light
     * icons; when shown it restores the white bar with dark font that onResume applies on the
     * first resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            ImmersionBar.with(activity!!).transparentStatusBar().statusBarDarkFont(false).init()
        } else {
            ImmersionBar.with(activity!!)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .flymeOSStatusBarFontColor(R.color.color_333333)
                    .init()
        }
    }

    /**
     * Limits onResume's status-bar styling to the first resume of this instance; later restores go
     * through onHiddenChanged.
     */
    private var isFirst = true
    override fun onResume() {
        super.onResume()
        if (isFirst) {
            ImmersionBar.with(activity!!)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .flymeOSStatusBarFontColor(R.color.color_333333)
                    .init()
            isFirst = false
        }

        // Re-read on every resume, defaulting to false, so a login made on another screen is
        // reflected when the user returns here.
        val isLogin = SPUtil.get(context, "isLogin", false) as Boolean
        Log.e(TAG, "isLogin $isLogin")
        if (isLogin) {
            getUserData()
            getMoney()
        } else {
            view!!.findViewById<TextView>(R.id.tv_order_name).text = "请登录"
            view!!.findViewById<CircleImageView>(R.id.iv_photo).setImageResource(R.mipmap.ic_head_def)
            view!!.findViewById<TextView>(R.id.tv_coupon).text = "0"
            view!!.findViewById<TextView>(R.id.tv_spread_red).text = "0"
            view!!.findViewById<TextView>(R.id.tv_collect).text = "0"
            // Passing 0 hides each order badge rather than showing "0".
            setNumPoint(view!!.findViewById<TextView>(R.id.tv_pay_count), 0)
            setNumPoint(view!!.findViewById<TextView>(R.id.tv_send_count), 0)
            setNumPoint(view!!.findViewById<TextView>(R.id.tv_received_count), 0)
            setNumPoint(view!!.findViewById<TextView>(R.id.tv_sale_count), 0)
        }
    }

    override fun initData() {
        // All clickable rows share this fragment as listener; onClick tells them apart by view id.
        view!!.findViewById<ImageView>(R.id.iv_mine_setting).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_mine_setup).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_mine_coupon).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_mine_spread).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_mine_collection).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_all_order).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.rl_mine_pay).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_send).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_received).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_sale).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_auth).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_feedback).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_service).setOnClickListener(this)
    }

    /**
     * Sends two independent requests whose subscriptions are each handed to addDispose; the token
     * defaults to an empty string when none is stored.
     */
    private fun getUserData() {
        val token = SPUtil.get(context, "token", "") as String
        addDispose(RetrofitService.getInstance().createShowApi().getUserData(token)
                .compose(Transformer.io_main())
                .subscribe(Consumer<BaseBean<UserDataBean>> { showMessage(it.data!!) }, Consumer { t: Throwable -> Log.e(TAG, "message = " + t.message) })
        )
        val map = hashMapOf<String, Any>()
        map["status"] = -1
        addDispose(RetrofitService.getInstance().createShowApi().userTickets(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer {
                    // Clearing before adding keeps only the latest response, so repeated resumes
                    // do not pile up duplicates; a null data leaves the list empty.
                    couponList.clear()
                    if (it.data != null) couponList.addAll(it.data)
                }, GetUserDataCouponErrorConsumer))
    }

    /**
     * Besides filling the views, it caches the bean for the settings screen and stores the
     * nickname under "nick" for the customer-service link.
     */
    private fun showMessage(data: UserDataBean) {
        userDataBean = data
        val nickname = data.nickname
        val balance = data.balance
        val avatar = data.avatar
        val afterSaleNum = data.afterSaleNum
        val deliveredNum = data.deliveredNum
        val paymentNum = data.paymentNum
        val receiptNum = data.receiptNum
        view!!.findViewById<TextView>(R.id.tv_order_name).text = nickname
        SPUtil.put(context, "nick", data.nickname)
        view!!.findViewById<TextView>(R.id.tv_coupon).text = data.num.toString()
        // Only a positive balance is printed; a balance of 0 or below shows "0".
        view!!.findViewById<TextView>(R.id.tv_spread_red).text = if (balance > 0) balance.toString() else "0"
        view!!.findViewById<TextView>(R.id.tv_collect).text = data.collectNum.toString()
        // Only an avatar starting with "http" is loaded and saved under "avatar". An empty or
        // other value shows the default head and leaves any earlier stored avatar in place.
        if (!TextUtils.isEmpty(avatar)) {
            if (avatar.startsWith("http")) {
                GlideUtils.loadCicleImage(avatar, view!!.findViewById<CircleImageView>(R.id.iv_photo))
                SPUtil.put(activity, "avatar", avatar)
            } else {
                GlideUtils.loadCicleImage(R.mipmap.ic_head_def, view!!.findViewById<CircleImageView>(R.id.iv_photo))
            }
        } else {
            GlideUtils.loadCicleImage(R.mipmap.ic_head_def, view!!.findViewById<CircleImageView>(R.id.iv_photo))
        }
        setNumPoint(view!!.findViewById<TextView>(R.id.tv_pay_count), paymentNum)
        setNumPoint(view!!.findViewById<TextView>(R.id.tv_send_count), deliveredNum)
        setNumPoint(view!!.findViewById<TextView>(R.id.tv_received_count), receiptNum)
        setNumPoint(view!!.findViewById<TextView>(R.id.tv_sale_count), afterSaleNum)
    }

    /**
     * Example: num 3 makes the badge visible with "3"; num 0 or below sets it GONE, so it also
     * takes no layout space.
     */
    private fun setNumPoint(textView: TextView, num: Int) {
        if (num > 0) {
            textView.visibility = View.VISIBLE
            textView.text = num.toString()
        } else {
            textView.visibility = View.GONE
        }
    }

    private fun getMoney() {
        // Sent with an empty parameter map; failures are only logged through LogUtil.d.
        val map = HashMap<String, Any>()
        addDispose(RetrofitService.getInstance().createShowApi().getWalletInfo(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer<BaseBean<WalletInfoBean>> { }, Consumer { t: Throwable -> LogUtil.d(t.message) }))
    }

    /**
     * The gates run in order: return when isValidClick() is true, then show a toast and stop if
     * not logged in, then dispatch. Ids not listed do nothing.
     */
    override fun onClick(view: View) {
        if (isValidClick()) return
        if (!isLogin()) {
            showToast(R.string.goLogin)
            return
        }
        when (view.id) {
            R.id.iv_mine_setting, R.id.ll_mine_setup -> {
                val intent = Intent(mContext, UserInfoActivity::class.java)
                // The cast keeps null as null, so UserInfoActivity gets a null extra before user
                // data has loaded.
                intent.putExtra("userDataBean", userDataBean as Parcelable?)
                startActivity(intent)
            }
            R.id.ll_mine_coupon -> {
                // Shows whatever the last userTickets response left in couponList, which is empty
                // if that request failed or has not finished.
                couponDialog = NewCouponDialog(mContext, couponList)
                couponDialog?.show()
            }
            R.id.ll_mine_spread -> startActivity(Intent(context, MyWalletActivity::class.java))
            R.id.ll_mine_collection -> startActivity(Intent(context, CollectGoodActivity::class.java))
            // The order rows open the same list screen with indexes 0 to 3, in the order: all
            // orders, pay, send, received.
            R.id.tv_all_order -> OrderListActivity.openActivity(mContext, 0)
            R.id.rl_mine_pay -> OrderListActivity.openActivity(mContext, 1)
            R.id.rl_mine_send -> OrderListActivity.openActivity(mContext, 2)
            R.id.rl_mine_received -> OrderListActivity.openActivity(mContext, 3)
            R.id.rl_mine_sale -> startActivity(Intent(context, AfterSaleActivity::class.java))
            R.id.rl_mine_auth -> startActivity(Intent(context, AuthCenterNewActivity::class.java))
            R.id.rl_mine_feedback -> startActivity(Intent(context, SuggestionActivity::class.java))
            // Builds a JSON object from three stored preferences, each defaulting to an empty
            // string. It then URL-encodes the object and appends it as the customer query
            // parameter. Example: a nickname containing a space is encoded with '+', and an empty
            // h5_home_path gives a URL starting with "/customer_service.html".
            R.id.rl_mine_service -> {
                val jsonObject = JsonObject()
                val avatar = SPUtil.get(activity, "avatar", "") as String
                jsonObject.addProperty("head", avatar)
                val nick = SPUtil.get(activity, "nick", "") as String
                jsonObject.addProperty("名称", nick)
                val mobile = SPUtil.get(activity, "mobile", "") as String
                jsonObject.addProperty("手机", mobile)
                val encode = URLEncoder.encode(jsonObject.toString(), "UTF-8")
                val h5Path = SPUtil.get(activity, "h5_home_path", "") as String
                val webUrl = "$h5Path/customer_service.html?customer=$encode"
                WebPageActivity.openActivity(context, webUrl)
            }
        }
    }

    override fun initView(): Int {
        return R.layout.fragment_mine1
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle; all state is loaded later in onResume.
         */
        fun newInstance(): MineFragment1 {
            return MineFragment1()
        }
    }
}
