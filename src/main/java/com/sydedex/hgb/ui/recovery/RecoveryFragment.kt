/*
 * Shows a device-recovery screen with a scrolling marquee of fixed messages, the handset's
 * manufacturer, model and internal storage, and buttons that open ClassifyActivity or show a
 * stay-tuned toast. init starts two network requests: loadBanner fills the banner carousel, and
 * getModelInfoByModel looks up the build model, stores the result in localInfo, and writes the
 * model name and price into the views. The get-money button depends on that shared state. With no
 * localInfo, or with the placeholder price showing, it falls back to ClassifyActivity; otherwise
 * it passes the model name and question to EvaluationActivity. The banner is released in
 * onDestroy.
 */
package com.sydedex.hgb.ui.recovery

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.base.core.base.BaseFragment
import com.base.core.tools.DeviceUtils
import com.base.core.tools.DisplayUtils
import com.base.core.tools.LogUtil
import com.base.core.tools.ToastUtils
import com.sydedex.hgb.R
import com.sydedex.hgb.common.GlideImageLoader
import com.sydedex.hgb.common.UserInfoMessageManager
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.classify.ClassifyActivity
import com.sydedex.hgb.ui.evaluation.EvaluationActivity
import com.sydedex.hgb.ui.home.bean.BannerBean
import com.sydedex.hgb.ui.home.bean.DeviceBean
import com.sydedex.hgb.ui.login.LoginActivity
import com.sydedex.hgb.ui.recovery.bean.LocalModelInfo
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity
import kotlinx.android.synthetic.main.fragment_recovery_whradios.*

class RecoveryFragment: BaseFragment(){

    companion object{
        fun newInstance(): RecoveryFragment{
            return RecoveryFragment()
        }
    }
    // Null until getModelInfoByModel succeeds, and still null if the response carries no data; the
    // get-money click handler treats null as an unrecognised model.
    private var localInfo: LocalModelInfo?=null
    // Holds the banner image URLs in the same order as the BannerBean list, so a clicked position
    // indexes both lists.
    private val mBanners=ArrayList<String>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_recovery_whradios
    }

    override fun init(savedInstanceState: Bundle?) {
        val list = ArrayList<String>()
        list.add("恭喜用户183****0650在我平台成功换取现金¥4128元")
        list.add("恭喜用户136****7895在我平台成功换取现金¥3789元")
        list.add("恭喜用户152****6988在我平台成功换取现金¥2126元")
        list.add("恭喜用户188****6118在我平台成功换取现金¥894元")
        list.add("恭喜用户138****2591在我平台成功换取现金¥963元")
        // These five messages are fixed in code, not fetched from the network.
        marqueeView.startWithList(list)
        // Joins manufacturer and model with a space, so manufacturer M and model X give "M X"; the
        // get-money handler later searches this text for "PAD".
        val phoneName = DeviceUtils.getDvicesManufacturer()+" "+DeviceUtils.getDevicesBuildModel()
        txt_phone_model.text = "型号："+phoneName
        txt_phone_storage.text = "内存："+ DeviceUtils.getInternalToatalSpace(mActivity)


        ll_recovery_phone.setOnClickListener {
            ClassifyActivity.openActivity(mActivity, 0)
        }
        ll_recovery_table.setOnClickListener {
            ClassifyActivity.openActivity(mActivity, 1)
        }
        ll_recovery_bag.setOnClickListener {
            ToastUtils.showToast(null,R.string.stay_tuned)
        }
        iv_watch.setOnClickListener {
            ToastUtils.showToast(null,R.string.stay_tuned)
        }
        iv_get_money.setOnClickListener {
            //检测当前机型 如果不能识别型号 跳转其它型号页面去检测型号
            val currentPrice = txt_current_price.text.toString()
            val trim = currentPrice.trim()
            // Falls back when the lookup has not returned yet, returned no data, or set the
            // placeholder price; the trim removes any whitespace around the displayed text before
            // comparing.
            if (null == localInfo || TextUtils.equals("暂无估价",trim)){
                // The match ignores case, so "iPad" also matches; tablets get the same category
                // index as ll_recovery_table, and everything else gets the ll_recovery_phone
                // index.
                if (phoneName.contains("PAD", true)){
                    ClassifyActivity.openActivity(mActivity, 1)
                }else{
                    ClassifyActivity.openActivity(mActivity, 0)
                }

            }else{
                val deviceBean = DeviceBean()
                deviceBean.model = localInfo?.modelName?.name
                deviceBean.question = localInfo?.modelInfo?.question
                EvaluationActivity.openActivity(mActivity, deviceBean)
            }
        }

        loadBanner()
        // Only the build model is sent, without the manufacturer prefix used for display.
        getModelInfoByModel(DeviceUtils.getDevicesBuildModel())
    }

    private fun loadBanner(){
        val params = HashMap<String, Any>()
        params["type"] = 2
        rxManager.add(RetrofitService.getInstance().createShowApi().getBanner(params)
                .compose(Transformer.io_main())
                .subscribe({
                    setBannerData(it.data)
                },{
                    LogUtil.d(it.message)
                }))
    }

    private fun setBannerData(bannerData: List<BannerBean>) {
        bannerData.forEach { model ->
            mBanners.add(model.img)
        }
        //设置图片加载器
        banner.setDelayTime(5000)
        banner.setBottomPadding(DisplayUtils.dip2px(mActivity, 25f))
        banner.setIndicatorGravity(6)
        banner.setImages(mBanners).setImageLoader(GlideImageLoader()).start()
        //设置图片点击事件
        banner.setOnBannerListener {
            // The position indexes bannerData directly, which lines up with mBanners because the
            // images were added in the same order.
            val message = bannerData[it]
            val intent = Intent(mActivity, WebActivitiesActivity::class.java)

            val userAuthInfo = UserInfoMessageManager.getInstance().authToken
            val token = userAuthInfo
            // Without a token the user is sent to LoginActivity and the banner link is not opened.
            if (TextUtils.isEmpty(token)) {
                startActivity(Intent(mActivity, LoginActivity::class.java))
            } else {
                val userInfo = UserInfoMessageManager.getInstance().userAuthInfo
                val userNo = userInfo?.userNo
                // Appends the user number and token as query parameters, e.g. link L, userNo U and
                // token T give L?userNo=U&token=T.
                val url = message.link + "?userNo=" + userNo + "&token=" + token
                intent.putExtra("ACTIVITY_URL", url)
                intent.putExtra("ACTIVITY_TITLE", message.title)
                startActivity(intent)
            }
        }
    }

    private fun getModelInfoByModel(model: String) {
        val params = HashMap<String, Any>()
        params["model"] = model
        rxManager.add(RetrofitService.getInstance().createShowApi().getByModel(params)
                .compose(Transformer.io_main())
                .subscribe({
                    localInfo = it.data
                    // Works as a null check on the response data; when the data is null, the model
                    // text set in init stays and the placeholder price is shown.
                    if (localInfo is LocalModelInfo){
                        if (!TextUtils.isEmpty(localInfo?.modelName?.name)){
                            txt_phone_model.text = "型号: "+localInfo?.modelName?.name

                        }
                        val price = localInfo?.modelInfo?.price
                        // Calling toString on a null price yields the text "null", so this
                        // comparison sends a missing price to the placeholder branch; any other
                        // value, e.g. 1999, is shown as its string form.
                        if (!TextUtils.isEmpty(price.toString()) && !TextUtils.equals("null",price.toString())  ){
                            txt_current_price.text = price.toString()
                        }else{
                            txt_current_price.text = "暂无估价"
                        }
                    }else{
                        txt_current_price.text = "暂无估价"
                    }
                },{
                    // On failure localInfo stays null and the price text is left as it was, so the
                    // click handler falls back to ClassifyActivity.
                    LogUtil.e(it.message)
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips the release when the synthetic view lookup yields null.
        banner?.releaseBanner()
    }
}
