/*
 * Shows the user's saved addresses, fetched from the server, in a pull-to-refresh list and reloads
 * them every time the screen resumes, so changes made in AddAddressActivity show up on return.
 * initData reads the intent extras and builds the adapter around mAddressData. getAddressData is
 * the only code that fills mAddressData: it replaces its contents with the server result and
 * notifies the adapter. Tapping a row sends the chosen AddressBean through the default EventBus
 * and closes the screen, unless it was opened with isFromUserInfo. The edit icon on each row opens
 * AddAddressActivity with that bean instead.
 */
package com.sydedex.hgb.view.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.SPUtil
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.adress.AddAddressActivity
import com.sydedex.hgb.ui.adress.bean.AddressBean
import com.sydedex.hgb.util.OnErrorCallBack
import com.sydedex.hgb.util.decoration.VItemDecoration
import io.reactivex.functions.Consumer
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_adress_list.*
import org.greenrobot.eventbus.EventBus

class AddressListActivity : BaseActivity() , OnRefreshListener, View.OnClickListener {

    /**
     * Android calls onResume after onCreate, so the first load also happens here, using the
     * loading dialog rather than the refresh spinner.
     */
    override fun onResume() {
        super.onResume()
        getAddressData(false)
    }

    private var addressAdapter: BaseQuickAdapter<*, *>? = null
    /**
     * This same list instance is handed to the adapter, so getAddressData must change it in place
     * (clear/addAll) rather than assign a new list.
     */
    private val mAddressData = ArrayList<AddressBean>()
    /**
     * When true, row taps do nothing: no event is posted and the screen stays open.
     */
    private var isFromUserInfo: Boolean = false
    private var id_2 = -1
    /**
     * Forwarded unchanged to AddAddressActivity; the value "normalfillpost" also switches the
     * button and title to sender-address wording.
     */
    private var type: String? = ""

    override fun initView(): Int {
        return R.layout.activity_adress_list
    }

    override fun initData() {
        title_view.setFinishClickListener(this)
        tv_add_address.setOnClickListener(this)
        srl_address.setOnRefreshListener(this)
        srl_address.setEnableLoadMore(false)
        if (intent != null) {
            id_2 = intent.getIntExtra("positon", -1)
            isFromUserInfo =
                intent.getBooleanExtra("isFromUserInfo", false)
            type = intent.getStringExtra("type")
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("normalfillpost")) {
                    tv_add_address.text = "新增寄件地址"
                    title_view.setTitleText("寄件地址")
                }
            }
        }
        initAdapter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_address -> {
                val intent = Intent(this@AddressListActivity, AddAddressActivity::class.java)
                intent.putExtra("type", type)
                startActivity(intent)
            }
        }
    }

    private fun initAdapter() {
        addressAdapter = object : BaseQuickAdapter<AddressBean, BaseViewHolder>(
            R.layout.item_address,
            mAddressData
        ) {
            override fun convert(helper: BaseViewHolder, item: AddressBean) {
                Log.e(TAG, "initAdapter ${item.mobile}")
                helper.setText(R.id.tv_address_name, item.name)
                helper.setText(R.id.tv_address_phone, item.mobile)
                helper.setText(R.id.tv_address_detail, item.address + item.addressDetail)
                val tv_address_default= helper.getView<View>(R.id.tv_address_default)
                // Only isDefault == 1 shows the badge. Rows are recycled, so GONE must be set
                // explicitly, or a reused row would keep a previous item's badge.
                if (item.isDefault == 1) {
                    tv_address_default.visibility = View.VISIBLE;
                } else {
                    tv_address_default.visibility = View.GONE;
                }
                // The listener is reattached on every bind so that it captures the item currently
                // shown, not the one the recycled view held before.
                helper.getView<View>(R.id.iv_change_address).setOnClickListener( object :View.OnClickListener{
                    override fun onClick(v: View) {
                        val intent = Intent(mContext, AddAddressActivity::class.java)
                        intent.putExtra("isChange", true);
                        // The bean travels as a Serializable extra together with isChange = true,
                        // unlike the add button, which passes only type.
                        intent.putExtra("addressBean", item as Serializable)
                        mContext.startActivity(intent)
                    }

                })
            }
        }
        (addressAdapter as BaseQuickAdapter<*, *>).setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                if (!isFromUserInfo) {
                    // The tapped position indexes mAddressData directly, and the bean goes to any
                    // subscriber on the default EventBus before the screen finishes.
                    EventBus.getDefault().post(mAddressData[i])
                    finish()
                }
            }

        })
        rv_address.run {
            layoutManager=LinearLayoutManager(this@AddressListActivity)
            addItemDecoration(
                VItemDecoration(
                    ConvertUtils.dp2px(14.33f),
                    ConvertUtils.dp2px(14.33f)
                )
            )
            adapter = addressAdapter
        }
    }

    /**
     * isRefresh is true only when the pull gesture triggers the call. That gesture already shows a
     * spinner, so no dialog is opened, and each callback below closes whichever indicator was
     * started.
     */
    private fun getAddressData(isRefresh: Boolean) {
        if (!isRefresh) {
            showLoadingDialog()
        }
        val urls = RetrofitService.getInstance().createShowApi()
        // The token comes from SPUtil under "token" and defaults to "" when nothing is stored.
        val token = SPUtil.get(this, "token", "") as String
        addDispose(urls.getAddressList(token)
            .compose(Transformer.io_main())
            .subscribe(object : Consumer<BaseListBean<AddressBean>> {
                override fun accept(t: BaseListBean<AddressBean>) {
                    if (isRefresh) {
                        if (srl_address.isRefreshing) {
                            srl_address.finishRefresh()
                        }
                    } else {
                        hideLoadingDialog()
                    }
                    // The list is cleared before the new data is added, so addresses no longer
                    // returned by the server disappear instead of accumulating across resumes.
                    mAddressData.clear()
                    mAddressData.addAll(t.data)
                    addressAdapter?.notifyDataSetChanged()
                }


            }, object : OnErrorCallBack(){
                // On failure the list keeps its previous contents, and only the message is shown.
                override fun error(errorCode: Int, errorMsg: String?) {
                    if (isRefresh) {
                        if (srl_address.isRefreshing) {
                            srl_address.finishRefresh()
                        }
                    } else {
                        hideLoadingDialog()
                    }
                    showToast(errorMsg)
                    Log.e(TAG,"$errorMsg")
                }

            }))
    }

    /**
     * This is the pull-to-refresh path; the load-more gesture is disabled in initData.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getAddressData(true)
    }
}
