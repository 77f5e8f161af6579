/*
 * Binds address records into item_address rows that show name, phone, the combined address, a
 * default badge and a selection marker. Each row's change icon opens AddAddressActivity in edit
 * mode. The adapter holds one selected index; setSelect changes it, and each row's marker follows
 * it the next time that row is bound.
 */
package com.sydedex.hgb.ui.adress.adapter

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.adress.AddAddressActivity
import com.sydedex.hgb.ui.adress.bean.AddressBean
import java.io.Serializable

/**
 * When fromUserInfo is true, every row hides the selection marker whatever select holds.
 */
class AddressAdapter(data: List<AddressBean>?,var fromUserInfo:Boolean) : BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_address, data) {
    /**
     * Adapter position of the selected row; it starts at 0, so the first row is marked until
     * setSelect changes it.
     */
    private var select = 0

    fun setSelect(select: Int) {
        this.select = select
    }

    override fun convert(helper: BaseViewHolder, item: AddressBean) {
        if (fromUserInfo) {
            helper.getView<View>(R.id.iv_select).setVisibility(View.GONE)
        } else {
            // Compared with adapterPosition, so a select of 2 marks only the third row.
            helper.getView<View>(R.id.iv_select).setVisibility(if (select == helper.adapterPosition) View.VISIBLE else View.GONE)
        }
        helper.setText(com.cyrevex.hgb.R.id.tv_order_name, item.name)
        helper.setText(com.cyrevex.hgb.R.id.tv_order_phone, item.mobile)
        // The two parts are joined with no separator.
        helper.setText(com.cyrevex.hgb.R.id.tv_aera_detail, item.address + item.addressDetail)
        val tvDefault = helper.getView<View>(com.cyrevex.hgb.R.id.tv_default)
        val isDefault = item.isDefault
        // Only a value of 1 shows the badge.
        if (isDefault == 1) {
            tvDefault.visibility = View.VISIBLE
        } else {
            tvDefault.visibility = View.GONE
        }
        helper.getView<View>(R.id.iv_change_address).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, AddAddressActivity::class.java)
                intent.putExtra("addressId", item.id)
                intent.putExtra("isChange", true)
                // The whole item is sent as Serializable, alongside its id and default flag.
                intent.putExtra("addressItem", item as Serializable)
                intent.putExtra("isDefault", item.isDefault)
                mContext.startActivity(intent)
            }
        })
    }

}
