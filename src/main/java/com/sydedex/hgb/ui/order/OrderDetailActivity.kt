/*
 * Shows the details of one order and lets the user copy its number, ask for a refund or open its
 * tracking page. initData reads the "title" extra to choose the status icon and whether the
 * tracking row shows, then calls setData. setData takes the order either from a CreditProductBean
 * parcelable in the intent (when FLAG_MALL_ORDERDETAIL is true) or from a request by sequence
 * number. Either path ends in upCreditDataUI or upDataUi, which fill the views, store trackId and
 * call initTracking2 when a transportId exists. The loading dialog opened in setData is closed by
 * whichever step ends that chain, and onClick later reads trackId and the rendered text views.
 */
package com.sydedex.hgb.ui.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.common.JsonParseUtils
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.ReturnGoodActivity
import com.sydedex.hgb.ui.order.bean.OrderDetailBean
import com.sydedex.hgb.ui.statement.bean.CreditProductBean
import com.sydedex.hgb.util.OnErrorCallBack
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.json.JSONArray
import www.actiondialog.widget.ActionDialog

/**
 * 订单详情
 */
class OrderDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the order from the last getOrderDetail response with code 200; no other branch sets
     * it.
     */
    private var orderDetailBean: OrderDetailBean? = null

    /**
     * Status label from the "title" intent extra; getStringExtra gives null when the extra is
     * absent, and null then falls into the else branches below.
     */
    private var title: String? = ""

    private var copyContent: String = ""

    /**
     * Transport id captured while rendering; the tracking row click passes it to TrackActivity.
     */
    private var trackId: String? = ""

    override fun isImmersionBar(): Boolean = false

    override fun initView(): Int {
        return R.layout.activity_order_detail
    }

    override fun initData() {
        ImmersionBar.with(this).init()
        title = intent.getStringExtra("title")
        // 待发货不显示物流信息
        if (title == "待发货") {
            rl_tracking.visibility = View.GONE
        }
        tv_order_Status.text = title
        // Maps the label to an icon, e.g. "待付款" shows daifukuan_icon. "准备发货" reuses the same icon
        // as "待发货", and any other label, null included, hides the icon.
        when (title) {
            "已取消" -> {
                iv_order_status.visibility = View.VISIBLE
                iv_order_status.setImageResource(R.mipmap.yiquxiao_icon)
            }
            "待付款" -> {
                iv_order_status.visibility = View.VISIBLE
                iv_order_status.setImageResource(R.mipmap.daifukuan_icon)
            }
            "待发货" -> {
                iv_order_status.visibility = View.VISIBLE
                iv_order_status.setImageResource(R.mipmap.daifahuo_icon)
            }
            "待评价" -> {
                iv_order_status.visibility = View.VISIBLE
                iv_order_status.setImageResource(R.mipmap.yiwancheng_icon)
            }
            "准备发货" -> {
                iv_order_status.visibility = View.VISIBLE
                iv_order_status.setImageResource(R.mipmap.daifahuo_icon)
            }
            else -> {
                iv_order_status.visibility = View.GONE
            }
        }
        ll_order_Status.visibility = View.GONE
        // This check runs after the "待发货" check above, so it sets the final state: the tracking
        // row shows only for the four in-transit labels and is hidden for every other label.
        if (TextUtils.equals("已发货", title) || TextUtils.equals("发货中", title)
            || TextUtils.equals("配送中", title) || TextUtils.equals("待收货", title)
        ) {
            rl_tracking.visibility = View.VISIBLE
        } else {
            rl_tracking.visibility = View.GONE
        }
        // Loading starts before the click listeners are attached.
        setData()

        iv_finish.setOnClickListener(this)
        tv_cope.setOnClickListener(this)
        rl_tracking.setOnClickListener(this)
        tv_order_tuikuan.setOnClickListener(this)
    }

    /**
     * 设置订单的详情数据
     */
    private fun setData() {
        // Query map; the key name depends on the endpoint: "sequenceNbr" for getOrderBySequenceNbr
        // and "sequence_nbr" for getOrderDetail.
        val map: MutableMap<String, Any?> = HashMap()
        // ORDERNO is sent as the sequence number in both network branches; the mall branch only
        // logs it.
        val orderNo = intent.getStringExtra("ORDERNO")
        Log.e(TAG, "orderId-> $orderNo")

        // 是否是积分商城的信用买
        val mallOrderDetail = intent.getBooleanExtra("FLAG_MALL_ORDERDETAIL", false)
        if (mallOrderDetail) {
            Log.e(TAG, "1111111-> $mallOrderDetail")
            // The parcelable carries the whole order, so no request is made; when it is missing a
            // toast shows and no loading dialog is opened.
            val creditOrderDetail: CreditProductBean? = intent.getParcelableExtra("CREDIT_ORDER_DETAIL")
            if (creditOrderDetail != null) {
                Log.e(TAG, "22222222-> $creditOrderDetail")
                // upCreditDataUI closes this dialog itself when there is no transportId, otherwise
                // initTracking2's callbacks close it.
                showLoadingDialog()
                upCreditDataUI(creditOrderDetail)
            } else {
                showToast(R.string.error_data)
            }

        } else {
            // Defaults to 3 when the extra is absent; only 1 selects getOrderBySequenceNbr, and
            // every other value, the default included, goes to getOrderDetail.
            val orderType = intent.getIntExtra("ORDER_TYPE", 3)
            if (orderType == 1) {
                map["sequenceNbr"] = orderNo
                showLoadingDialog()
                addDispose(RetrofitService.getInstance().createShowApi().getOrderBySequenceNbr(map).compose(
                        Transformer.io_main()).subscribe(Consumer {
                    // Only code 200 renders; this response's data goes to the same renderer as the
                    // mall branch, while other codes close the dialog and toast the server
                    // message.
                    if (it.code == 200) {
                        val bikeOrder = it.data
                        upCreditDataUI(bikeOrder)
                    } else {
                        hideLoadingDialog()
                        showToast(it.msg)
                    }
                }, Consumer {
                    // On a request failure the dialog closes and the throwable's message is shown
                    // and logged.
                    hideLoadingDialog()
                    showToast(it.message)
                    Log.e(TAG, it.message.toString())
                }))
            } else {
                map["sequence_nbr"] = orderNo
                showLoadingDialog()
                addDispose(RetrofitService.getInstance().createShowApi().getOrderDetail(map).compose(Transformer.io_main()).subscribe(Consumer {
                    if (it.code == 200) {
                        // The order is stored in the field before rendering.
                        orderDetailBean = it.data
                        upDataUi(orderDetailBean!!)
                    } else {
                        hideLoadingDialog()
                        showToast(it.msg)
                    }
                }, Consumer {
                    hideLoadingDialog()
                    showToast(it.message)
                    Log.e(TAG, it.message.toString())
                }))
            }
        }


    }

    /**
     * 物流信息
     */
    private fun initTracking2(transportId: String?) {
        val params: MutableMap<String, Any?> = HashMap()
        // The transport id is sent under the "transportId" key.
        params["transportId"] = transportId
        addDispose(RetrofitService.getInstance().createShowApi().loadTransportDetail(params)
            .compose(Transformer.io_main())
            .subscribe(Consumer {
                // The dialog closes on every response, whatever its code.
                hideLoadingDialog()
                if(it.code == 200) {
                    // Only the first entry of transportDetailList is shown, e.g. with three
                    // entries index 0 supplies both ftime and context. Exceptions inside are
                    // logged, and the views keep their previous text.
                    if(it.data?.transportDetailList?.size!! > 0) {
                        try {
                            tv_time.text = it.data?.transportDetailList?.get(0)!!.ftime
                            tv_track.text = it.data?.transportDetailList?.get(0)!!.context
                        }catch (e:Exception) {
                            Log.e(TAG, "订单详情中物流信息解析异常")
                        }
                    }
                }
            }, object : OnErrorCallBack() {
                // The error callback only closes the dialog, so the tracking views stay empty.
                override fun error(
                    errorCode: Int,
                    errorMsg: String

                ) {
                    hideLoadingDialog()

                }
            }))


    }

    /**
     * 商品数据渲染到UI
     */
    private fun upCreditDataUI(creditOrderDetail: CreditProductBean) {
        Log.e(TAG, "333333-> ${creditOrderDetail.transportId}")

            // Name, phone and address are written only when userAddress is present; otherwise
            // those views keep their layout text.
            if (creditOrderDetail.userAddress != null) {
                tv_order_name.text = creditOrderDetail?.userAddress?.name
                // 设置手机号
                tv_order_phone.text = creditOrderDetail?.userAddress?.mobile
                tv_order_address.text = creditOrderDetail?.userAddress?.address
            }

        // 是否有物流信息
        if (creditOrderDetail.transportId != null) {
            Log.e(TAG, "44444-> ${creditOrderDetail.transportId}")
            trackId = creditOrderDetail.transportId.toString()
            initTracking2(creditOrderDetail.transportId.toString())
        } else {
            Log.e(TAG, "55555-> ${creditOrderDetail.transportId}")
            hideLoadingDialog()
        }

        // images holds a JSON array string, and its first element is used as the image URL. Null,
        // malformed JSON or an empty array all throw, and the exception is swallowed, leaving the
        // picture unset.
        try {
            // 图片
            val images1 = JSONArray(creditOrderDetail?.commodity?.images)

            GlideUtils.loadImage(images1.get(0).toString(), iv_order_pic)
        } catch (e: Exception) {
        }
        // 商品名称
        tv_order_good_name.text = creditOrderDetail?.commodity?.title
        // 商品的配置
        val config = JsonParseUtils.parseGoodConfigParams(creditOrderDetail.params)
        tv_order_good_desc.setText(config)
        // 商品的积分
        val orderAmount = "\u00A5" + creditOrderDetail.orderAmount // ¥
        tv_order_price.setText(orderAmount)
        // 商品个数
        val num = "X" + creditOrderDetail.commodityNum.toInt()
        tv_order_good_num.text = num
        // 实付积分
        tv_real_price_num.text = creditOrderDetail.orderAmount.toString()
        // 交易编号
        var num2 = creditOrderDetail.sequenceNbr.toString() // 交易编号
        // tv_order_num receives sequenceNbr and tv_jiaoyi_num receives orderNo. The copy button
        // reads the first view, and the refund flow sends the second as "sequenceNbr".
        tv_order_num.text = num2
        var num3 = creditOrderDetail.orderNo // 订单号
        tv_jiaoyi_num.text = num3

        val createTime = creditOrderDetail?.createOrderTime
        tv_creat_time.text = createTime
        // 支付时间
        if (!TextUtils.isEmpty(creditOrderDetail.payTime)) {
            tv_pay_time.text = creditOrderDetail?.payTime
        }
        // 发货时间
        tv_send_time.text = creditOrderDetail?.deliverTime
        Log.e(TAG, "66666-> ${creditOrderDetail.transportId}")

    }

    /**
     * 渲染界面的数据，从接口获取的
     */
    private fun upDataUi(data: OrderDetailBean) {
        // trackId becomes null when the order has no transportId.
        trackId = data.transportId?.toString()
        // 联系人
        tv_order_name.text = data.userAddress.name
        // 设置手机号
        tv_order_phone.text = data.userAddress.mobile
        // Address and addressDetail are joined with no separator.
        tv_order_address.text = data.userAddress.address + data.userAddress.addressDetail
        // 图片
        val images = JSONArray(data.commodity.images)
        // The first array element is the image URL, as in the credit renderer.
        GlideUtils.loadImage(images[0].toString(), iv_order_pic)
        // 商品名称
        tv_order_good_name.text = data.commodity.title
        val config = JsonParseUtils.parseGoodConfigParams(data.params)
        tv_order_good_desc.setText(config)
        // 商品的积分
        val orderAmount = "\u00A5" + data.orderAmount // ¥
        tv_order_price.setText(orderAmount)
        // 商品个数
        val num = "X" + data.commodityNum
        tv_order_good_num.text = num
        // 实付积分
        tv_real_price_num.text = data.orderAmount.toString()
        // 交易编号
        var num2 = data.sequenceNbr.toString() // 交易编号
        tv_order_num.text = num2
        var num3 = data.orderNo // 订单号
        tv_jiaoyi_num.text = num3

        val createTime = data?.createOrderTime
        tv_creat_time.text = createTime
        // 支付时间
        tv_pay_time.text = data.payTime
        // 发货时间
            tv_send_time.text = data.deliverTime?.toString()
        // 获取物流信息
        if (data.transportId != null) {
            initTracking2(data.transportId.toString())
        } else {
            hideLoadingDialog()
        }

    }

    // 订单状态title
    private fun showMsgTitle(orderStatus: String) {
        if (TextUtils.isEmpty(title)) {
            when {
                TextUtils.equals("finished", orderStatus) -> title = "已完成"
                TextUtils.equals("waitEvaluate", orderStatus) -> title = "已完成"
                TextUtils.equals("waitDelivery", orderStatus) -> title = "等待商家发货"
                TextUtils.equals("waitReceive", orderStatus) -> title = "配送中"
                orderStatus.contains("finish") -> title = "已完成"
                orderStatus.contains("cancel") -> title = "已取消"
                TextUtils.equals("waitPay", orderStatus) -> title = "待付款"
                TextUtils.equals("closed", orderStatus) -> title = "已关闭"
            }
            tv_order_Status.text = title
            tv_order_Status.visibility = View.VISIBLE

            if (title == "已完成") {
                // 需要展示退货
                tv_order_tuikuan.visibility = View.VISIBLE
            } else {
                tv_order_tuikuan.visibility = View.GONE
            }

            when (title) {
                "等待商家发货" -> {
                    iv_order_status.visibility = View.VISIBLE
                    iv_order_status.setImageResource(R.mipmap.daifahuo_icon)
                }
                "已取消" -> {
                    iv_order_status.visibility = View.VISIBLE
                    iv_order_status.setImageResource(R.mipmap.yiquxiao_icon)
                }
                "已完成" -> {
                    iv_order_status.visibility = View.VISIBLE
                    iv_order_status.setImageResource(R.mipmap.yiwancheng_icon)
                }
                "待付款" -> {
                    iv_order_status.visibility = View.VISIBLE
                    iv_order_status.setImageResource(R.mipmap.daifukuan_icon)
                }
                else -> {
                    ll_order_Status.visibility = View.GONE
                }
            }
        } else {
            ll_order_Status.visibility = View.GONE
        }

        if (TextUtils.equals("已发货", title) || TextUtils.equals("发货中", title)
                || TextUtils.equals("配送中", title) || TextUtils.equals("待收货", title)
        ) {
            rl_tracking.visibility = View.VISIBLE
        } else {
            rl_tracking.visibility = View.GONE
        }

    }

    override fun onClick(v: View?) {

        // The when dispatches on the clicked view's id; a null view matches no branch.
        when (v?.id) {
            R.id.iv_finish -> finish()
            R.id.tv_order_tuikuan -> {
                // Asks for confirmation first; only the positive button opens ReturnGoodActivity,
                // with salesClassfiy 2 and the trimmed text of tv_jiaoyi_num, which holds orderNo
                // after rendering.
                val mDialog = ActionDialog(this)
                mDialog.setTitle(resources.getString(R.string.warm_prompt))
                        .setMessage("您确定要退款?")
                        .setNegativeButton(resources.getString(R.string.cancel), null)
                        .setPositiveButton(resources.getString(R.string.confirm)) {
                            startActivity(Intent(this, ReturnGoodActivity::class.java).apply {
                                putExtra("salesClassfiy",2)
                                putExtra("sequenceNbr",tv_jiaoyi_num.text?.toString()?.trim())
                            })
                        }
                mDialog.show()
            }
            R.id.tv_cope -> {
                // 复制订单编号
                if (TextUtils.isEmpty(copyContent)) {
                    // Copies the trimmed text of tv_order_num to the clipboard as plain text.
                    val clipboardManager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    var copyContent = tv_order_num.text.toString()
                    // The trim drops leading and trailing characters whose code is at or below a
                    // space, so control characters go too.
                    copyContent = copyContent.trim { it <= ' ' }
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", copyContent))
                }
                // The toast shows whether or not the copy branch ran.
                showToast(R.string.copyed)
            }
            R.id.rl_tracking -> {
                // tv_track gets text only after a successful tracking response with a non-empty
                // list, so tapping before that shows the toast instead of opening TrackActivity.
                if(TextUtils.isEmpty(tv_track.text)) {
                    showToast("暂无物流信息")
                } else {
                    val intent = Intent(this, TrackActivity::class.java)
                    intent.putExtra("trackId", trackId)
                    startActivity(intent)
                }
            }
        }
    }
}
