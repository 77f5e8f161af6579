/*
 * Shows the payment-success screen: initData sets the title, shows the amount saved under "payNum"
 * and wires both finish controls to open MainActivity. A sticky EventPaySuccessStatus then decides
 * whether the tip text or the price stays visible, depending on its status string.
 */
package com.sydedex.hgb.ui.store

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.core.tools.SPUtil
import com.gyf.immersionbar.ImmersionBar
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.event.EventPaySuccessStatus
import com.sydedex.hgb.ui.main.MainActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaySuccessfulActivity : BaseActivity(),View.OnClickListener {

    /**
     * Sticky, so a status posted before this activity registers is still delivered.
     * "waitLitigation"/"waitLitigated" and "waitSentence"/"waitImplement" each replace the tip
     * with a fixed message and hide the price. Any other status, including null, shows the price
     * and hides the tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun registStatus(eventPaySuccessStatus: EventPaySuccessStatus) {
        val status = eventPaySuccessStatus.status
        Log.e(TAG, "收到的状态-> $status")
        if (TextUtils.equals("waitLitigation", status) || TextUtils.equals("waitLitigated", status)) {
            findViewById<TextView>(R.id.tv_tip_pay_result).text = "尊敬的用户，基于您的良好记录，欢迎再次使用示例商城，谢谢您的合作！"
            // INVISIBLE hides the price but keeps its space in the layout.
            findViewById<TextView>(R.id.tv_order_price).visibility = View.INVISIBLE
        } else if (TextUtils.equals("waitSentence", status) || TextUtils.equals("waitImplement", status)) {
            findViewById<TextView>(R.id.tv_tip_pay_result).text = "尊敬的用户，由于您的严重违约，系统已将您列入黑名单，请珍惜您的个人征信！"
            findViewById<TextView>(R.id.tv_order_price).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_order_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tip_pay_result).visibility = View.INVISIBLE
        }
    }
    override fun isImmersionBar(): Boolean {
        return false;
    }

    /**
     * Answers true to the base class's EventBus hook; registStatus can only receive its event once
     * the activity is registered.
     */
    override fun initEventBus(): Boolean {
        return true
    }

    override fun initView(): Int {
        return R.layout.activity_pay_successful
    }

    override fun initData() {
        ImmersionBar.with(this).init()
        findViewById<TextView>(R.id.tv_activity_title).text="支付成功"
        // SPUtil falls back to "0" when no amount was saved, so the label then reads "¥0".
        val payNum = SPUtil.get(this, "payNum", "0") as String
        findViewById<TextView>(R.id.tv_order_price).text = "¥"+payNum
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener(this)

    }


    override fun onClick(p0: View?) {
        when(p0?.id){
            // Either control opens MainActivity; this activity is not finished here.
            com.cyrevex.hgb.R.id.tv_finish, com.cyrevex.hgb.R.id.iv_finish->{
                startActivity(Intent(this,MainActivity::class.java))
            }
        }
    }
}
