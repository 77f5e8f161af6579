/*
 * Shows the user's personal or company invoice heads, chosen by the "type" extra, and lets them
 * pick one. The two kinds share one RecyclerView: loadData fetches the list that matches the type,
 * attaches that kind's adapter and replaces its backing list. Tapping a row moves the check mark
 * and posts a pick event with the invoice id over EventBus. When the screen was opened with
 * isFromOrder, the tap also starts OrderByMoneyActivity. The list is fetched again on every
 * resume, so heads added on the add screen show up on return.
 */
package com.sydedex.hgb.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.core.base.SuperActivity
import com.base.core.common.EventBusUtil
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sydedex.hgb.R
import com.sydedex.hgb.event.CompInvoiceHeadPickEvent
import com.sydedex.hgb.event.PersionInvoiceHeadPickEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.adapter.CompInvoiceHeadListAdapter
import com.sydedex.hgb.ui.mine.adapter.PersionInvoiceHeadListAdapter
import com.sydedex.hgb.ui.mine.bean.CompInvoiceHeadBean
import com.sydedex.hgb.ui.mine.bean.PersionInvoiceHeadBean
import com.sydedex.hgb.ui.store.OrderByMoneyActivity

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_persion_invoice_head_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import qiu.niorgai.StatusBarCompat

class InvoiceHeadListActivity : SuperActivity(), View.OnClickListener {
    /**
     * Each adapter wraps its own list field below, and only the one matching type is attached to
     * rv_list, inside loadData's success callback.
     */
    lateinit var persionInvoiceHeadListAdapter: PersionInvoiceHeadListAdapter
    lateinit var compInvoiceHeadListAdapter: CompInvoiceHeadListAdapter
    val persionInvoiceHeadListdata = arrayListOf<PersionInvoiceHeadBean>()
    val compInvoiceHeadListdata = arrayListOf<CompInvoiceHeadBean>()
    /**
     * Index of the row that shows the check mark; -1 means none is picked, so the first tap finds
     * no old view to clear. Both adapters share it, and a reload does not reset it.
     */
    var currentPosition = -1
    /**
     * Read from the "type" extra in initView and must be set before loadData runs; "个人" selects
     * the personal list and any other value selects the company list.
     */
    lateinit var type: String
    var isFromOrder = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_persion_invoice_head_list)
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        initView()
    }
    
    override fun onResume() {
        super.onResume()
        loadData()
    }
    
    fun initView() {
        EventBusUtil.register(this)
        
        // The same type value is passed on to AddInvoiceHeadActivity, so a new head is added under
        // the list being shown.
        type = intent.getStringExtra("type")
        isFromOrder = intent.getBooleanExtra("isFromOrder", false)
        tv_activity_title.setText(type + "发票")
        tv_right.setVisibility(View.VISIBLE)
        tv_right.setText("添加")
        
        val layoutManager = LinearLayoutManager(this)
        rv_list.layoutManager = layoutManager
        
        persionInvoiceHeadListAdapter = PersionInvoiceHeadListAdapter(persionInvoiceHeadListdata)
        compInvoiceHeadListAdapter = CompInvoiceHeadListAdapter(compInvoiceHeadListdata)
        
        
        persionInvoiceHeadListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Move the check mark from the previously picked item to the tapped one
                val oldView = layoutManager.findViewByPosition(currentPosition)
                oldView?.findViewById<View>(R.id.iv_choose)?.visibility = View.INVISIBLE
                
                // findViewByPosition returns null for rows that are off screen, so the mark is
                // only toggled on visible views and the adapter itself is never told which row is
                // picked.
                val newView = layoutManager.findViewByPosition(position)
                newView?.findViewById<View>(R.id.iv_choose)?.visibility = View.VISIBLE
                currentPosition = position
                
                val toEvent = persionInvoiceHeadListdata.get(position)
                // Listeners get only the invoice id, as a string, not the whole bean.
                EventBusUtil.sendEvent(PersionInvoiceHeadPickEvent(toEvent.invoiceId.toString()))
                // This screen stays on the back stack after the order screen starts.
                if (isFromOrder) {
                    startActivity(Intent(this@InvoiceHeadListActivity, OrderByMoneyActivity::class.java))
                }
            }
        })
        
        
        // Works the same way as the personal listener, but reads from the company list.
        compInvoiceHeadListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val oldView = layoutManager.findViewByPosition(currentPosition)
                oldView?.findViewById<View>(R.id.iv_choose)?.visibility = View.INVISIBLE
                
                val newView = layoutManager.findViewByPosition(position)
                newView?.findViewById<View>(R.id.iv_choose)?.visibility = View.VISIBLE
                currentPosition = position
                
                
                val invoiceHeadBean = compInvoiceHeadListdata.get(position)
                EventBusUtil.sendEvent(CompInvoiceHeadPickEvent(invoiceHeadBean.invoiceId.toString()))
                if (isFromOrder) {
                    startActivity(Intent(this@InvoiceHeadListActivity, OrderByMoneyActivity::class.java))
                }
            }
            
        })
        
        initEvent()
        // On the first start the list is fetched twice, here and again from onResume.
        loadData()
    }
    
    /**
     * Sends invoice_head_type 0 for personal and 1 for company, and adds the subscription to
     * mRxManager. If the request fails, the error is only logged and the current rows stay as they
     * are.
     */
    private fun loadData() {
        val hashMap = hashMapOf<String, Any>()
        
        
        if (type.equals("个人")) {
            hashMap.put("invoice_head_type", 0)
            mRxManager.add(
                RetrofitService.getInstance().createShowApi().invoicePersionHeadList(hashMap)
                    .compose(Transformer.io_main())
                    .subscribe(Consumer<BaseListBean<PersionInvoiceHeadBean>> { bean ->
                        rv_list.setAdapter(persionInvoiceHeadListAdapter)
                        // Clearing and refilling the same list in place keeps the adapter bound to
                        // that list, so notifyDataSetChanged is enough to redraw it.
                        persionInvoiceHeadListdata.clear()
                        persionInvoiceHeadListdata.addAll(bean.data)
                        persionInvoiceHeadListAdapter.notifyDataSetChanged()
                    }, Consumer<Throwable> { error -> LogUtil.d(error.message) })
            )
        } else {
            hashMap.put("invoice_head_type", 1)
            
            mRxManager.add(
                RetrofitService.getInstance().createShowApi().invoiceCompleHeadGetList(hashMap)
                    .compose(Transformer.io_main())
                    .subscribe(Consumer<BaseListBean<CompInvoiceHeadBean>> { bean ->
                        rv_list.setAdapter(compInvoiceHeadListAdapter)
                        compInvoiceHeadListdata.clear()
                        compInvoiceHeadListdata.addAll(bean.data)
                        compInvoiceHeadListAdapter.notifyDataSetChanged()
                    }, Consumer<Throwable> { error -> LogUtil.d(error.message) })
            )
            
        }
    }
    
    private fun initEvent() {
        tv_right.setOnClickListener(this)
        iv_go_back.setOnClickListener(this)
    }
    
    override fun onClick(view: View?) {
        when (view?.id) {
            // After the add screen closes, onResume reloads the list, so the new head appears.
            com.cyrevex.hgb.R.id.tv_right -> {
                val intent = Intent(this, AddInvoiceHeadActivity::class.java)
                intent.putExtra("type", type)
                startActivity(intent)
            }
            com.cyrevex.hgb.R.id.iv_go_back -> {
                finish()
            }
        }
        
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView, so the bus stops holding this finished activity.
        EventBusUtil.unregister(this)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
    
    }
}
