/*
 * Fills a recovery home screen with device details, a banner carousel and a trade-in shortcut,
 * then asks the server for a price estimate for this device's build model. initData wires the
 * views and starts both network loads: loadBanner feeds setBannerData, and getModelInfoByModel
 * stores the reply in localInfo and writes the price label. The get-money button reads localInfo
 * and that label, so its behaviour depends on whether the estimate request has returned. Both
 * requests run through Transformer.io_main(), and their results touch the fragment's view.
 */
package com.sydedex.hgb.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.base.core.common.RxManager
import com.base.core.tools.DeviceUtils
import com.base.core.tools.DisplayUtils
import com.base.core.tools.LogUtil
import com.base.core.tools.MemoryTool
import com.sunfusheng.marqueeview.MarqueeView
import com.youth.banner.listener.OnBannerListener
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseFragment
import com.sydedex.hgb.common.GlideImageLoader
import com.sydedex.hgb.common.UserInfoMessageManager
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.classify.ClassifyActivity
import com.sydedex.hgb.ui.home.bean.BannerBean
import com.sydedex.hgb.ui.home.bean.DeviceBean
import com.sydedex.hgb.ui.login.LoginActivity
import com.sydedex.hgb.ui.recovery.bean.LocalModelInfo
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity
import com.sydedex.hgb.util.OnErrorCallBack
import com.sydedex.hgb.util.ToastUtil
import com.sydedex.hgb.view.activity.EvaluationActivity
import com.sydedex.hgb.widget.HomeBanner

class RecoveryFragment : BaseFragment() {

    /**
     * Server reply for this device; it stays null until getModelInfoByModel succeeds with a
     * non-null payload.
     */
    private var localInfo: LocalModelInfo? = null
    @SuppressLint("SetTextI18n")
    override fun initData() {

        val list = ArrayList<String>()
        list.add("恭喜用户183****0650在我平台成功换取现金¥4128元")
        list.add("恭喜用户136****7895在我平台成功换取现金¥3789元")
        list.add("恭喜用户152****6988在我平台成功换取现金¥2126元")
        list.add("恭喜用户188****6118在我平台成功换取现金¥894元")
        list.add("恭喜用户138****2591在我平台成功换取现金¥963元")
        // Fixed ticker messages shown in the marquee.
        requireView().findViewById<MarqueeView>(R.id.marqueeView).startWithList(list)
        // Reused in the get-money handler to choose the category when no estimate exists.
        val phoneName = DeviceUtils.getDvicesManufacturer() + " " + DeviceUtils.getDevicesBuildModel()
        var view = requireView().findViewById<TextView>(R.id.txt_phone_model)
        view.text = "型号：$phoneName"
         // The same variable is reassigned to the storage label after the model label is set.
         view = requireView().findViewById<TextView>(R.id.txt_phone_storage)
        view.text = "内存：${MemoryTool.getInternalToatalSpace(mContext)}"

        requireView().findViewById<ImageView>(R.id.ll_recovery_phone).setOnClickListener {
            if (!isLogin()) return@setOnClickListener
            // Category index 0 here and 1 on the next tile match the two indices the get-money
            // fallback uses.
            ClassifyActivity.openActivity(mContext, 0)
        }
        requireView().findViewById<ImageView>(R.id.ll_recovery_table).setOnClickListener {
            if (!isLogin()) return@setOnClickListener
            ClassifyActivity.openActivity(mContext, 1)
        }
        requireView().findViewById<ImageView>(R.id.ll_recovery_bag).setOnClickListener {
            if (!isLogin()) return@setOnClickListener
            ToastUtil.showToast(getString(R.string.stay_tuned))
        }
        requireView().findViewById<ImageView>(R.id.iv_watch).setOnClickListener {
            if (!isLogin()) return@setOnClickListener
            ToastUtil.showToast(getString(R.string.stay_tuned))
        }
        requireView().findViewById<Button>(R.id.iv_get_money).setOnClickListener {
            if (!isLogin()) {
                showToast("请先登录")
                return@setOnClickListener
            } else {
                // This label is the one getModelInfoByModel fills, so its text shows whether a
                // price arrived.
                val const = requireView().findViewById<TextView>(R.id.txt_current_price).text.toString()
                val replace = const.trim().toString()//返回去掉首尾空格的新字符串
                // With no reply yet, or the no-estimate placeholder shown, the user goes to
                // category browsing instead of evaluation.
                if (localInfo==null||TextUtils.equals("暂无估价",replace)){
                    // Matching ignores case, so a name like "Foo PAD" opens category 1 and every
                    // other name opens category 0.
                    if(phoneName.contains("pad", ignoreCase = true)){
                        ClassifyActivity.openActivity(mContext, 1)
                    }else{
                        ClassifyActivity.openActivity(mContext, 0)
                    }
                    return@setOnClickListener
                }
                val deviceBean = DeviceBean()
                // Safe calls leave these fields null when the reply lacks modelName or modelInfo.
                deviceBean.model = localInfo?.modelName?.name
                deviceBean.question = localInfo?.modelInfo?.question
                EvaluationActivity.openActivity(mContext, deviceBean)
            }

        }
        loadBanner()
        val devicesBuildModel = DeviceUtils.getDevicesBuildModel()
        getModelInfoByModel(devicesBuildModel)
    }

    private fun loadBanner() {
        val map = mutableMapOf<String, Any>()
        // Asks the banner endpoint for type 2 banners; failures are only logged, so the carousel
        // stays unset.
        map["type"] = 2
        val rxManager = RxManager()
        rxManager.add(
            RetrofitService.getInstance().createShowApi().getBanner(
                map
            )
                .compose(Transformer.io_main()).subscribe({
                    setBannerData(it.data)
                }) {
                    LogUtil.d(it.message)
                }
        )
    }

    /**
     * Image URLs in the same order as the BannerBean list, so a click position indexes both.
     */
    private val mBanners: MutableList<String> = ArrayList()
    @SuppressLint("SetTextI18n")
    private fun setBannerData(bannerData: List<BannerBean>) {
        // Clearing first keeps a repeated load from adding duplicate images.
        mBanners.clear()
        bannerData.forEach {
            mBanners.add(it.img)
        }
        requireView().findViewById<HomeBanner>(R.id.banner).setDelayTime(4200)
        requireView().findViewById<HomeBanner>(R.id.banner)
            .setBottomPadding(DisplayUtils.dip2px(mContext, 25f))
        requireView().findViewById<HomeBanner>(R.id.banner).setIndicatorGravity(6)
        requireView().findViewById<HomeBanner>(R.id.banner)
            .setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    Log.e(TAG, "11111111111")
                    // Taken from the captured list, not mBanners, so title and link match the
                    // clicked image.
                    val bannerBean = bannerData[position]
                    val intent = Intent(mContext, WebActivitiesActivity::class.java)
                    val token = UserInfoMessageManager.getInstance()?.authToken
                    // Users who are not logged in get the login screen and no web page opens.
                    if (!isLogin()) {
                        val intent1 = Intent(mContext, LoginActivity::class.java)
                        startActivity(intent1)
                        return
                    }
                    val userNo = UserInfoMessageManager.getInstance()?.userAuthInfo?.userNo
                    // Appends the query directly: link L, user U and token T give
                    // "L?userNo=U&token=T"; a null value is written as the text "null".
                    val url = bannerBean.link + "?userNo=" + userNo + "&token=" + token
                    intent.putExtra("ACTIVITY_URL", url)
                    intent.putExtra("ACTIVITY_TITLE", bannerBean.title)
                    startActivity(intent)
                }
            })
        // Images are set last, after delay, padding, gravity and listener, and start() runs with
        // that setup.
        requireView().findViewById<HomeBanner>(R.id.banner).setImages(mBanners)
            .setImageLoader(GlideImageLoader()).start()
    }

    private fun getModelInfoByModel(model: String) {
        val map = HashMap<String, Any>()
        map["model"] = model
        val rxManager = RxManager()
        rxManager.add(
            RetrofitService.getInstance().createShowApi().getByModel(map).compose(
                Transformer.io_main()
            ).subscribe({
                localInfo = it.data
                // A null data field fails this type check, so the else branch shows the
                // placeholder.
                if (localInfo is LocalModelInfo) {
                    if (!TextUtils.isEmpty(localInfo?.modelName?.name)) {
                        requireView().findViewById<TextView>(R.id.txt_phone_model).text = "型号: " + localInfo?.modelName?.name
                    }
                    // A null price turns into the string "null" here, which the next check treats
                    // like an empty price.
                    val price = localInfo?.modelInfo?.price.toString()
                    if (!TextUtils.isEmpty(price) && !TextUtils.equals("null", price)) {
                       requireView().findViewById<TextView>(R.id.txt_current_price).text = price
                    } else {
                        requireView().findViewById<TextView>(R.id.txt_current_price).text = "暂无估价"
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.txt_current_price).text = "暂无估价"
                }
            }, object : OnErrorCallBack() {
                override fun error(errorCode: Int, errorMsg: String?) {
                    Log.e(TAG, errorMsg.toString())
                }
            })
        )
    }

    /**
     * The base class inflates this layout id.
     */
    override fun initView(): Int {
        return R.layout.fragment_recovery_whradios
    }

    override fun onDestroyView() {
        // Releases the carousel while the view still exists, before super tears it down.
        view?.findViewById<HomeBanner>(R.id.banner)?.releaseBanner()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // the view may already be gone by the time the fragment is destroyed
        val banner = view?.findViewById<HomeBanner>(R.id.banner)
        banner?.releaseBanner()
    }

    companion object {
        /**
         * Creates a fragment with no arguments.
         */
        fun newInstance(): RecoveryFragment {
            return RecoveryFragment()
        }
    }
}
