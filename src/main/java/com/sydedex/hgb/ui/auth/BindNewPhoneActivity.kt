/*
 * Screen for entering a new phone number and a verification code. Text-change streams from the two
 * fields set whether the next button and the get-code button are enabled, and which background
 * each shows. Tapping get-code runs a 60-second countdown on that button. Next opens
 * VerIdCardActivity. Every subscription is added to mRxManager, which is inherited from
 * BaseActivity.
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
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_bind_new_phone.*
import java.util.concurrent.TimeUnit

/**
 * 说明：------------绑定新手机---------------
 */
class BindNewPhoneActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_new_phone
    }

    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text = "绑定新手机"

        // textChanges emits the current text as soon as it is subscribed; skip(1) drops that first
        // value, so both buttons keep their layout state until the user types.
        val et_phone_num_change_obx = RxTextView.textChanges(et_phone_num).skip(1)
        val et_pwd_change_obx = RxTextView.textChanges(et_ver_code).skip(1)
        // Because both streams skip their first value, combineLatest emits only after each field
        // has been edited at least once. For example, "13800000000" with "1234" enables next,
        // while a 10-digit number keeps it disabled.
        mRxManager.add(Observable.combineLatest(et_phone_num_change_obx,
            et_pwd_change_obx,
            BiFunction<CharSequence, CharSequence, Boolean> { phone, pwd -> phone.length == 11 && pwd.length >= 4 }).subscribe { boolean ->
            if (boolean) {
                btn_next.isEnabled = true
                btn_next.setBackgroundResource(R.drawable.bg_yellow_sliod_fillet)
            } else {
                btn_next.isEnabled = false
                btn_next.setBackgroundResource(R.drawable.bg_gray_sliod_fillet)
            }
        })

        // This is a second subscription to the same phone stream, so the get-code button depends
        // only on the phone length (exactly 11 characters) and not on the code field.
        mRxManager.add(et_phone_num_change_obx.subscribe { phone ->
            if (phone.length == 11) {
                txt_get_ver_code.setBackgroundResource(R.drawable.bg_button_yellow_ver_code)
                txt_get_ver_code.isEnabled = true
            } else {
                txt_get_ver_code.isEnabled = false
                txt_get_ver_code.setBackgroundResource(R.drawable.bg_gray_fillet_solid_11)
            }
        })
        txt_get_ver_code.setOnClickListener(this)
        btn_next.setOnClickListener(this)
    }


    /**
     * interval emits 0, 1, 2 and so on, starting immediately and then once a second. map turns
     * tick n into countTime − n, and take(countTime + 1) stops after 0. With 60 the button shows
     * 60S down to 0S (61 values), then completion restores it. Each tick also disables the button
     * again.
     */
    private fun countTimeDown(countTime: Int) {
        mRxManager.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxSchedulers.io_main())
            .map {
                txt_get_ver_code.isEnabled = false
                txt_get_ver_code.setBackgroundResource(R.drawable.bg_gray_fillet_solid_11)
                (countTime - it.toInt())
            }.take(countTime + 1L).subscribe({
                txt_get_ver_code.text = "${it}S"
            },
                {
                },
                {
                    // The completion callback runs after the 0S value has been shown, returning
                    // the button to its clickable yellow state.
                    txt_get_ver_code.setBackgroundResource(R.drawable.bg_button_yellow_ver_code)
                    txt_get_ver_code.text = "获取验证码"
                    txt_get_ver_code.isEnabled = true
                }))
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            com.cyrevex.hgb.R.id.txt_get_ver_code -> countTimeDown(60)
            com.cyrevex.hgb.R.id.btn_next -> {
                startActivity(Intent(this,VerIdCardActivity::class.java))
            }
        }
    }

}
