/*
 * Shows an evaluation result screen whose coupon field opens a drop-down list. init builds a
 * RecyclerView in code, and initPopu wraps it in a PopupWindow. Tapping txt_coupon_select shows
 * the popup below that view, and picking an item writes its position into the field and dismisses
 * the popup.
 */
package com.sydedex.hgb.ui.evaluation

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.core.base.BaseActivity
import com.base.core.tools.DisplayUtils
import com.cyrevex.hgb.R
import com.sydedex.hgb.ui.coupon.bean.CouponItemBean
import com.sydedex.hgb.ui.evaluation.adapter.CouponSelectAdapter
import kotlinx.android.synthetic.main.activity_evaluation_result.*

class EvaluationResultActivity : BaseActivity(), View.OnClickListener {
    // Both are lateinit. mPopuRec must be created in init before initPopu runs, and
    // couponPopupWindow exists only after initPopu, which onClick relies on.
    lateinit var mPopuRec: RecyclerView
    lateinit var couponPopupWindow: PopupWindow
    override fun getLayoutId(): Int {
        return com.sydedex.hgb.R.layout.activity_evaluation_result
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_coupon_select -> {
                couponPopupWindow.showAsDropDown(txt_coupon_select)
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text = "评估价格"
        mPopuRec = RecyclerView(this@EvaluationResultActivity)
        txt_coupon_select.setOnClickListener(this)
        initPopu()
    }

    private fun initPopu() {
        mPopuRec.layoutManager = LinearLayoutManager(this)

        val list: MutableList<CouponItemBean> = mutableListOf()
        for (i in 1..100) {
            list.add(CouponItemBean())
        }
        val couponItemAdapter = CouponSelectAdapter(list)
        mPopuRec.adapter = couponItemAdapter
        couponItemAdapter.setOnItemClickListener { adapter, view, position ->
            txt_coupon_select.text = "next$position"
            couponPopupWindow.dismiss()
        }

        // Width is 95% of the screen, so 1080 px gives 1026; height wraps the list content.
        couponPopupWindow = PopupWindow(
                mPopuRec, (DisplayUtils.getScreenWidth(this@EvaluationResultActivity) * 0.95).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A background drawable plus outside-touchable lets a touch outside the popup close it;
        // focusable lets the popup take the back key.
        couponPopupWindow.setBackgroundDrawable(BitmapDrawable())
        couponPopupWindow.isOutsideTouchable = true
        couponPopupWindow.isFocusable = true
    }
}
