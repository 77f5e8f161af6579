/*
 * Lets the user pick one order from a list fetched with the stored token, then opens a bottom
 * popup to choose the invoice form, title and address before submitting an invoice request. A tap
 * on a list row records sequenceNbr and shows its amount, and the apply button opens the popup
 * only once a row is picked. Title and address come back from other screens as EventBus events,
 * and their handlers write to both the fields and the popup's text views. The submit call sends
 * these fields as one map, and a true result opens the success screen and closes this one. Bus
 * registration happens in initView and ends in onDestroy.
 */
package com.sydedex.hgb.ui.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.core.base.SuperActivity
import com.base.core.common.EventBusUtil
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.example.zhouwei.library.CustomPopWindow
import com.sydedex.hgb.R
import com.sydedex.hgb.event.CompInvoiceHeadPickEvent
import com.sydedex.hgb.event.PersionInvoiceHeadPickEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.adress.bean.AddressBean
import com.sydedex.hgb.ui.mine.adapter.ObtainInvoiceListAdapter
import com.sydedex.hgb.ui.mine.bean.OrderByExtortInvoice
import com.sydedex.hgb.util.ToastUtil
import com.sydedex.hgb.view.activity.AddressListActivity

import kotlinx.android.synthetic.main.activity_obtain_invoice.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import qiu.niorgai.StatusBarCompat

class ObtainInvoiceActivity : SuperActivity(), View.OnClickListener {
    /**
     * Kept so that the event handlers and obtainInvoice can reach the popup after it is shown; it
     * stays null until the first tap on the apply button.
     */
    var mCustomPopWindow: CustomPopWindow? = null
    lateinit var obtainInvoiceListAdapter: ObtainInvoiceListAdapter
    /**
     * Stays -1 until an AddressBean event arrives.
     */
    var addressId = -1
    /**
     * An empty string means no invoice title has been picked, and the submit handler checks for
     * that.
     */
    var invoiceId = ""
    var sequenceNbr = ""
    /**
     * Stays -1 until a title event sets it to 0 for a personal title or 1 for a company title.
     */
    var invoiceType = -1
    var address = ""
    var email = ""
    val invoiceData = ArrayList<OrderByExtortInvoice>()
    /**
     * -1 means no row is highlighted yet, so findViewByPosition returns null on the first tap.
     */
    var currentPositon = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_obtain_invoice)
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        initView()
    }

    fun initView() {
        // This runs before any event can arrive, and EventBus hands any pending sticky title event
        // to the sticky subscribers as soon as the activity registers.
        EventBusUtil.register(this)
        tv_activity_title.text = "索要发票"
        initEvent()
        val layoutManager = LinearLayoutManager(this)
        rv_Invoice.layoutManager = layoutManager
        obtainInvoiceListAdapter = ObtainInvoiceListAdapter(invoiceData)
        rv_Invoice.adapter = obtainInvoiceListAdapter
        obtainInvoiceListAdapter.setOnItemClickListener { _, view, i ->
            val childAt = layoutManager.findViewByPosition(currentPositon)
            if (null != childAt) {
                val chooseView = childAt.findViewById<View>(R.id.iv_choose)
                if (null != chooseView) chooseView.visibility = View.GONE
            }
            val view2 = view.findViewById<View>(R.id.iv_choose)
            view2.visibility = View.VISIBLE
            currentPositon = i
            // For example, a payAmount of 12.5 shows as "¥12.5".
            tv_invoice_price.text = "¥" + invoiceData[i].payAmount
            sequenceNbr = invoiceData[i].sequenceNbr.toString()
        }
        loadData()
    }


    private fun loadData() {
        // The token comes from shared preferences and falls back to an empty string if none is
        // stored.
        val token = SPUtil.get(this, "token", "") as String
        mRxManager.add(RetrofitService.getInstance().createShowApi().getOrderInvoiceList(token)
                .compose(Transformer.io_main())
                .subscribe({
                    // The list is cleared before the new rows are added so a reload replaces the
                    // rows instead of appending to them; on failure the error is only logged and
                    // the list stays as it was.
                    invoiceData.clear()
                    invoiceData.addAll(it.data)
                    obtainInvoiceListAdapter.notifyDataSetChanged()
                }, {
                    LogUtil.d(it.message)
                }))
    }


    private fun initEvent() {
        tv_apply_invoice.setOnClickListener(this)
        iv_go_back.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_apply_invoice -> {
                // The popup is opened only after a row has set sequenceNbr.
                if (sequenceNbr.equals("")) {
                    ToastUtil.showToast("请选择发票")
                    return
                }
                showPopWin()
            }
            R.id.iv_go_back -> {
                finish()
            }
        }
    }

    private fun showPopWin() {
        // The view is inflated with no parent, and its size comes from the builder's size call
        // instead.
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_invoice_choose, null)
        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).create()
                .showAtLocation(invoice_root, Gravity.BOTTOM, 0, 0)
        val ivPaper = contentView.findViewById<ImageView>(R.id.iv_chose_paper)
        val tvPaper = contentView.findViewById<TextView>(R.id.tv_paper)
        val ivElec = contentView.findViewById<ImageView>(R.id.iv_choose_elec)
        val tvElec = contentView.findViewById<TextView>(R.id.tv_elec)
        // One listener serves all five popup views and branches on the id of the clicked view.
        val listener = View.OnClickListener {
            when (it.id) {
                // These two branches swap the highlight colour and icon between the paper and
                // electronic options.
                R.id.ll_paper -> {
                    tvPaper.setTextColor(Color.parseColor("#3399FF"))
                    ivPaper.setImageResource(R.mipmap.invoice_type_choose)
                    tvElec.setTextColor(Color.parseColor("#333333"))
                    ivElec.setImageResource(R.mipmap.invoice_type_not_choose)
                }
                R.id.ll_elec -> {
                    tvElec.setTextColor(Color.parseColor("#3399FF"))
                    ivElec.setImageResource(R.mipmap.invoice_type_choose)
                    tvPaper.setTextColor(Color.parseColor("#333333"))
                    ivPaper.setImageResource(R.mipmap.invoice_type_not_choose)
                }

                R.id.rl_invoice_head -> {
                    // The chosen title comes back through the sticky title events, not through an
                    // activity result.
                    startActivity(Intent(this@ObtainInvoiceActivity, ChooseInvoiceHeadActivity::class.java))
                }
                R.id.rl_address -> {
                    val intent = Intent(this@ObtainInvoiceActivity, AddressListActivity::class.java)
                    // The "invoice" type extra is passed to the address list, and the picked
                    // address comes back as an AddressBean event.
                    intent.putExtra("type", "invoice")
                    startActivity(intent)
                }
                R.id.tv_submit -> {
                    // Both a title and an address must be set before the request is sent.
                    if (invoiceId.equals("")) {
                        ToastUtil.showToast("请选择发票抬头")
                        return@OnClickListener
                    }
                    if (address.equals("")) {
                        ToastUtil.showToast("请选择收货地址")
                        return@OnClickListener
                    }
                    obtainInvoice()
                }
            }
        }
        contentView.findViewById<View>(R.id.ll_paper).setOnClickListener(listener)
        contentView.findViewById<View>(R.id.ll_elec).setOnClickListener(listener)
        contentView.findViewById<View>(R.id.rl_invoice_head).setOnClickListener(listener)
        contentView.findViewById<View>(R.id.rl_address).setOnClickListener(listener)
        contentView.findViewById<View>(R.id.tv_submit).setOnClickListener(listener)
    }

    private fun obtainInvoice() {
        val map = HashMap<String, Any>()
        map["sequenceNbr"] = sequenceNbr
        map["invoiceId"] = invoiceId
        map["invoiceType"] = invoiceType
        map["address"] = address
        map["email"] = email
        mRxManager.add(RetrofitService.getInstance().createShowApi().obtainInvoice(map)
                .compose(Transformer.io_main())
                .subscribe({
                    val data = it.data
                    // Only a true result moves on to the success screen, and false leaves the
                    // popup open with no message.
                    if (data) {
                        mCustomPopWindow?.popupWindow?.dismiss()
                        startActivity(Intent(this@ObtainInvoiceActivity, ObtainInvoiceSussessActivity::class.java))
                        finish()
                    }
                }, {
                    LogUtil.d(it.message)
                }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressBean) {
        // The safe-call chain means the fields are still updated if no popup exists; for example,
        // address "A" with detail "B" gives "AB".
        mCustomPopWindow?.popupWindow?.contentView?.findViewById<TextView>(R.id.tv_address)?.text = event.address + event.addressDetail
        addressId = event.id
        address = event.address + event.addressDetail
    }

    /**
     * Because this subscriber is sticky, a title picked before registration is still delivered
     * here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PersionInvoiceHeadPickEvent) {
        LogUtil.d("收到个人发票")
        invoiceId = event.invoiceId
        invoiceType = 0
        mCustomPopWindow?.popupWindow?.contentView?.findViewById<TextView>(R.id.tv_invoice_head_type)?.text = "个人发票"
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: CompInvoiceHeadPickEvent) {
        LogUtil.d("收到企业发票")
        invoiceId = event.invoiceId
        invoiceType = 1
        mCustomPopWindow?.popupWindow?.contentView?.findViewById<TextView>(R.id.tv_invoice_head_type)?.text = "企业发票"
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops events from being delivered to this destroyed activity.
        EventBusUtil.unregister(this)
    }
}
