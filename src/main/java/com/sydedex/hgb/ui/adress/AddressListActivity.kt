/*
 * Shows the user's saved delivery addresses and lets one be picked. onCreate calls initView, which
 * reads the launch extras, binds mAddressData to an AddressAdapter, wires the click handlers and
 * loads the list; onResume loads it again each time the screen comes back. initData fetches the
 * addresses with the stored token, replaces mAddressData and highlights the entry whose id arrived
 * in the "positon" extra. Tapping an entry marks it, posts its AddressBean through EventBusUtil
 * and closes the screen.
 */
package com.sydedex.hgb.ui.adress

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.core.base.SuperActivity
import com.base.core.common.EventBusUtil
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.adress.adapter.AddressAdapter
import com.sydedex.hgb.ui.adress.bean.AddressBean

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_adress_list.*

import qiu.niorgai.StatusBarCompat

class AddressListActivity:SuperActivity(),View.OnClickListener{

    /**
     * Backing list shared with addressAdapter; initData changes it in place, so the adapter must
     * be notified after every change.
     */
    private val mAddressData = ArrayList<AddressBean>()
    lateinit var addressAdapter: AddressAdapter
    /**
     * Id of the address to highlight, taken from the "positon" extra; it stays -1 when the extra
     * is absent.
     */
    var id:Int = -1
    /**
     * Passed on unchanged to AddAddressActivity.
     */
    var type:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adress_list)
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        initView()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    fun initView() {
        tv_activity_title.text = "收货地址"
        srl_adress.setEnabled(false)
        id = intent.getIntExtra("positon", -1)
        val isFromUserInfo=intent.getBooleanExtra("isFromUserInfo", false)
        type = intent.getStringExtra("type")
        rlv_adress.layoutManager = LinearLayoutManager(this)
        addressAdapter = AddressAdapter(mAddressData,isFromUserInfo)

        rlv_adress.adapter = addressAdapter
        addressAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            // Marks the tapped row, then hands the chosen address to EventBusUtil before this
            // screen closes.
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, view: View?, position: Int) {
                addressAdapter.setSelect(position)
                EventBusUtil.sendEvent(mAddressData[position] as AddressBean)
                finish()
            }
        }
        initEvent()
        initData()
    }

    private fun initData() {
        // An empty string is sent as the token when none is stored.
        val token = SPUtil.get(this, "token", "") as String
        mRxManager.add(RetrofitService.getInstance().createShowApi().getAddressList(token)
                .compose(Transformer.io_main())
                .subscribe(Consumer {
                    mAddressData.clear()
                    mAddressData.addAll(it.data)
                    addressAdapter.notifyDataSetChanged()
                    // mark the address whose id was passed in as selected
                    for(i in 0 until it.data.size){
                        if(it.data[i].id == id){
                            addressAdapter.setSelect(i)
                        }
                    }
                }, Consumer {
                    // Failures are only logged, so the list and selection already shown stay as
                    // they were.
                    LogUtil.d(it.message)
                }))
    }
    private fun initEvent(){
        tv_add_address.setOnClickListener(this)
        iv_go_back.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            com.cyrevex.hgb.R.id.tv_add_address->{
                val intent =Intent(this,AddAddressActivity::class.java)
                intent.putExtra("type",type)
                startActivity(intent)
                // This screen closes once the add form opens, so it is not left behind the form.
                finish()
            }
            com.cyrevex.hgb.R.id.iv_go_back->{
                finish()
            }
        }
    }
}
