/*
 * Shows a summary of the after-sale item passed in as the Parcelable "SALE_GOOD_INFO" extra and
 * offers two handling choices. Both choices open ReturnGoodActivity, forward the same item
 * unchanged, and differ only in the "salesClassfiy" extra: 2 for return and 1 for fix.
 */
package com.sydedex.hgb.ui.mine

import android.content.Intent
import android.view.View

import com.bumptech.glide.Glide
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.ui.mine.bean.AfterSaleGoodInfo

import kotlinx.android.synthetic.main.activity_choose_handle_type.*

class ChooseHandleTypeActivity : BaseActivity(), View.OnClickListener {

    // This stays null when the extra is missing. The summary views then keep their layout
    // defaults, and the clicks forward null.
    private var saleGoodInfo: AfterSaleGoodInfo? = null

    override fun initView(): Int = R.layout.activity_choose_handle_type

    override fun initData() {
        title_view.setFinishClickListener(this)
        saleGoodInfo = intent.getParcelableExtra<AfterSaleGoodInfo>("SALE_GOOD_INFO")
        if (saleGoodInfo != null) {
            iv_good_name.text = saleGoodInfo?.commodity?.title
            // saleGoodInfo is a mutable property, so Kotlin cannot smart-cast it after the null
            // check; the !! relies on that check.
            val stock = saleGoodInfo!!.stock
            tv_order_good_price.text = "¥ ${stock.salesPrice}"
            Glide.with(mContext).load(stock.image).into(iv_goods_pic)
            // afterNum is shown as the quantity covered by the after-sale request.
            tv_order_good_num.text = "${saleGoodInfo?.afterNum}"
        }
        rl_return_good.setOnClickListener(this)
        rl_fix_good.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            com.cyrevex.hgb.R.id.rl_return_good -> {
                val intent = Intent(this, ReturnGoodActivity::class.java)
                intent.putExtra("salesClassfiy", 2)
                intent.putExtra("SALE_GOOD_INFO", saleGoodInfo)
                startActivity(intent)
            }
            com.cyrevex.hgb.R.id.rl_fix_good -> {
                val intent = Intent(this, ReturnGoodActivity::class.java)
                intent.putExtra("salesClassfiy", 1)
                intent.putExtra("SALE_GOOD_INFO", saleGoodInfo)
                startActivity(intent)
            }
        }
    }
}
