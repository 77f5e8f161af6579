/*
 * Opens a screen that fills a list with 100 default-constructed CouponItemBean objects, shows them
 * in a vertical RecyclerView through CouponDialogAdapter, and closes when iv_close is tapped.
 */
package com.sydedex.hgb.ui.coupon

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.coupon.adapter.CouponDialogAdapter
import com.sydedex.hgb.ui.coupon.bean.CouponItemBean
import kotlinx.android.synthetic.main.activity_coupon_dialog.*

class CouponDialog : AppCompatActivity() {
    var data: ArrayList<CouponItemBean> = ArrayList<CouponItemBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_dialog)
        rlv_coupon_dialog.layoutManager = LinearLayoutManager(this)
        // 1..100 is inclusive, so exactly 100 items are added to data, which starts empty for each
        // new instance.
        for (i in 1..100) {
            val bean = CouponItemBean()
            data.add(bean)
        }
        val adapter = CouponDialogAdapter(data)
        rlv_coupon_dialog.adapter = adapter
        iv_close.setOnClickListener {
            this@CouponDialog.finish()
        }

    }
}
