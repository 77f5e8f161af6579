/*
 * Drives a phone-number and SMS-code login screen: the user enters an 11-character number,
 * requests a code, enters a 6-character code and ticks the agreement before the login button is
 * enabled. The state lives in boolean flags written by the text watchers, the agreement toggle and
 * the code-request callback. Both loginBtnStatus and an RxBinding combineLatest stream derive the
 * button's enabled state from those flags. A login tap fetches an IP off the main thread and then
 * posts the form with device details; on a 200 reply loginResult stores the user fields through
 * SPUtil, starts background work and routes to one of three next steps. Until loginResult runs,
 * each onPause wipes the stored session keys.
 */
package com.sydedex.hgb.ui.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View

import com.base.core.common.RxManager
import com.base.core.common.RxSchedulers
import com.base.core.network.bean.BaseBean
import com.base.core.tools.DeviceUtils
import com.base.core.tools.LogUtil
import com.base.core.tools.SPUtil
import com.base.core.tools.viewutils.TextViewUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.fm.openinstall.OpenInstall
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.base.Singleton
import com.sydedex.hgb.common.UserInfoMessageManager
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.presenter.AuthPresenter
import com.sydedex.hgb.service.SecurityService
import com.sydedex.hgb.service.UserInfoIntentService
import com.sydedex.hgb.ui.contract.CheckContractActivity
import com.sydedex.hgb.ui.login.bean.LoginBean
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity
import com.sydedex.hgb.util.OnErrorCallBack

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login.*

import org.json.JSONObject

class LoginActivity : BaseActivity(), View.OnClickListener {

    private var okCheckBox = false //协议是否已同意
    private var okNumber = false //手机号是否已正确填写
    private var okVerfy = false //验证码是否已正确填写
    private var successGetVerfy = false //是否已获取到验证码
    /**
     * Set only in loginResult; once it is true, onPause stops clearing the stored session.
     */
    private var loginSuccess = false
    /**
     * Read from the GO_HOME_ACTIVITY extra in initData with a default of false; loginResult uses
     * it to send a returning user to the web activity page.
     */
    private var goHomeActivity = false


    /**
     * Runs on each pause while loginSuccess is false. It blanks token, mobile, userName, appVer
     * and userNo and sets isLogin to false, so an unfinished login leaves no session in
     * preferences. The nick key is not reset here.
     */
    override fun onPause() {
        super.onPause()
        if (!loginSuccess) {
            SPUtil.put(this, "token", "")
            SPUtil.put(this, "mobile", "")
            SPUtil.put(this, "userName", "")
            SPUtil.put(this, "appVer", "")
            SPUtil.put(this, "userNo", "")
            SPUtil.put(this, "isLogin", false)
        }
    }

    private fun etTextChangeListener() {
        //监听验证码输入框内容变化
        et_sms_code!!.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Any non-empty code shows the clear icon. Only a length of exactly 6 sets okVerfy and
            // re-checks the button. Lengths 1–5 or 7 and up clear the flag without re-checking,
            // which leaves the button state to the combineLatest stream. Emptying the field only
            // hides the icon and leaves okVerfy as it was.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    iv_login_cancel2.visibility = View.VISIBLE
                    if (s.length == 6) {
                        okVerfy = true
                        loginBtnStatus()
                    } else {
                        okVerfy = false

                    }
                } else {
                    iv_login_cancel2.visibility = View.INVISIBLE
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        et_input_num!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Follows the same scheme as the code field, with 11 as the required length. For
            // example, typing the 11th digit sets okNumber and calls loginBtnStatus, and deleting
            // back to 10 digits clears the flag.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    iv_login_cancel.visibility = View.VISIBLE
                    if (s.length == 11) {
                        okNumber = true
                        loginBtnStatus()
                    } else {
                        okNumber = false
                    }
                } else {
                    iv_login_cancel.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }


    //设置登录按钮的状态
    fun loginBtnStatus() {
        // All four flags must be true. successGetVerfy becomes true only after a 200 reply to the
        // SMS-code request, so the button stays disabled until a code has been requested, even
        // when both fields are filled.
        if (successGetVerfy && okCheckBox && okNumber && okVerfy) {
            btn_login?.setEnabled(true)
        } else {
            btn_login?.setEnabled(false)
        }
    }

    /**
     * Created in loginResult depending on the route taken, so either may still be null when
     * onDestroy runs.
     */
    private var authPresenter: AuthPresenter? = null
    private var loginLocationPresenter: LocationOpenPresenter? = null
    private var rxManager: RxManager? = null

    override fun isImmersionBar(): Boolean {
        return false
    }

    override fun initView(): Int {
        return R.layout.activity_login
    }


    override fun initData() {
        ImmersionBar.with(this).init()
        // rxManager must exist before any click handler runs. The SMS request and the countdown
        // are added to it, while the other streams go through addDispose.
        rxManager = RxManager()
        goHomeActivity = intent.getBooleanExtra("GO_HOME_ACTIVITY", false)
        //登录按钮
        btn_login?.setEnabled(false)
        //用户协议
        TextViewUtil.setUnderLineAndColor02(txt_login_agreement!!, "《平台协议》", "《隐私政策》", R.color.blue3399FF)
        // The span offsets count characters in this sentence. The nine characters before the first
        // 《 put 《平台协议》 at 9 until 15, the separator takes index 15, and 《隐私政策》 runs from 16 until
        // 22. Editing the sentence means recomputing all four setSpan ranges.
        var builder = SpannableStringBuilder()
        builder.append("请确认已阅读并同意《平台协议》、《隐私政策》，未注册时将自动注册账号")
        // Both spans open CheckContractActivity with the same contractClass value and differ only
        // in AGREEMENT_TITLE.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@LoginActivity, CheckContractActivity::class.java)
                intent.putExtra("AGREEMENT_TITLE", "平台协议")

                intent.putExtra("contractClass", 7)
                startActivity(intent)
            }

        }
        val clickableSpan1 = object : ClickableSpan() {

            override fun onClick(widget: View) {
                val intent = Intent(this@LoginActivity, CheckContractActivity::class.java)
                intent.putExtra("AGREEMENT_TITLE", "隐私政策")
                intent.putExtra("contractClass", 7)
                startActivity(intent)
            }

        }
        builder.setSpan(clickableSpan, 9, 15, 33)
        builder.setSpan(clickableSpan1, 16, 22, 33)
        val fc = ForegroundColorSpan(Color.parseColor("#3399FF"))
        val fc2 = ForegroundColorSpan(Color.parseColor("#3399FF"))

        builder.setSpan(fc, 9, 15, 33)
        builder.setSpan(fc2, 16, 22, 33)
        // LinkMovementMethod lets the ClickableSpans receive taps. The text view also has this
        // activity as its click listener, but the when block in onClick has no branch for its id.
        txt_login_agreement!!.movementMethod = LinkMovementMethod.getInstance()
        txt_login_agreement!!.text = builder

        // skip(1) drops the initial emission of each field. The stream enables the button only
        // for exactly 11 characters in the number and exactly 6 in the code, with the agreement
        // and code-request flags set. It and loginBtnStatus both write the enabled state, so
        // the last writer wins.
        val usernameObservable = RxTextView.textChanges(et_input_num!!).skip(1)
        val passwordObservable = RxTextView.textChanges(et_sms_code!!).skip(1)
        val observable = Observable.combineLatest<CharSequence, CharSequence, Boolean>(usernameObservable, passwordObservable, { username, password ->
            username.length == 11 && password.length == 6 && successGetVerfy && okCheckBox
        })
        addDispose(observable.subscribe { aBoolean -> btn_login?.setEnabled(aBoolean) })

        txt_load_vercode!!.setOnClickListener(this)
        btn_login?.setOnClickListener(this)
        txt_login_agreement?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
        iv_login_cancel?.setOnClickListener(this)
        etTextChangeListener()

        //协议同意
        ll_agreen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.e(TAG, "ll_agreen ")
                //改变位图
                if (!okCheckBox) {
                    cb_agreen.setImageResource(R.mipmap.drawable_select_checkbox_select)
                    okCheckBox = true
                    loginBtnStatus()
                } else {
                    cb_agreen.setImageResource(R.mipmap.drawable_select_checkbox_nature)
                    okCheckBox = false
                }
            }

        })


        // Clearing the code resets okVerfy and disables the button directly. The following
        // setText("") fires the watcher with an empty string, which only hides the icon.
        iv_login_cancel2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                okVerfy = false
                btn_login?.setEnabled(false)
                iv_login_cancel2.visibility = View.INVISIBLE
                et_sms_code.setText("")

            }

        })


        // This listener replaces the activity listener that initData attached to the same view
        // earlier. It resets okNumber and disables the button before emptying the field.
        iv_login_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                okNumber = false
                btn_login?.setEnabled(false)
                iv_login_cancel.visibility = View.INVISIBLE
                et_input_num.setText("")

            }
        })
    }

    fun getVerCodeSuccess() {
        // Starts the 120-second resend countdown on the code button.
        countTimeDown(120)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_load_vercode
            -> if (et_input_num!!.length() < 11) {
                showToast("请输入正确的手机号码!")
            } else {

                KeyboardUtils.hideSoftInput(this)
                val params = HashMap<String, Any>()
                params.put("mobile", et_input_num!!.text.toString())
                params.put("action", "AUTH")
                showLoadingDialog()
                // The request is tracked by rxManager, so onDestroy disposes it. On code 200 the
                // request flag is set, the button is re-evaluated and the countdown starts. Any
                // other code shows the server's msg, and a transport error shows a generic retry
                // toast.
                rxManager?.add(RetrofitService.getInstance().createShowApi()
                        .getSmsCode(params)
                        .compose(Transformer.io_main())
                        .subscribe({
                            hideLoadingDialog()
                            if (it.code == 200) {
                                showToast("获取验证码成功")
                                successGetVerfy = true
                                loginBtnStatus()
                                getVerCodeSuccess()
                            } else {
                                showToast(it.msg)
                            }
                        }, {
                            hideLoadingDialog()
                            showToast("获取验证码失败，请稍后再试！")
                        }))
            }
            R.id.btn_login ->//登录
                if (okCheckBox) {
                    showLoadingDialog()
                    // The emitter calls Singleton.getNetIp synchronously, so it runs on a new
                    // thread and its result is handled on the main thread. An empty IP aborts the
                    // login with a network toast and sends no request.
                    addDispose(Observable
                            .create<String> { it.onNext(Singleton.getNetIp()) }
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { ip ->
                                if (!TextUtils.isEmpty(ip)) {
                                    var cha = SPUtil.get(this, "channel_code_02", "") as String
                                    // The channel code comes from the stored channel_code_02 value
                                    // and falls back to "01" when that value is empty.
                                    if (cha == "") {
                                        cha = "01"
                                    }

                                    val params = HashMap<String, Any>()
                                    params.put("mobile", et_input_num!!.getText().toString())
                                    params.put("smsCode", et_sms_code!!.getText().toString())
                                    params.put("channelCode", cha)
                                    params.put("ip", ip)
                                    val equipmentBrand = DeviceUtils.getManufacturer()
                                    params.put("equipmentBrand", equipmentBrand)//手机厂商
                                    val deviceId = DeviceUtils.getUniqueId(mContext)
                                    params.put("equipmentUDID", deviceId)//设备号
                                    Log.d(TAG, "品牌 equipmentBrand " + params.get("equipmentBrand"))
                                    Log.d(TAG, "设备号 equipmentUDID " + params.get("equipmentUDID"))
                                    // On code 200 the registration is reported to OpenInstall
                                    // before loginResult stores the session. A non-200 reply shows
                                    // msg, and the error callback only hides the loading dialog.
                                    addDispose(RetrofitService.getInstance().createShowApi()
                                            .Login(params)
                                            .compose(Transformer.io_main())
                                            .subscribe({
                                                hideLoadingDialog()
                                                if (it.code != 200) {
                                                    showToast(it.msg)
                                                } else {
                                                    OpenInstall.reportRegister()
                                                    loginResult(it)
                                                }
                                            }, object : OnErrorCallBack() {
                                                override fun error(errorCode: Int, errorMsg: String) {
                                                    hideLoadingDialog()
                                                }
                                            })
                                    )
                                } else {
                                    hideLoadingDialog()
                                    showToast("网络异常，请检查")
                                }
                            }
                    )
                } else {
                    showToast("请先确认已阅读并同意《服务许可协议》《隐私政策》!")
                }
            R.id.iv_close -> finish()
            R.id.iv_login_cancel -> {
                et_input_num.setText("")
                btn_login?.setEnabled(false)
            }
        }


    }

    //倒计时
    private fun countTimeDown(countTime: Int) {
        // interval(0, 1s) emits 0, 1, 2… starting at once, and map turns each tick into countTime
        // minus the tick, so with 120 the label reads 120S, 119S … 0S. take(countTime + 1) stops
        // after those 121 values. On completion the label returns to 获取验证码 and the button is
        // re-enabled. The button is disabled on every tick, so a second tap cannot start a
        // parallel timer during the count.
        rxManager?.add(Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_main())
                .map({ aLong ->
                    txt_load_vercode?.setEnabled(false)
                    countTime - aLong.toInt()
                })
                .take((countTime + 1).toLong())
                .subscribe({ integer -> txt_load_vercode?.setText(integer.toString() + "S") }, {}
                ) { txt_load_vercode?.setText("获取验证码")
                    txt_load_vercode?.setEnabled(true)
                })

    }

    fun loginResult(it: BaseBean<LoginBean>) {
        // loginSuccess is set first so that a pause caused by the next screen does not wipe the
        // values written below. Routing: a loginCount of 0 or 1 counts as a first login, which is
        // handed to AuthPresenter and saved as the last login. Otherwise goHomeActivity selects
        // the web activity page, and any other case passes the mobile to LocationOpenPresenter.
        loginSuccess = true
        SecurityService.getPublicKey()
        SPUtil.put(this, "token", it.data.user.token)
        SPUtil.put(this, "mobile", it.data.user.mobile)
        SPUtil.put(this, "userName", it.data.user.username)
        SPUtil.put(this, "appVer", it.data.user.appVer)
        SPUtil.put(this, "userNo", it.data.user.userNo)
        SPUtil.put(this, "nick", it.data.user.nickname)
        SPUtil.put(this, "isLogin", true)
        // Mirrors the token into UserInfoMessageManager and resets its cached auth info to null,
        // so later screens do not reuse the previous user's data.
        UserInfoMessageManager.getInstance()!!.authToken = it.data.user.token
        UserInfoMessageManager.getInstance()!!.userAuthInfo = null
        upLoadInviteParams()
        val intent = Intent(this, UserInfoIntentService::class.java)
        // UserInfoIntentService is started with a fixed action string and no extras.
        intent.action = "OBTAIN_YOUDUN_AUTH"
        startService(intent)
        if (it.data.user.loginCount <= 1) {
            authPresenter = AuthPresenter()
            authPresenter?.firstLogin(this)
            Singleton.getInstance().saveLastLogin(it.data.user.mobile)
        } else if (goHomeActivity) {
            goHuodong(it.data)
        } else {
            loginLocationPresenter = LocationOpenPresenter(this, null)
            loginLocationPresenter?.loginTriggerLocation(it.data.user.mobile)
        }
    }

    private fun goHuodong(it: LoginBean) {
        val intent = Intent(this, WebActivitiesActivity::class.java)
        val userNo = it.user?.userNo
        val authToken = UserInfoMessageManager.getInstance()!!.authToken
        // The URL is the stored banner link with userNo and the auth token appended as a query
        // string, for example link + "?userNo=42&token=abc". The activity finishes after launching
        // it.
        intent.putExtra("ACTIVITY_URL", Singleton.getInstance().redPackerBanner?.link + "?userNo=" + userNo + "&token=" + authToken)
        intent.putExtra("ACTIVITY_TITLE", Singleton.getInstance().redPackerBanner?.title)
        startActivity(intent)
        finish()
    }

    /**
     * Sends the inviteArgs string from the JSON stored under channel_data. An empty stored value
     * or a missing key returns without making a request. A reply counts as success only when code
     * is 200 and data equals 操作成功; any other reply, or an error, writes is_upload_install as
     * false.
     */
    private fun upLoadInviteParams() {
        val params = HashMap<String, Any>()
        val dataStr = SPUtil.get(this, "channel_data", "") as String
        if (dataStr == "") {
            return
        }
        Log.d(TAG, "channelData??????:$dataStr")
        val dataJson = JSONObject(dataStr)
        if (!dataJson.has("inviteArgs")) {
            return
        }
        val inviteArgs = dataJson.getString("inviteArgs")
        Log.d(TAG, "inviteArgs?????:$inviteArgs")
        params.put("inviteArgs", inviteArgs)
        addDispose(RetrofitService.getInstance().createShowApi()
                .upLoadInviteParams(params)
                .compose(Transformer.io_main())
                .subscribe({ it ->

                    if (it.code == 200 && it.data == "操作成功") {

                    } else {
                        SPUtil.put(this, "is_upload_install", false)
                    }
                },  {
                    LogUtil.d(it.message)
                    SPUtil.put(this, "is_upload_install", false)
                }
                ))
    }

    override fun onDestroy() {
        // Disposes the timer and SMS request held by rxManager, and calls clear on each presenter
        // that was created.
        super.onDestroy()
        loginLocationPresenter?.clear()
        authPresenter?.clear()
        rxManager?.clear()
    }


}
