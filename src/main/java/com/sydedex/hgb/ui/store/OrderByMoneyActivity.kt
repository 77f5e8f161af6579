/*
 * Runs the order-confirmation screen for buying one goods item with money. The launching intent
 * supplies the goods id, count, SKU, prices and chosen-parameter text. The goods detail and the
 * user's address list then load asynchronously and fill the views. The count TextView is the only
 * place the quantity lives: the plus and minus buttons rewrite it, the price totals are recomputed
 * from it, and submission reads it again. Address and invoice-head choices arrive as EventBus
 * events from other screens and update currentAddressId, invoiceId and invoiceHeadType. Submitting
 * needs both an address and loaded goods data, then opens PayTypeActivity with the returned order
 * number.
 */
package com.sydedex.hgb.ui.store

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.base.core.base.SuperActivity
import com.base.core.common.EventBusUtil
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.bumptech.glide.Glide
import com.example.zhouwei.library.CustomPopWindow
import com.sydedex.hgb.R
import com.sydedex.hgb.event.CompInvoiceHeadPickEvent
import com.sydedex.hgb.event.PersionInvoiceHeadPickEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.adress.AddAddressActivity
import com.sydedex.hgb.ui.adress.bean.AddAddressBean
import com.sydedex.hgb.ui.adress.bean.AddressBean
import com.sydedex.hgb.ui.home.bean.GoodsBean
import com.sydedex.hgb.ui.mine.ChooseInvoiceHeadActivity
import com.sydedex.hgb.ui.store.bean.GenerateOrderBean
import com.sydedex.hgb.util.OnErrorCallBack
import com.sydedex.hgb.util.ToastUtil
import com.sydedex.hgb.view.activity.AddressListActivity

import java.text.DecimalFormat
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_order_by_money.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

import qiu.niorgai.StatusBarCompat

class OrderByMoneyActivity : SuperActivity(), View.OnClickListener {
    /**
     * Stays empty until a PersionInvoiceHeadPickEvent or CompInvoiceHeadPickEvent arrives, and is
     * sent as "invoiceId".
     */
    var invoiceId = ""
    /**
     * -1 means no address is chosen, and the submit click refuses to continue while it holds -1.
     * getDefaultAddress or either address event sets it.
     */
    var currentAddressId = -1
    var skuCode = -1
    /**
     * comName, idNum, mobile and emailAddress stay empty unless the commit button in the invoice
     * popup copies its fields into them.
     */
    var comName = ""
    var idNum = ""
    var mobile = ""
    var emailAddress = ""
    /**
     * Set to 0 by the tv_persion click and PersionInvoiceHeadPickEvent, and to 1 by tv_danwei and
     * CompInvoiceHeadPickEvent. Whichever of these runs last wins.
     */
    var invoiceHeadType = 0
    /**
     * Set to 0 by the tv_good_detail click and to 1 by tv_good_type.
     */
    var invoiceContentType = 0
    /**
     * Subtracted once from each total, not once per unit. For example, 3 units at 10.0 with
     * discounts 2 gives 28.00.
     */
    var discounts = 0
    /**
     * Formats with exactly two decimals, so 37.5f is shown as "37.50".
     */
    var decimalFormat = DecimalFormat("0.00")
    /**
     * Both prices default to -1f when the intent lacks the extra, and that value would flow
     * straight into the displayed totals.
     */
    var realPrice = -1f
    var retailPrice = -1f
    var goodId = -1
    var chooseParams: String? = ""
    /**
     * Assigned only in showInvoiceWindow. The popup's commit button dismisses it, which requires
     * showInvoiceWindow to have run first.
     */
    lateinit var inVoiceWindow: CustomPopWindow
    /**
     * This is set only when the goods detail request succeeds. generateOrder reads it, so
     * submitting before that load finishes only shows a loading toast.
     */
    lateinit var goodData: GoodsBean
    /**
     * Set only when the address list holds an entry with isDefault == 1.
     */
    var defaultBean: AddressBean? = null
    /**
     * Must be integer text, because onClick and the price lines parse the count view with
     * Integer.parseInt after this value is written to it.
     */
    lateinit var goodNum: String
    /**
     * setContentView must come before initView, because the synthetic view properties used there
     * need the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_by_money)
        StatusBarCompat.translucentStatusBar(this, true)
        initView()
    }

    fun initView() {
        tv_activity_title.text = "填写订单"
        // Registers before any request starts, so address and invoice-head events posted by
        // screens launched from here reach this instance.
        EventBusUtil.register(this)
        // The address request is asynchronous, so starting it before the extras are read does not
        // affect them.
        getDefaultAddress()
        goodId = intent.getIntExtra("goodId", -1)
        goodNum = intent.getStringExtra("goodNum")
        skuCode = intent.getIntExtra("skuCode", -1)
        realPrice = intent.getFloatExtra("realPrice", -1f)
        retailPrice = intent.getFloatExtra("retailPrice", -1f)
        chooseParams = intent.getStringExtra("chooseParams")
        loadGoodData(goodId)
        initEvent()
    }

    /**
     * Sends the id as a JSON array string, so goodId 7 becomes "[7]". Only the first returned item
     * is used.
     */
    private fun loadGoodData(goodId: Int) {
        val param = HashMap<String, Any>()
        val jsonArray = JSONArray()
        jsonArray.put(goodId)
        val ids = jsonArray.toString()
        param.put("ids", ids)
        mRxManager.add(
            RetrofitService.getInstance().createShowApi().getGoodDetailByIds(param)
                .compose(
                    Transformer.io_main()
                )
                .subscribe({
                    // On success this initializes goodData. On failure the error is only logged,
                    // goodData stays uninitialized, and generateOrder then shows the loading toast
                    // instead of submitting.
                    goodData = it.data.get(0)
                    initGoodMessage(goodData, goodNum)
                }, {
                    LogUtil.d(it.message)
                })
        )
    }

    /**
     * images is parsed as a JSON array string, and its first element is the picture URL. For
     * example, realPrice 12.5, count "3", retailPrice 15 and discounts 0 give a line price of
     * "¥37.50", a real total of "¥37.50" and a struck-through retail total of "¥45.00".
     */
    private fun initGoodMessage(goodData: GoodsBean, goodNum: String) {
        tv_order_good_name.text = goodData.title
        val pics = goodData.images
        val picArray = JSONArray(pics)
        val url = picArray.get(0).toString()
        Glide.with(this@OrderByMoneyActivity).load(url).into(iv_goods_pic)
        tv_good_detail.text = chooseParams
        // The unit price comes from the intent's realPrice, not from goodData.
        tv_good_price.text = "¥" + decimalFormat.format(realPrice)
        tv_order_good_num.text = goodNum
        tv_good_rigel_price.text =
            "¥" + decimalFormat.format(realPrice * Integer.parseInt(tv_order_good_num.text.toString()))
        tv_total_realPrice.text =
            "¥" + decimalFormat.format(realPrice * Integer.parseInt(tv_order_good_num.text.toString()) - discounts)
        tv_total_nomal_price.text =
            "¥" + decimalFormat.format(retailPrice * Integer.parseInt(tv_order_good_num.text.toString()) - discounts)
        // ORing the flag keeps the paint flags that are already set and adds the strike-through.
        tv_total_nomal_price.paint.flags = tv_total_nomal_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Joins address and addressDetail with no separator, the same way the event handlers and
     * getDefaultAddress do.
     */
    private fun initAddress(addressBean: AddressBean) {
        tv_order_name.text = addressBean.name
        tv_order_phone.text = addressBean.mobile
        tv_aera_detail.text = addressBean.address + addressBean.addressDetail
    }

    /**
     * The Activity is the single listener for all eight views, and onClick dispatches on the view
     * id.
     */
    private fun initEvent() {
        rl_choose_invoice.setOnClickListener(this)
        tv_discount_list.setOnClickListener(this)
        rl_location_list.setOnClickListener(this)
        tv_submit_order.setOnClickListener(this)
        tv_good_down.setOnClickListener(this)
        tv_good_up.setOnClickListener(this)
        ll_add_address.setOnClickListener(this)
        iv_go_back.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        // The count is parsed on every click, before the id is checked, so the count view must
        // always hold an integer, even for clicks that ignore it.
        val curNum = tv_order_good_num.text.toString()
        val curNumTrim = curNum.trim()
        val realNum = Integer.parseInt(curNumTrim)
        when (p0?.id) {
            R.id.rl_choose_invoice -> {
                val intent = Intent(this, ChooseInvoiceHeadActivity::class.java)
                intent.putExtra("isFromOrder", true)
                startActivity(intent)
            }
            R.id.tv_discount_list -> {
            }
            R.id.rl_location_list -> {
                val i = Intent(this, AddressListActivity::class.java)
                i.putExtra("positon", currentAddressId)
                i.putExtra("type", "money")
                startActivity(i)
            }
            // The address guard runs here, and the goods-loaded guard runs inside generateOrder,
            // so both must pass before any request is sent.
            R.id.tv_submit_order -> {
                if (currentAddressId == -1) {
                    ToastUtil.showToast("请先选择收货地址")
                    return
                }
                generateOrder()
            }
            R.id.tv_good_down -> {
                // Keeps the quantity at 1 or more. For example, a count of 1 ignores the minus
                // click, and a count of 2 drops to 1 and all three prices are recomputed.
                if (realNum > 1) {
                    // The text is written first because the three price lines below read the count
                    // back from this view.
                    tv_order_good_num.text = (realNum - 1).toString()
                    tv_good_rigel_price.text =
                        "¥" + decimalFormat.format(realPrice * Integer.parseInt(tv_order_good_num.text.toString()))
                    tv_total_realPrice.text =
                        "¥" + decimalFormat.format(realPrice * Integer.parseInt(tv_order_good_num.text.toString()) - discounts)
                    tv_total_nomal_price.text =
                        "¥" + decimalFormat.format(retailPrice * Integer.parseInt(tv_order_good_num.text.toString()) - discounts)
                }
            }
            R.id.tv_good_up -> {
                // Increments with no upper bound and recomputes the same three prices as the minus
                // branch.
                tv_order_good_num.text = (realNum + 1).toString()
                tv_good_rigel_price.text =
                    "¥" + decimalFormat.format(realPrice * Integer.parseInt(tv_order_good_num.text.toString()))
                tv_total_realPrice.text =
                    "¥" + decimalFormat.format(realPrice * Integer.parseInt(tv_order_good_num.text.toString()) - discounts)
                tv_total_nomal_price.text =
                    "¥" + decimalFormat.format(retailPrice * Integer.parseInt(tv_order_good_num.text.toString()) - discounts)
            }
            R.id.ll_add_address -> {
                var i = Intent(this, AddAddressActivity::class.java)
                i.putExtra("type", "money")
                startActivity(i)
            }
            R.id.iv_go_back -> {
                finish()
            }
        }
    }

    /**
     * Builds the prepare-order request from the activity fields. commodity_num is sent as the
     * count view's text, ticket_id is always 0, and any invoice fields the popup never committed
     * go out as empty strings or 0.
     */
    private fun generateOrder() {
        if (!this::goodData.isInitialized) {
            ToastUtil.showToast("商品信息加载中")
            return
        }
        // The loading dialog is closed in both the success and the error callback, so it never
        // stays open after a response or a failure.
        showLoadingDialog()
        val param = HashMap<String, Any>()
        param.put("addressId", currentAddressId)
        param.put("comName", comName)
        param.put("commodity_id", goodData.commodityId)
        param.put("commodity_num", tv_order_good_num.text.toString())
        param.put("email", emailAddress)
        param.put("idNum", idNum)
        param.put("invoice_content_type", invoiceContentType)
        param.put("invoice_head_type", invoiceHeadType)
        param.put("mobile", mobile)
        param.put("sku_code", skuCode)
        param.put("ticket_id", 0)
        param.put("invoiceId", invoiceId)
        mRxManager.add(
            RetrofitService.getInstance().createShowApi().generatePreparOrder(param)
                .compose(
                    Transformer.io_main()
                )
                .subscribe(
                    {
                        closeLoaingDialog()
                        // Only code 200 continues to payment. Any other code shows the server's
                        // msg.
                        if (it.code == 200) {
                            toPay(it.data)
                        } else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, object : OnErrorCallBack() {
                        override fun error(errorCode: Int, errorMsg: String) {
                            closeLoaingDialog()
                        }
                    })
        )
    }

    /**
     * substring(1) drops the leading "¥" written by initGoodMessage and onClick, so "¥37.50"
     * becomes "37.50". This relies on that display format staying exactly as it is.
     */
    private fun toPay(data: GenerateOrderBean) {
        val payNum = data.sequenceNbr.toString()
        val i = Intent(this, PayTypeActivity::class.java)
        i.putExtra("orderNo", payNum)
        var payPrice = tv_total_realPrice.text.toString().trim().substring(1)
        i.putExtra("totalPrice", payPrice)
        startActivity(i)
    }

    /**
     * handleLogic wires the popup's listeners before the window is built. inVoiceWindow is then
     * taken from the value that showAtLocation returns.
     */
    private fun showInvoiceWindow() {
        var contentView =
            LayoutInflater.from(this@OrderByMoneyActivity)
                .inflate(R.layout.order_invoice_window_layout, null)
        handleLogic(contentView)
        inVoiceWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(contentView)
            .setFocusable(true)
            .enableBackgroundDark(true)
            .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            .create().showAtLocation(order_page_root, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Binds the invoice popup. The two head buttons and the two content buttons each act as a
     * pair: one click highlights one side, greys the other and sets the matching type field.
     */
    private fun handleLogic(contentView: View?) {
        var tvPersion: TextView = contentView!!.findViewById(R.id.tv_persion)
        var tvDanwei: TextView = contentView!!.findViewById(R.id.tv_danwei)
        var tvGoodDetail: TextView = contentView!!.findViewById(R.id.tv_good_detail)
        var tvGoodType: TextView = contentView!!.findViewById(R.id.tv_good_type)
        var llDanwei: View = contentView!!.findViewById(R.id.ll_danwei)
        var etDanwei: EditText = contentView!!.findViewById(R.id.et_danwei)
        var etTaxCode: EditText = contentView!!.findViewById(R.id.et_tax_code)
        var etPhone: EditText = contentView!!.findViewById(R.id.et_phone)
        var etEmail: EditText = contentView!!.findViewById(R.id.et_email)
        val clickListener = View.OnClickListener {
            when (it.id) {
                // Choosing the personal head hides the unit-details section.
                R.id.tv_persion -> {//个人
                    tvPersion.setTextColor(Color.parseColor("#FEFEFE"))
                    tvDanwei.setTextColor(Color.parseColor("#666666"))
                    tvPersion.setBackgroundResource(R.drawable.bg_blue_solid_12)
                    tvDanwei.setBackgroundResource(R.drawable.bg_grace_solid)
                    llDanwei.visibility = View.GONE
                    invoiceHeadType = 0
                }
                R.id.tv_danwei -> {//单位
                    tvPersion.setTextColor(Color.parseColor("#666666"))
                    tvDanwei.setTextColor(Color.parseColor("#FEFEFE"))
                    tvPersion.setBackgroundResource(R.drawable.bg_grace_solid)
                    tvDanwei.setBackgroundResource(R.drawable.bg_blue_solid_12)
                    // Choosing the unit head shows the unit-details section, which holds the name
                    // and tax-code inputs.
                    llDanwei.visibility = View.VISIBLE
                    invoiceHeadType = 1
                }
                R.id.tv_good_detail -> {//商品明细
                    tvGoodDetail.setTextColor(Color.parseColor("#FEFEFE"))
                    tvGoodType.setTextColor(Color.parseColor("#666666"))
                    tvGoodDetail.setBackgroundResource(R.drawable.bg_blue_solid_12)
                    tvGoodType.setBackgroundResource(R.drawable.bg_grace_solid)
                    invoiceContentType = 0
                }
                R.id.tv_good_type -> {//商品类别
                    tvGoodDetail.setTextColor(Color.parseColor("#666666"))
                    tvGoodType.setTextColor(Color.parseColor("#FEFEFE"))
                    tvGoodDetail.setBackgroundResource(R.drawable.bg_grace_solid)
                    tvGoodType.setBackgroundResource(R.drawable.bg_blue_solid_12)
                    invoiceContentType = 1
                }
                // Copies all four inputs into the activity fields that generateOrder sends,
                // whichever head type is selected, and then closes the popup.
                R.id.tv_invoice_commit -> {//提交
                    comName = etDanwei.text.toString()
                    idNum = etTaxCode.text.toString()
                    mobile = etPhone.text.toString()
                    emailAddress = etEmail.text.toString()
                    inVoiceWindow.dissmiss()
                }
                // Opens TransparentActivity and leaves the popup's state unchanged.
                R.id.tv_invoice_notice -> {
                    startActivity(Intent(this, TransparentActivity::class.java))
                }
            }
        }
        contentView!!.findViewById<View>(R.id.tv_invoice_notice).setOnClickListener(clickListener)
        contentView!!.findViewById<View>(R.id.tv_persion).setOnClickListener(clickListener)
        contentView!!.findViewById<View>(R.id.tv_danwei).setOnClickListener(clickListener)
        contentView!!.findViewById<View>(R.id.tv_good_detail).setOnClickListener(clickListener)
        contentView!!.findViewById<View>(R.id.tv_good_type).setOnClickListener(clickListener)
        contentView!!.findViewById<View>(R.id.tv_invoice_commit).setOnClickListener(clickListener)
    }

    /**
     * Unregisters to match the register call in initView, so events stop reaching a destroyed
     * Activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Handles an address picked from AddressListActivity by showing it, toggling the default tag
     * and making it the address to submit.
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
    }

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

    /**
     * Reads the token from SPUtil with "" as the default and requests the address list. It selects
     * the first entry with isDefault == 1, or else the first entry.
     */
    private fun getDefaultAddress() {
        val token = SPUtil.get(this, "token", "") as String
        mRxManager.add(
            RetrofitService.getInstance().createShowApi().getAddressList(token)
                .compose(
                    Transformer.io_main()
                )
                .subscribe(
                    {
                        val list = it.data
                        // An empty list shows the add-address prompt and leaves currentAddressId
                        // at -1, so submitting stays blocked until an address event arrives.
                        if (list.size == 0) {
                            ll_add_address.visibility = View.VISIBLE
                            rl_location_list.visibility = View.GONE
                            return@subscribe
                        }
                        for (bean in list) {
                            // Only the first default entry is used, because the return ends the
                            // callback right after it is applied.
                            if (bean.isDefault == 1) {
                                defaultBean = bean
                                ll_add_address.visibility = View.GONE
                                rl_location_list.visibility = View.VISIBLE
                                currentAddressId = bean.id
                                tv_order_name.text = bean.name
                                tv_order_phone.text = bean.mobile
                                tv_aera_detail.text = bean.address + bean.addressDetail
                                return@subscribe
                            }
                        }
                        // No default address: fall back to the first one
                        ll_add_address.visibility = View.GONE
                        rl_location_list.visibility = View.VISIBLE
                        currentAddressId = list.get(0).id
                        tv_order_name.text = list.get(0).name
                        tv_order_phone.text = list.get(0).mobile
                        tv_aera_detail.text = list.get(0).address + list.get(0).addressDetail
                    }, {
                        LogUtil.d(it.message)
                    })
        )
    }

    /**
     * A head picked on ChooseInvoiceHeadActivity sets invoiceId and overrides any head type chosen
     * earlier in the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PersionInvoiceHeadPickEvent) {
        tv_invoice_type.text = "(个人)"
        invoiceId = event.invoiceId
        invoiceHeadType = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CompInvoiceHeadPickEvent) {
        tv_invoice_type.text = "(企业)"
        invoiceId = event.invoiceId
        invoiceHeadType = 1
    }

}
