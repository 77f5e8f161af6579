/*
 * Runs the credit-purchase order screen for one goods item: it reads the goods id, sku code, price
 * and chosen options from the launching intent, then fetches the goods detail and the user's
 * address list and shows both. A newly chosen address arrives later through EventBus address
 * events, and the signed contract URL arrives through the Messenger "SIGN_URL" message. Both are
 * kept in fields that the contract and submit click handlers read. Submitting needs the agreement
 * checkbox, a signed contract and loaded goods data, and then sends the order either through Zhima
 * credit authorization when Alipay is installed or after a confirm dialog when it is not. A
 * successful order posts a sticky StatementEvent and returns to MainActivity.
 */
package com.sydedex.hgb.ui.store

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.base.core.base.SuperActivity
import com.base.core.command.BindingConsumer
import com.base.core.common.EventBusUtil
import com.base.core.messenger.Messenger
import com.base.core.network.OnErrorCallBack
import com.base.core.network.bean.BaseBean
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.AppToastUtils
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.base.core.tools.ToastUtils
import com.bumptech.glide.Glide
import com.sydedex.hgb.R
import com.sydedex.hgb.base.Singleton
import com.sydedex.hgb.common.UserInfoMessageManager
import com.sydedex.hgb.event.StatementEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.presenter.OpenPermissionsListener
import com.sydedex.hgb.presenter.ZhimaAuthPresenter
import com.sydedex.hgb.ui.adress.AddAddressActivity
import com.sydedex.hgb.ui.adress.AddressListActivity
import com.sydedex.hgb.ui.adress.bean.AddAddressBean
import com.sydedex.hgb.ui.adress.bean.AddressBean
import com.sydedex.hgb.ui.contract.CheckContractActivity
import com.sydedex.hgb.ui.contract.ContractActivity
import com.sydedex.hgb.ui.home.bean.GoodsBean
import com.sydedex.hgb.ui.login.LocationOpenPresenter
import com.sydedex.hgb.ui.main.MainActivity
import com.sydedex.hgb.ui.statement.bean.CreditProductBean
import io.reactivex.functions.Consumer
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_order_by_credit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import qiu.niorgai.StatusBarCompat
import www.actiondialog.widget.ActionDialog

/**
 * Acts as the single click listener for the views wired in initEvent and routes each click by view
 * id in onClick.
 */
class OrderByCreditActivity : SuperActivity(), View.OnClickListener {

    /**
     * Set only when the fetched address list has an entry with isDefault == 1, so it stays null
     * when the user has addresses but none is marked default.
     */
    var defaultBean: AddressBean? = null
    /**
     * This is set only when the goods detail request succeeds. Submitting reads commodityId from
     * it, so submitCreditOrder shows the data-error toast and stops until it is set.
     */
    lateinit var goodData: GoodsBean
    /**
     * Created only when the user has auth info whose geoLocation is empty; otherwise it stays null
     * and the safe calls in onRestart and onDestroy do nothing.
     */
    var locationOpenPresenter: LocationOpenPresenter? = null
    /**
     * Becomes true when the location presenter sends the user to the app settings page, so that
     * onRestart can retry the location request once on return.
     */
    private var goSetting = false
    var zhimaAuthPresenter: ZhimaAuthPresenter? = null
    /**
     * Always prints two decimals, so 12.5 is shown as "12.50".
     */
    var decimalFormat: DecimalFormat = DecimalFormat("0.00")
    private var actionDialog: ActionDialog? = null
    /**
     * Can be null, because getStringExtra returns null when the extra is missing.
     */
    var chooseParams: String? = ""
    /**
     * A value of -1 means no address has been chosen yet; both contract rows refuse to open the
     * contract screen while it is -1.
     */
    var currentAddressId: Int = -1
    /**
     * Stays empty until the "SIGN_URL" message arrives; the submit branch refuses to continue
     * while it is empty.
     */
    var contract_url: String = ""
    /**
     * These three hold -1 when the launching intent lacks the matching extra.
     */
    var realPrice: Float = -1f
    var skuCode: Int = -1
    var goodId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_by_credit)
        StatusBarCompat.translucentStatusBar(this, true)
        initView()

        // The location prompt only runs when auth info exists and has no geoLocation; when there
        // is no auth info, nothing is prompted.
        var userAuthInfo = UserInfoMessageManager.getInstance().userAuthInfo
        if (userAuthInfo != null) {
            if (TextUtils.isEmpty(userAuthInfo!!.geoLocation)) {
                locationOpenPresenter = LocationOpenPresenter(this, object : OpenPermissionsListener {
                    override fun openLocationSetting() {
                        //跳转手机设置页面设置权限
                        Singleton.getInstance().getAppDetailSettingIntent(this@OrderByCreditActivity)
                        // Set after the settings page has been opened, so the location retry
                        // happens when this screen comes back in onRestart.
                        goSetting = true
                    }
                })
                locationOpenPresenter?.triggerLocation()
            }
        }
    }

    fun initView() {
        tv_activity_title.text = "填写订单"
        // Registration is needed for the two onEvent methods to receive address events; it is
        // undone in onDestroy.
        EventBusUtil.register(this)

        // The address request starts before the intent extras are read, but it does not use them;
        // the address request and the goods request fill separate views.
        getDefaultAddress()

        // The quantity stepper is hidden and its views are not given click listeners, so the
        // quantity stays at whatever the layout shows.
        tv_good_down.visibility = View.GONE
        tv_good_up.visibility = View.GONE

        goodId = intent.getIntExtra("goodId", -1)
        skuCode = intent.getIntExtra("skuCode", -1)
        realPrice = intent.getFloatExtra("realPrice", -1f)
        chooseParams = intent.getStringExtra("chooseParams")

        loadGoodData(goodId)
        initMessenge()
        initEvent()
    }

    private fun loadGoodData(goodId: Int) {
        val map = HashMap<String, Any>()
        val jsonArray = JSONArray()
        jsonArray.put(goodId)
        // The id is sent as a JSON array string, so goodId 42 is sent as ids = "[42]".
        map["ids"] = jsonArray.toString()
        // Only the first returned item is used. A failed request is only logged, which leaves
        // goodData unset, so submitting later shows the data-error toast.
        mRxManager.add(RetrofitService.getInstance().createShowApi().getGoodDetailByIds(map).compose(Transformer.io_main())
                .subscribe((Consumer<BaseListBean<GoodsBean>> { t ->
                    goodData = t.data[0]
                    initGoodMessage(goodData)
                }), Consumer { throwable -> LogUtil.d(throwable.message) }))
    }

    private fun initMessenge() {
        //签署协议
        Messenger.getDefault().register(this, "SIGN_URL", String::class.java, object : BindingConsumer<String> {
            override fun call(t: String) {
                // Keeping the URL here enables submit, swaps the unsigned row for the signed row
                // and relabels the submit button with the auth text.
                contract_url = t
                rl_signed.visibility = View.VISIBLE
                rl_to_sign.visibility = View.GONE
                tv_submit_order.isEnabled = true
                //授权
                tv_submit_order.setBackground(resources.getDrawable(R.drawable.bg_green_bottom_shape))
                tv_submit_order.text = resources.getString(R.string.auth)

            }
        })
    }

    private fun initGoodMessage(goodData: GoodsBean) {
        tv_order_good_name.text = goodData.title
        val images = goodData.images
        // The images field is parsed as a JSON array string and only its first element is loaded;
        // JSONArray throws on malformed text, and get(0) throws when the array is empty.
        val jsonArray = JSONArray(images)
        val image = jsonArray.get(0).toString()
        Glide.with(this).load(image).into(iv_goods_pic)
        tv_good_detail.text = chooseParams
        // Both price views show the same intent price, so 12.5 becomes "¥12.50", and a missing
        // extra shows "¥-1.00".
        tv_good_price.text = "¥" + decimalFormat.format(realPrice)
        tv_good_price_normal.text = "¥" + decimalFormat.format(realPrice)
    }

    private fun initEvent() {
        rl_location_list.setOnClickListener(this)
        tv_submit_order.setOnClickListener(this)
        ll_add_address.setOnClickListener(this)
        rl_to_sign.setOnClickListener(this)
        rl_signed.setOnClickListener(this)
        tv_hetong.setOnClickListener(this)
        iv_go_back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The quantity text is parsed on every click, before the id dispatch, even though only the
        // stepper branches use it.
        var goodNumText = tv_order_good_num.text.toString()
        var trim = goodNumText.trim()
        var goodNum = trim.toInt()
        when (v?.id) {
            com.cyrevex.hgb.R.id.iv_go_back -> {
                finish()
            }
            com.cyrevex.hgb.R.id.rl_signed -> {
                //已签署电子合同
                val intent = Intent(this, ContractActivity::class.java)
                // Both contract rows apply the same guards, in order: a goodId of 0 or a skuCode
                // of -1 shows the data error, then a missing address shows the address toast.
                if (goodId == 0 || skuCode == -1) {
                    AppToastUtils.showShortNegativeTipToast(this, R.string.error_data)
                    return
                }
                if (currentAddressId == -1) {
                    ToastUtils.showToast(null, "请先选择收货地址")
                    return
                }
                //1.是否从商城购买 2.商品id 3.选择的型号id 4.地址id
                intent.putExtra("isMall", true)
                intent.putExtra("commodity_id", goodId)
                intent.putExtra("sku_code", skuCode)
                intent.putExtra("addressId", currentAddressId)
                // This extra is the only difference from the unsigned branch: the URL signed
                // earlier goes to the contract screen.
                intent.putExtra("hasSignUrl", contract_url)
                intent.putExtra("CONTRACT_CLASS_NAME", resources.getString(R.string.contract_buy_goods))
                startActivity(intent)
            }
            com.cyrevex.hgb.R.id.rl_to_sign -> {
                //去签合同
                val intent = Intent(this, ContractActivity::class.java)
                if (goodId == 0 || skuCode == -1) {
                    AppToastUtils.showShortNegativeTipToast(this, R.string.error_data)
                    return
                }
                if (currentAddressId == -1) {
                    ToastUtils.showToast(null, "请先选择收货地址")
                    return
                }
                //1.是否从商城购买 2.商品id 3.选择的型号id 4.地址id
                intent.putExtra("isMall", true)
                intent.putExtra("commodity_id", goodId)
                intent.putExtra("sku_code", skuCode)
                intent.putExtra("addressId", currentAddressId)
                intent.putExtra("CONTRACT_CLASS_NAME", resources.getString(R.string.contract_buy_goods))
                startActivity(intent)
            }
            com.cyrevex.hgb.R.id.tv_hetong -> {
                //商品销售合同规则
                val intent = Intent(this, CheckContractActivity::class.java)
                intent.putExtra("CONTRACT_CLASS_NAME", "商品销售合同规则")
                // The sku code is passed as a string here, while the contract rows pass it as an
                // Int.
                intent.putExtra("contractClass", 5)
                intent.putExtra("skuCode", skuCode.toString())
                startActivity(intent)
            }
            com.cyrevex.hgb.R.id.tv_good_down -> {
                // Decrementing stops at 1, so the quantity never drops below one.
                if (goodNum > 1) {
                    tv_order_good_num.text = (--goodNum).toString()
                }
            }
            com.cyrevex.hgb.R.id.tv_good_up -> {
                tv_order_good_num.text = (++goodNum).toString()
            }
            com.cyrevex.hgb.R.id.ll_add_address -> {
                //跳转到添加收货地址的页面
                val intent = Intent(this, AddAddressActivity::class.java)
                intent.putExtra("type", "credit")
                startActivity(intent)
            }
            com.cyrevex.hgb.R.id.tv_submit_order -> {
                //提交信用购买--调用芝麻分接口
                val cbRead = cb_read
                if (!cbRead.isChecked) {
                    ToastUtils.showToast(this, "请同意《商品销售合同规则》")
                    return
                }
                if (TextUtils.isEmpty(contract_url)) {
                    ToastUtils.showToast(this, "请先签署信用购电子协议")
                    return
                }
                submitCreditOrder()
            }
            com.cyrevex.hgb.R.id.rl_location_list -> {
                val intent = Intent(this, AddressListActivity::class.java)
                intent.putExtra("positon", currentAddressId)
                intent.putExtra("type", "credit")
                startActivity(intent)
            }
        }
    }

    private fun submitWithAlipay() {
        val map = HashMap<String, Any>()
        // The order request carries a ticket_id fixed at 0, and the commodity id comes from the
        // fetched goodData rather than the goodId extra; submitUninstall builds the same map.
        map["ticket_id"] = 0//优惠券默认是0
        map["commodity_id"] = goodData.commodityId
        map["sku_code"] = skuCode
        map["contract_url"] = contract_url
        map["addressId"] = currentAddressId
        mRxManager.add(RetrofitService.getInstance().createShowApi().submitCreditOrder(map).compose(Transformer.io_main())
                .subscribe(object : Consumer<BaseBean<CreditProductBean>>{
                    override fun accept(t: BaseBean<CreditProductBean>?) {
                        // Success needs both code 200 and non-null data. A 200 response with an
                        // empty sequenceNbr neither shows a toast nor navigates.
                        if (t?.code == 200 && t?.data != null) {
                            val data = t?.data
                            if (!TextUtils.isEmpty(data?.sequenceNbr)) {
                                // The order's sequenceNbr goes to the Zhima presenter, and the
                                // listener's navigation runs only when that presenter calls
                                // onupdateOrder.
                                zhimaAuthPresenter = ZhimaAuthPresenter(this@OrderByCreditActivity, data?.sequenceNbr!!, object : ZhimaAuthPresenter.OnupdateOrderListener{
                                    override fun onupdateOrder() {
                                        // The event is posted sticky, so a subscriber that
                                        // registers after this screen closes still receives it;
                                        // MainActivity opens with selectPosition 2.
                                        EventBus.getDefault().postSticky(StatementEvent("1"))
                                        val intent = Intent(this@OrderByCreditActivity, MainActivity::class.java)
                                        intent.putExtra("selectPosition", 2)
                                        startActivity(intent)
                                        finish()
                                    }
                                })
                                zhimaAuthPresenter?.goZhimaAuth()
                            }
                        } else {
                            var msg = t?.msg
                            AppToastUtils.showShortNegativeTipToast(this@OrderByCreditActivity, msg)
                        }
                    }
                }, object : OnErrorCallBack() {
                    // Request failures reported through OnErrorCallBack show its message as a
                    // negative toast.
                    override fun error(errorCode: Int, errorMsg: String?) {
                        AppToastUtils.showShortNegativeTipToast(this@OrderByCreditActivity, errorMsg)
                    }
                }))

    }

    private fun submitUninstall() {
        // A new dialog is built on every submit. Only the latest one is kept in actionDialog, and
        // onDestroy dismisses that one.
        actionDialog = ActionDialog(this)
        actionDialog?.setTitle(getString(R.string.warm_prompt))
                ?.setMessage(getString(R.string.tip_uninstall_alipay))
                ?.setNegativeButton(getString(R.string.cancel), null)
                ?.setPositiveButton(getString(R.string.confirm), View.OnClickListener {
                    // The request is sent only when confirm is pressed; cancel has no listener and
                    // just closes the dialog.
                    val map = HashMap<String, Any>()
                    map["ticket_id"] = 0//优惠券默认是0
                    map["commodity_id"] = goodData.commodityId
                    map["sku_code"] = skuCode
                    map["contract_url"] = contract_url
                    map["addressId"] = currentAddressId
                    mRxManager.add(RetrofitService.getInstance().createShowApi().submitCreditOrder(map).compose(Transformer.io_main())
                            .subscribe(object : Consumer<BaseBean<CreditProductBean>>{
                                override fun accept(t: BaseBean<CreditProductBean>?) {
                                    if (t?.code == 200 && t?.data != null) {
                                        val data = t?.data
                                        // This path skips the Zhima authorization and goes
                                        // straight to the statement tab when the order returns a
                                        // sequenceNbr.
                                        if (!TextUtils.isEmpty(data?.sequenceNbr)) {
                                            EventBus.getDefault().postSticky(StatementEvent("1"))
                                            val intent = Intent(this@OrderByCreditActivity, MainActivity::class.java)
                                            intent.putExtra("selectPosition", 2)
                                            startActivity(intent)
                                            finish()
                                        }
                                    } else {
                                        var msg = t?.msg
                                        AppToastUtils.showShortNegativeTipToast(this@OrderByCreditActivity, msg)
                                    }
                                }
                            }, object : OnErrorCallBack() {
                                override fun error(errorCode: Int, errorMsg: String?) {
                                    AppToastUtils.showShortNegativeTipToast(this@OrderByCreditActivity, errorMsg)
                                }
                            }))
                })
        actionDialog?.show()
    }

    private fun submitCreditOrder() {
        // goodData is lateinit, so submitting checks isInitialized first; a failed or pending
        // goods request ends here with the data-error toast.
        if (!::goodData.isInitialized) {
            AppToastUtils.showShortNegativeTipToast(this, R.string.error_data)
            return
        }
        // The installed-Alipay check picks the authorization path; otherwise the user must confirm
        // through the dialog first.
        if (Singleton.getInstance().isAliPayInstalled(this)) {
            submitWithAlipay()
        } else {
            submitUninstall()
        }
    }

    override fun onRestart() {
        super.onRestart()
        Log.e(TAG, "生命周期onRestart")
        // The flag is cleared before retrying, so each trip to the settings page triggers the
        // location request only once.
        if (goSetting) {
            goSetting = false
            locationOpenPresenter?.triggerLocation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the EventBus subscription made in initView, releases the location presenter
        // and closes any open dialog.
        EventBusUtil.unregister(this)
        locationOpenPresenter?.clear()
        actionDialog?.dismiss()
    }

    /**
     * Receives an address picked on the list page. It updates the shown address and the current
     * id, and stores the id under "currentAddressid" in SPUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressBean) {
        tv_order_name.text = event.name
        tv_order_phone.text = event.mobile
        tv_aera_detail.text = event.address + event.addressDetail
        if (event.isDefault == 1) {
            tv_default.visibility = View.VISIBLE
        } else {
            tv_default.visibility = View.GONE
        }
        currentAddressId = event.id
        SPUtil.put(this, "currentAddressid", event.id)
    }


    /**
     * Receives a newly added address. Besides showing it, this switches the add-address row to the
     * address row, but unlike the list event it does not store the id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddAddressBean) {
        tv_order_name.text = event.name
        tv_order_phone.text = event.mobile
        tv_aera_detail.text = event.address + event.addressDetail
        if (event.isDefault == 1) {
            tv_default.visibility = View.VISIBLE
        } else {
            tv_default.visibility = View.GONE
        }
        currentAddressId = event.id
        ll_add_address.visibility = View.GONE
        rl_location_list.visibility = View.VISIBLE
    }

    private fun getDefaultAddress() {
        // Reads the token from SPUtil, falling back to an empty string when none is stored.
        var token = SPUtil.get(this, "token", "") as String
        mRxManager.add(RetrofitService.getInstance().createShowApi().getAddressList(token).compose(Transformer.io_main())
                .subscribe((Consumer<BaseListBean<AddressBean>> { t ->
                    var addresslist = t.data
                    // With no addresses, only the add-address row is shown and currentAddressId
                    // stays -1.
                    if (addresslist.size == 0) {
                        ll_add_address.visibility = View.VISIBLE
                        rl_location_list.visibility = View.GONE
                    } else {
                        // The first entry marked default wins, and return@Consumer leaves the
                        // lambda; for ids [7, 9] with only 9 marked default, 9 is shown.
                        for (bean in addresslist) {
                            if (bean.isDefault == 1) {
                                defaultBean = bean
                                ll_add_address.visibility = View.GONE
                                rl_location_list.visibility = View.VISIBLE
                                currentAddressId = bean.id
                                tv_order_name.text = bean.name
                                tv_order_phone.text = bean.mobile
                                tv_aera_detail.text = bean.address + bean.addressDetail
                                return@Consumer
                            }
                        }
                        // When no entry is marked default, the first one is used, so for ids [7,
                        // 8] with neither marked default, 7 is shown.
                        ll_add_address.visibility = View.GONE
                        rl_location_list.visibility = View.VISIBLE
                        var bean = addresslist.get(0)
                        currentAddressId = bean.id
                        tv_order_name.text = bean.name
                        tv_order_phone.text = bean.mobile
                        tv_aera_detail.text = bean.address + bean.addressDetail
                    }
                }), Consumer { throwable -> LogUtil.d(throwable.message) }))
    }

}
