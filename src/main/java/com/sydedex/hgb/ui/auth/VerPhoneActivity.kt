/*
 * Runs a phone verification screen. A text-change stream enables Next only while the code field
 * holds text, and Next opens BindNewPhoneActivity. Tapping get-code starts a one-second ticker
 * that disables that button, shows the seconds left and restores it when the count ends. Both
 * subscriptions are handed to mRxManager from BaseActivity.
 */
package com.sydedex.hgb.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.base.core.base.BaseActivity
import com.base.core.common.RxSchedulers
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sydedex.hgb.R
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_ver_phone.*
import java.util.concurrent.TimeUnit

class VerPhoneActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_ver_phone
    }

    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text = "手机验证"

        btn_phone_next.setOnClickListener(this)
        txt_get_ver_code.setOnClickListener(this)


        // textChanges also emits the current text on subscribe, so Next starts disabled while the
        // field is empty.
        mRxManager.add(RxTextView.textChanges(et_ver_code).subscribe {
            if (it.isNotEmpty()) {
                btn_phone_next.setBackgroundResource(R.drawable.bg_yellow_fillet_solid_5)
                btn_phone_next.isEnabled = true
            } else {
                btn_phone_next.setBackgroundResource(R.drawable.bg_gray_sliod_fillet)
                btn_phone_next.isEnabled = false
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.cyrevex.hgb.R.id.btn_phone_next -> {
                startActivity(Intent(this, BindNewPhoneActivity::class.java))
            }
            com.cyrevex.hgb.R.id.txt_get_ver_code -> {
                countTimeDown(60)
            }
        }
    }

    /**
     * Counts down from countTime: interval emits 0, 1, 2 and so on, and map turns each into
     * countTime minus that value, so 60 shows 60S, 59S down to 0S. take(countTime + 1) stops after
     * 0S, which is 61 values for 60. The completion callback then re-enables the button and resets
     * its text.
     */
    private fun countTimeDown(countTime: Int) {
        mRxManager.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_main())
                .map {
                    // A disabled view gets no clicks, so once the first tick has run, further taps
                    // cannot start a second countdown.
                    txt_get_ver_code.isEnabled = false
                    txt_get_ver_code.setBackgroundResource(R.drawable.bg_gray_fillet_solid_11)
                    return@map countTime - it.toInt()
                }.take(countTime.toLong() + 1)
                .subscribe({
                    txt_get_ver_code.text = "${it}S"
                }, {

                }, {
                    txt_get_ver_code.setBackgroundResource(R.drawable.bg_button_yellow_ver_code)
                    txt_get_ver_code.text = "获取验证码"
                    txt_get_ver_code.isEnabled = true
                }))
    }
}
