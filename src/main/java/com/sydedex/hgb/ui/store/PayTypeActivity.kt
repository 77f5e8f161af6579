/*
 * Lets the user pay an order through one of three channels (Alipay, WeChat Pay or LianLian), then
 * polls the server until the order shows as paid. initData reads the order number and price from
 * the intent and wires the click listeners. Tapping a row only records currentPayType, and
 * tv_pay_go then sends the matching order-info request, which stores hgbOrderId and hands the
 * returned data to that channel's SDK. Each result arrives by its own route: Alipay through a
 * worker thread and mHandler, LianLian through mResultListener, and WeChat through a sticky
 * IntEvent with data 10000 in registStatus. Every success route ends in getPayOrderResult, which
 * shares count and handler for its delayed retries.
 */
package com.sydedex.hgb.ui.store

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alipay.sdk.app.PayTask
import com.base.core.tools.SPUtil
import com.gyf.immersionbar.ImmersionBar
import com.lianlian.base.OnResultListener
import com.lianlian.securepay.token.SecurePayService
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.event.IntEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.store.bean.WxOrderInfoBean
import com.sydedex.hgb.util.OnErrorCallBack

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_choice_pay_type.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

//app支付订单
class PayTypeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Counts non-paid responses seen by getPayOrderResult; it is never reset, so all status
     * queries made by one instance share the same limit of three.
     */
    var count = 0
    /**
     * Main-thread Handler used only to schedule the 2-second re-polls in getPayOrderResult.
     */
    var handler = Handler()

    /**
     * The value of Message.what that marks an Alipay result posted from the worker thread to
     * mHandler.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * Passed as the pay-type argument to SecurePayService.securePay and not changed anywhere here.
     */
    private var mLLType = 1
    /**
     * -1 means no channel chosen yet; 1 is Alipay, 2 WeChat, 3 LianLian. The same number is sent
     * to the server as detailsId.
     */
    private var currentPayType = -1

    private var orderNo = ""
    /**
     * Set from whichever order-info response succeeds; all result routes query with it, so they
     * are only meaningful after that response arrives.
     */
    private var hgbOrderId = ""
    private var totalPrice = ""
    /**
     * Created in initData; evokeWxPay relies on it having been initialised.
     */
    lateinit var api: IWXAPI
    override fun initView(): Int = R.layout.activity_choice_pay_type

    override fun isImmersionBar(): Boolean = false

    override fun initEventBus(): Boolean = true

    /**
     * Only data 10000 triggers a status query. Because the subscription is sticky, an IntEvent
     * posted before this activity registered is still delivered here.
     */
    @SuppressLint("CheckResult")
    //注册状态成功
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun registStatus(event: IntEvent) {
        Log.e(TAG, "IntEvent -> " + event + ".data")
        if (event.data == 10000) {
            getPayOrderResult(hgbOrderId)
        }
    }

    override fun initData() {
        ImmersionBar.with(this).init()
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // Both extras must be present: assigning a null platform String to these non-null
        // properties throws.
        orderNo = intent.getStringExtra("orderNo")
        totalPrice = intent.getStringExtra("totalPrice")

        // Strips the symbol so it appears once in the label, e.g. "¥12.50" becomes "12.50" and is
        // shown as "¥ 12.50元".
        if (totalPrice.contains("¥"))
            totalPrice = totalPrice.replace("¥", "")

        Log.e(TAG, "totalPrice:" + totalPrice)
        tv_price_des.setText("¥ " + totalPrice + "元")
        // Saves the cleaned price under the key payNum.
        SPUtil.put(this, "payNum", totalPrice)

        initEvent()
    }

    private fun initEvent() {
        rl_zfb_pay.setOnClickListener(this)
        rl_wx_pay.setOnClickListener(this)
        rl_yl_pay.setOnClickListener(this)
        tv_pay_go.setOnClickListener(this)
        iv_finish.setOnClickListener(this)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onClick(v: View?) {
        // The three row cases only record the choice and show one check mark; nothing is requested
        // until tv_pay_go is tapped.
        when (v?.id) {
            R.id.rl_zfb_pay -> {
                //支付宝支付

                tv_zfb_right.visibility = View.VISIBLE
                tv_wx_right.visibility = View.GONE
                tv_yl_right.visibility = View.GONE

                currentPayType = 1
            }

            R.id.rl_wx_pay -> {
                //微信支付

                tv_zfb_right.visibility = View.GONE
                tv_wx_right.visibility = View.VISIBLE
                tv_yl_right.visibility = View.GONE

                currentPayType = 2
            }
            R.id.rl_yl_pay -> {
                //连连支付

                tv_zfb_right.visibility = View.GONE
                tv_wx_right.visibility = View.GONE
                tv_yl_right.visibility = View.VISIBLE

                currentPayType = 3

            }

            R.id.tv_pay_go -> {
                // -1 means no row has been tapped yet, so the user is prompted instead of a
                // request being sent.
                if (currentPayType != -1) {
                    when (currentPayType) {
                        1 -> {
                            //支付宝支付
                            payWithZfb()
                        }
                        2 -> {
                            //微信支付
                            payWithWx()
                        }
                        3 -> {
                            //连连支付
                            payWithLL()
                        }
                    }
                } else {
                    showToast("请选择支付方式")
                }
            }

            //关闭
            R.id.iv_finish -> {
                finish()
            }
        }
    }

    //支付宝支付
    private fun payWithZfb() {
        showLoadingDialog()
        // detailsId carries the channel number (1 for Alipay) and goodsOrderId carries the order
        // number from the intent.
        var map = HashMap<String, Any>()
        map["detailsId"] = currentPayType.toString()
        map["goodsOrderId"] = orderNo
        showLoadingDialog()

        addDispose(
            RetrofitService.getInstance().createShowApi().getZfbOrderInfo(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer {
                    hideLoadingDialog()
                    // hgbOrderId must be stored before payV2 starts, because the Alipay success
                    // path queries with it. Other codes show the server's msg, and the error
                    // callback only hides the dialog.
                    if (it.code == 200) {
                        hgbOrderId = it.data.hgbOrderId
                        val orderInfo = it.data.orderInfo
                        payV2(orderInfo.orderInfo)
                    } else {
                        showLongToast(it.msg)
                    }
                }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String?) {
                        hideLoadingDialog()
                    }
                })
        )
    }

    //微信支付
    private fun payWithWx() {
        // Uses the same request shape as Alipay, with detailsId 2.
        var map = HashMap<String, Any>()
        map["detailsId"] = currentPayType.toString()
        map["goodsOrderId"] = orderNo
        showLoadingDialog()

        addDispose(
            RetrofitService.getInstance().createShowApi().getWxOrderInfo(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer {
                    hideLoadingDialog()
                    if (it.code == 200) {
                        hgbOrderId = it.data.hgbOrderId
                        // The WeChat outcome does not come back to this method; it arrives later
                        // through registStatus.
                        evokeWxPay(it.data)
                    } else {
                        showLongToast(it.msg)
                    }
                }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String?) {
                        hideLoadingDialog()
                    }
                })
        )
    }

    //连连支付
    private fun payWithLL() {
        // Sets detailsId to 3; the response's gateway_url is what the LianLian SDK is started
        // with.
        var map = HashMap<String, Any>()
        map["detailsId"] = currentPayType.toString()
        map["goodsOrderId"] = orderNo
        showLoadingDialog()

        addDispose(
            RetrofitService.getInstance().createShowApi().getLLOrderInfo(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer {
                    hideLoadingDialog()
                    if (it.code == 200) {
                        hgbOrderId = it.data.hgbOrderId
                        val orderInfo = it.data.orderInfo
                        evokeLLPay(orderInfo.gateway_url)
                    } else {
                        showLongToast(it.msg)
                    }
                }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String?) {
                        hideLoadingDialog()
                    }
                })
        )
    }

    //1------------------------支付宝支付---------------------
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    /**
     * Created on the main thread during construction, so handleMessage runs there and can touch
     * views and start requests.
     */
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the map returned by PayTask.payV2 on the worker thread in payV2.
                    val payResult = PayResult(msg.obj as Map<String, String>)

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.d(TAG, getString(R.string.pay_success) + payResult)

                        getPayOrderResult(hgbOrderId)

                    } else {
                        showToast("付款失败")
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Log.d(TAG, getString(R.string.pay_failed) + payResult)
                    }
                }

                else -> {
                }
            }
        }
    }


    /**
     * 支付宝支付业务
     */
    private fun payV2(orderInfo: String?) {
        // PayTask.payV2 blocks until the user finishes, so it runs on a new thread and posts its
        // result back through mHandler with what = SDK_PAY_FLAG.
        val runnable = Runnable {
            val alipay = PayTask(this@PayTypeActivity)
            val result = alipay.payV2(orderInfo, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(runnable)
        payThread.start()
    }

    //2------------------------微信支付---------------------
    private fun evokeWxPay(data: WxOrderInfoBean) {
        // Copies the fields returned by the server into the request; packageValue is fixed, and
        // the numeric timestamp is converted to a string.
        val req = PayReq()
        val orderInfo = data.orderInfo

        req.appId = orderInfo.appid
        req.partnerId = orderInfo.partnerid
        req.prepayId = orderInfo.prepayid
        req.packageValue = "Sign=WXPay"
        req.nonceStr = orderInfo.noncestr
        req.timeStamp = orderInfo.timestamp.toString()
        req.sign = orderInfo.sign

        // Only hands the request to the WeChat app; the result comes back as an event rather than
        // a return value.
        api.sendReq(req)
    }

    //3---------------------连连支付--------------------------------

    @SuppressLint("CheckResult")
    private fun evokeLLPay(gatewayUrl: String?) {
        // READ_PHONE_STATE is requested before each LianLian payment. If it is refused, only a
        // toast is shown and securePay is never called.
        addDispose(
            RxPermissions(this@PayTypeActivity).request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(Consumer { b ->
                    if (b) {
                        SecurePayService.securePay(
                            this@PayTypeActivity,
                            gatewayUrl,
                            mLLType,
                            mResultListener,
                            false
                        )
                    } else {
                        showToast(R.string.no_location_permission)
                    }
                })
        )
    }

    /**
     * ret_code "0000" leads to a status query; any other code shows a failure toast. getString
     * throws JSONException if the key is absent.
     */
    private var mResultListener: OnResultListener = object : OnResultListener {
        override fun onResult(jsonObject: JSONObject) {
            val ret_code = jsonObject.getString("ret_code")
            if (ret_code == "0000") {
                //连连支付成功

                getPayOrderResult(hgbOrderId)

            } else {
                showToast("付款失败")
            }

        }
    }

    /**
     * payStatus 2 opens PaySuccessfulActivity and closes this screen. Any other status increments
     * count and re-queries after 2000 ms while count is below 3.
     */
    @SuppressLint("CheckResult")
    internal fun getPayOrderResult(orderNo: String) {

        var map = HashMap<String, Any>()
        map["hgbOrderId"] = orderNo
        showLoadingDialog()

        addDispose(
            RetrofitService.getInstance().createShowApi().getPayOrderResult(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer {
                    hideLoadingDialog()
                    if (it.data.payStatus == 2) {
                        startActivity(Intent(this@PayTypeActivity, PaySuccessfulActivity::class.java))
                        finish()
                    } else {
                        // Trace: the first non-paid result makes count 1 and the second makes it
                        // 2, and both re-query. The third makes it 3, so the delayed run shows the
                        // failure toast and finishes; that is three queries in all.
                        count++
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                if (count < 3) {
                                    getPayOrderResult(orderNo)
                                } else {
                                    showToast("付款失败")
                                    finish()
                                }
                            }
                        }, 2000)
                    }

                }, Consumer {
                    // A request error only hides the dialog and logs, so polling stops without a
                    // retry or a message to the user.
                    hideLoadingDialog()
                    Log.e(TAG, it.message.toString())
                }))


    }

}
