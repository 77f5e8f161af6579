/*
 * Receives WeChat payment results: the SDK handle built in onCreate parses each incoming intent
 * and calls back onResp, which posts an event on success or shows a failure toast, then closes the
 * screen.
 */
package com.cyrevex.hgb.wxapi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.base.core.base.SuperActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.sydedex.hgb.event.IntEvent
import com.sydedex.hgb.util.ToastUtil

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity :SuperActivity(), IWXAPIEventHandler {
    /**
     * Set in onCreate, so onNewIntent relies on onCreate having run first.
     */
    lateinit var api: IWXAPI
    var handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the result just delivered.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    override fun onReq(req: BaseReq) {}

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    override fun onResp(resp: BaseResp) {
        // The checks are independent, so an errCode other than 0, -1 or -2 matches none and the
        // activity stays open.
        if (resp.errCode == 0) {
            Log.d(TAG,"支付成功")
            EventBus.getDefault().post(IntEvent(10000))
            finish()
        }
        if (resp.errCode == -1) {
            ToastUtil.showToast("付款失败")
            finish()
            Log.d(TAG,"参数错误")

        }
        if (resp.errCode == -2) {
            ToastUtil.showToast("付款失败")
            finish()
            Log.d(TAG,"取消支付")

        }
    }
}
