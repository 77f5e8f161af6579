/*
 * Shows a credit-purchase order form for one goods item and leads the user through contract
 * signing to an order screen. onCreate builds the view. initView starts the address-list and
 * goods-detail requests, reads the goods id, SKU code, price and chosen params from the launching
 * intent, and wires the click handlers. It can also ask a location presenter for location when the
 * stored auth info has no geo location. Address changes arrive as EventBus events, and a signed
 * contract URL arrives through Messenger under "SIGN_URL". Submit is enabled only once both the
 * rules checkbox flag and the signed-contract flag are set, and onClick checks the goods, checkbox
 * and URL again before starting MediaCenterActivity.
 */
package com.sydedex.hgb.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.base.core.base.SuperActivity
import com.base.core.command.BindingConsumer
import com.base.core.common.EventBusUtil
import com.base.core.messenger.Messenger
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.bumptech.glide.Glide
import com.sydedex.hgb.R
import com.sydedex.hgb.base.Singleton
import com.sydedex.hgb.common.UserInfoMessageManager
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.presenter.OpenPermissionsListener
import com.sydedex.hgb.presenter.ZhimaAuthPresenter
import com.sydedex.hgb.ui.adress.AddAddressActivity
import com.sydedex.hgb.ui.adress.bean.AddAddressBean
import com.sydedex.hgb.ui.adress.bean.AddressBean
import com.sydedex.hgb.ui.contract.CheckContractActivity
import com.sydedex.hgb.ui.contract.ContractActivity
import com.sydedex.hgb.ui.home.bean.GoodsBean
import com.sydedex.hgb.ui.login.LocationOpenPresenter
import com.sydedex.hgb.util.ToastUtil
import com.sydedex.hgb.view.DataServer

import io.reactivex.functions.Consumer

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_order_by_credit.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

import qiu.niorgai.StatusBarCompat

import www.actiondialog.widget.ActionDialog

/**
 * 信用填写订单
 */

class OrderByCreditActivity : SuperActivity(), View.OnClickListener {
    /**
     * Set true when the user is sent to the app settings screen; onRestart reads it to retry
     * location once on return.
     */
    private var goSetting  : Boolean= false
    /**
     * Assigned only in the success callback of loadGoodData, so the submit branch checks
     * isInitialized before reading it.
     */
    lateinit var goodData: GoodsBean
    var locationOpenPresenter: LocationOpenPresenter?=null
    var defaultBean: AddressBean? = null
    private var zhimaAuthPresenter: ZhimaAuthPresenter? = null
    private var actionDialog: ActionDialog? = null
    var decimalFormat = DecimalFormat("0.00")
    var chooseParams: String? = ""//参数
    /**
     * -1 means no address is chosen yet, and both contract rows refuse to continue while it stays
     * -1. getDefaultAddress and both onEvent handlers set it.
     */
    var currentAddressId: Int = -1   //当前选择地址的id
    var contract_url: String = ""  //合同url,点击提交订单的时候，判断不为空再去提交订单

    /**
     * Set true only when a signed contract URL arrives. Submit is enabled only when this and
     * checkCheckBox are both true.
     */
    private var agreeProtocal: Boolean = false
    /**
     * Flipped by each click on cb_read; it also gates the submit branch.
     */
    private var checkCheckBox: Boolean = false

    //真实价格
    var realPrice: Float = -1f
    /**
     * Both start at -1 and are overwritten from intent extras in initView; a missing extra leaves
     * -1 in place.
     */
    var skuCode = -1
    var goodId = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_by_credit);
        StatusBarCompat.translucentStatusBar(this, true);
        initView()
        //授权定位
        val userAuthInfo = UserInfoMessageManager.getInstance().userAuthInfo
        // The location flow runs only when auth info exists and its geoLocation is empty. When the
        // auth info is null, nothing is triggered.
        if (userAuthInfo != null && TextUtils.isEmpty(userAuthInfo.geoLocation)) {
            locationOpenPresenter = LocationOpenPresenter(
                this,
                object : OpenPermissionsListener {
                    // Opens the app detail settings and records goSetting, so that onRestart can
                    // trigger location again afterwards.
                    override fun openLocationSetting() {
                        Singleton.getInstance().getAppDetailSettingIntent(this@OrderByCreditActivity)
                        goSetting = true
                    }

                })

            if (locationOpenPresenter!=null){
                locationOpenPresenter!!.triggerLocation()
            }
        }

    }

    fun initView() {
        tv_activity_title.text = "填写订单"

        // Registered here so the address events below reach this screen; onDestroy unregisters it.
        EventBusUtil.register(this)
        getDefaultAddress()

        //不显示数量选择器
        tv_good_down.visibility = View.GONE
        tv_good_up.visibility = View.GONE

        //获取传递的数据
        goodId = intent.getIntExtra("goodId", -1)
        skuCode = intent.getIntExtra("skuCode", -1)
        realPrice = intent.getFloatExtra("realPrice", -1f)
        chooseParams = intent.getStringExtra("chooseParams")

        //获取商品数据
        loadGoodData(goodId!!)

        //初始化信息
        initMessenge()
        //初始化点击事件
        initEvent()
    }

    /**
     * Sends the id as JSON array text, so goodId 42 gives "ids" = "[42]", and keeps the first
     * element of the response data. A failure is only logged, which leaves goodData uninitialized,
     * so submit then shows the error-data toast.
     */
    private fun loadGoodData(goodId: Int) {
        val map = HashMap<String, Any>()
        val jsonArray = JSONArray()
        jsonArray.put(goodId)
        map["ids"] = jsonArray.toString()
        mRxManager.add(RetrofitService.getInstance().createShowApi().getGoodDetailByIds(map)
            .compose(Transformer.io_main())
            .subscribe(object : Consumer<BaseListBean<GoodsBean>> {
                override fun accept(goodData: BaseListBean<GoodsBean>) {
                    this@OrderByCreditActivity.goodData = goodData.data[0]
                    initGoodMessage(this@OrderByCreditActivity.goodData)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    LogUtil.d(t.message)
                }
            }))
    }

    private fun initMessenge() {
        // On a String sent under "SIGN_URL", stores it as contract_url, swaps the to-sign row for
        // the signed row and sets agreeProtocal. Submit is enabled only if the checkbox is already
        // ticked, which mirrors the cb_read branch so the two steps can happen in either order.
        Messenger.getDefault().register(
            this,
            "SIGN_URL",
            String::class.java,
            object : BindingConsumer<String> {
                override fun call(src: String?) {
                    contract_url = src!!
                    rl_signed.visibility = View.VISIBLE
                    rl_to_sign.visibility = View.GONE
                    agreeProtocal = true
                    if (checkCheckBox) {
                        tv_submit_order.isEnabled = true
                    }
                }
            })
    }


    private fun initGoodMessage(goodData: GoodsBean) {
        tv_order_good_name.text = goodData.title

        // images holds JSON array text; only its first entry is loaded into the picture view.
        var imgUrls = JSONArray(goodData.images).get(0).toString()
        Glide.with(this).load(imgUrls).into(iv_goods_pic)


        tv_good_detail.text = chooseParams
        // Both labels show the intent price with two decimals, so 12.5f gives "¥12.50", and a
        // missing extra (-1f) gives "¥-1.00".
        tv_good_price.text = "¥"+decimalFormat.format(realPrice)
        tv_good_price_normal.text = "¥"+decimalFormat.format(realPrice)

    }

    private fun initEvent() {
        rl_location_list.setOnClickListener(this)
        tv_submit_order.setOnClickListener(this)
        ll_add_address.setOnClickListener(this)
        rl_to_sign.setOnClickListener(this)
        rl_signed.setOnClickListener(this)
        tv_hetong.setOnClickListener(this)
        iv_go_back.setOnClickListener(this)
        cb_read.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Parsed from the quantity label on every click, before the branch is chosen; only the
        // quantity branches use num.
        var num = tv_order_good_num.text.toString().trim().toInt()

        when (v?.id) {
            com.cyrevex.hgb.R.id.iv_go_back -> {
                finish()
            }
            // Ticking enables submit only when a contract is already signed; unticking disables
            // submit in every case.
            com.cyrevex.hgb.R.id.cb_read -> {
                //勾选商品销售规则
                if (!checkCheckBox) {
                    cb_read.setBackgroundResource(R.mipmap.drawable_select_checkbox_select)
                    checkCheckBox = true
                    if (agreeProtocal) {
                        tv_submit_order.isEnabled = true
                    }
                } else {
                    cb_read.setBackgroundResource(R.mipmap.drawable_select_checkbox_nature)
                    checkCheckBox = false
                    tv_submit_order.isEnabled = false
                }

            }
            com.cyrevex.hgb.R.id.rl_location_list -> {
                val intent = Intent(this, AddressListActivity::class.java)
                // Passes the current address id under "positon" and marks the request type as
                // "credit".
                intent.putExtra("positon", currentAddressId)
                intent.putExtra("type","credit")
                startActivity(intent)

            }
            // Reopens ContractActivity with the existing contract_url as "hasSignUrl". The to-sign
            // branch below sends the same extras without it.
            com.cyrevex.hgb.R.id.rl_signed -> {
                val intent = Intent(this@OrderByCreditActivity, ContractActivity::class.java)
                // Needs goodId other than 0 and skuCode other than -1, and then a chosen address,
                // before the contract screen opens.
                if (goodId != 0 && skuCode != -1) {
                    if (currentAddressId == -1) {
                        Toast.makeText(this, "请先选择收货地址", Toast.LENGTH_LONG).show()
                        return
                    }
                    intent.putExtra("isMall", true)
                    intent.putExtra("commodity_id", goodId)
                    intent.putExtra("sku_code", skuCode)
                    intent.putExtra("addressId", currentAddressId)
                    intent.putExtra("hasSignUrl", contract_url)
                    intent.putExtra("CONTRACT_CLASS_NAME", resources.getString(R.string.contract_buy_goods))

                    startActivity(intent)
                } else {
                    ToastUtil.showToast(getString(R.string.error_data))
                    return
                }

            }
            com.cyrevex.hgb.R.id.rl_to_sign -> {
                val intent = Intent(this@OrderByCreditActivity, ContractActivity::class.java)
                if (goodId != 0 && skuCode != -1) {
                    if (currentAddressId == -1) {
                        Toast.makeText(this, "请先选择收货地址", Toast.LENGTH_LONG).show()
                        return
                    }
                    intent.putExtra("isMall", true)
                    intent.putExtra("commodity_id", goodId)
                    intent.putExtra("sku_code", skuCode)
                    intent.putExtra("addressId", currentAddressId)
                    intent.putExtra("CONTRACT_CLASS_NAME", resources.getString(R.string.contract_buy_goods))
                    startActivity(intent)
                } else {
                    Toast.makeText(this, R.string.error_data, Toast.LENGTH_LONG).show()
                    return
                }

            }
            com.cyrevex.hgb.R.id.tv_hetong -> {
                val intent = Intent(this@OrderByCreditActivity, CheckContractActivity::class.java)
                intent.putExtra("CONTRACT_CLASS_NAME", "商品销售合同规则")
                // Opens the sales-rules view with contractClass 5 and passes skuCode as a String,
                // unlike the Int extras used elsewhere.
                intent.putExtra("contractClass", 5)
                intent.putExtra("skuCode", skuCode.toString())
                startActivity(intent)
            }
            com.cyrevex.hgb.R.id.ll_add_address ->{
                var intent = Intent(this, AddAddressActivity::class.java)
                intent.putExtra("type","credit")
                this!!.startActivity(intent)
            }
            com.cyrevex.hgb.R.id.tv_good_down -> {
                if (num > 1) {
                    tv_order_good_num.text = (num - 1).toString()
                }
            }
            com.cyrevex.hgb.R.id.tv_good_up -> {
                tv_order_good_num.text = (num + 1).toString()
            }
            // Checks, in order, that the goods detail has loaded, the rules box is ticked and a
            // contract URL exists. Each failure shows a toast and returns.
            com.cyrevex.hgb.R.id.tv_submit_order -> {
                if (!this::goodData.isInitialized) {
                    ToastUtil.showToast(getString(R.string.error_data))
                    return
                }
                if (!checkCheckBox) {
                    Toast.makeText(this,"请同意《商品销售合同规则》",Toast.LENGTH_LONG).show()
                    return
                }
                if (TextUtils.isEmpty(contract_url)){
                    Toast.makeText(this,"请先签署信用购电子协议",Toast.LENGTH_LONG).show()
                    return
                }
                var intent = Intent(this, MediaCenterActivity::class.java)
                //获取收货地址
                var transport_id: String? = ""
                // transport_id is copied from this screen's own "receipt_detail" extra and is left
                // empty when there is no intent.
                if(getIntent()!=null)
                {
                    Log.d(TAG, "onClick: 6")
                    transport_id = getIntent().getStringExtra("receipt_detail")
                }else{
                    transport_id = ""
                }
                intent.putExtra("transport_id", transport_id)

                intent.putExtra("is_credit_detail", true)
                intent.putExtra("sku_code", skuCode)
                // The commodity id comes from the loaded goods detail, not from the goodId extra.
                intent.putExtra("commodity_id",goodData!!.commodityId)
                intent.putExtra("addressId", currentAddressId)
                intent.putExtra("saveSignUrl", contract_url)
                this!!.startActivity(intent)

            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        Log.e(TAG, "生命周期onRestart")
        // Retries location only on return from settings. Clearing goSetting first limits this to
        // one retry per visit.
        if (locationOpenPresenter!=null&&goSetting&&locationOpenPresenter!=null) {
            goSetting = false
            locationOpenPresenter!!.triggerLocation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView. It also releases the location presenter and
        // dismisses any open dialog.
        EventBusUtil.unregister(this)
        locationOpenPresenter?.clear()
        actionDialog?.dismiss()
    }

    /**
     * Fills the address labels, masking the mobile with DataServer.getSecurityMobile, and also
     * saves the id under "currentAddressid" in SPUtil. Unlike the AddAddressBean handler, it
     * leaves row visibility as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressBean) {
        tv_order_name.text = event.name
        tv_order_phone.text = DataServer.getSecurityMobile(event.mobile)
        tv_aera_detail.text = event.address + event.addressDetail
        if (event.isDefault == 1) {
            tv_default.visibility = View.VISIBLE
        } else {
            tv_default.visibility = View.GONE
        }
        //记录当前id
        currentAddressId = event.id!!
        SPUtil.put(this, "currentAddressid", currentAddressId)
    }

    /**
     * Besides filling the labels, switches from the add-address prompt to the address row. The id
     * is kept only in memory here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddAddressBean) {
        tv_order_name.text = event.name
        tv_order_phone.text = DataServer.getSecurityMobile(event.mobile)
        tv_aera_detail.text = event.address + event.addressDetail
        if (event.isDefault == 1) {
            tv_default.visibility = View.VISIBLE
        } else {
            tv_default.visibility = View.GONE
        }
        //记录当前id
        currentAddressId = event.id!!
        ll_add_address.visibility = View.GONE
        rl_location_list.visibility = View.VISIBLE
    }

    /**
     * Uses the saved token, or "" when none is stored. An empty list shows the add-address prompt
     * and leaves currentAddressId at -1. Otherwise the first entry with isDefault == 1 is shown,
     * or else the first entry. For [A(isDefault 0), B(isDefault 1)], B is shown; for [A(0), C(0)],
     * A is shown.
     */
    private fun getDefaultAddress() {

        var token = SPUtil.get(this,"token","") as String
        mRxManager.add(RetrofitService.getInstance().createShowApi().getAddressList(
            token)
            .compose(Transformer.io_main())
            .subscribe(object : Consumer<BaseListBean<AddressBean>> {
                override fun accept(bean: BaseListBean<AddressBean>) {
                    val beanList = bean.data
                    if (beanList.size == 0) {
                        ll_add_address.visibility = View.VISIBLE
                        rl_location_list.visibility = View.GONE
                        return
                    }
                    // Returns at the first default match, so a later default entry is never read.
                    for (bean in beanList) {
                        if (bean.isDefault == 1) {
                            defaultBean = bean
                            ll_add_address.visibility = View.GONE
                            rl_location_list.visibility = View.VISIBLE
                            this@OrderByCreditActivity.currentAddressId = defaultBean!!.id
                            tv_order_name.text = bean.name
                            tv_order_phone.text = DataServer.getSecurityMobile(bean.mobile)
                            tv_aera_detail.text = bean.address + bean.addressDetail
                            return
                        }
                    }

                    //没有默认地址时显示第一个地址
                    ll_add_address.visibility = View.GONE
                    rl_location_list.visibility = View.VISIBLE
                    currentAddressId=beanList.get(0).id
                    tv_order_name.text = beanList.get(0).name
                    tv_order_phone.text = DataServer.getSecurityMobile(beanList.get(0).mobile)
                    tv_aera_detail.text=beanList.get(0).address+beanList.get(0).addressDetail
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    LogUtil.d(t.message)
                }
            }))
    }

    private fun submitCreditOrder() {

    }


}
