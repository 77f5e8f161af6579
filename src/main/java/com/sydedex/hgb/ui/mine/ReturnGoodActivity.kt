/*
 * Runs the form for an after-sale request on one ordered good: a return or a warranty claim,
 * chosen by an int extra. The good comes from a parcelable extra or, when a sequence number is
 * passed, from a fetch of finished orders. The user sets a quantity, picks a reason from a bottom
 * popup, types a message and attaches up to nine photos held in mSelected. On submit, the photos
 * are compressed off the main thread and uploaded, and their returned URLs are then sent with the
 * form fields by publish. Requests go through addDispose, and the loading dialog is shown and
 * hidden around them.
 */
package com.sydedex.hgb.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.core.tools.ActManager
import com.base.core.tools.CommonUtils
import com.base.core.tools.MyGlideEngine
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.common.JsonParseUtils
import com.sydedex.hgb.event.IntEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.adapter.ApplyReasonAdapter
import com.sydedex.hgb.ui.mine.bean.AfterSaleGoodInfo
import com.sydedex.hgb.util.OnErrorCallBack
import com.sydedex.hgb.view.TitleView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * 退换货
 */
class ReturnGoodActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read from the "salesClassfiy" extra and sent unchanged as "afterType" in publish.
     */
    var classify: Int = 0 //1=质保，2=售后退货
    private var mCustomPopWindow: CustomPopWindow? = null
    internal var picAdapter: BaseQuickAdapter<*, *>? = null
    private var reasonAdapter: ApplyReasonAdapter? = null
    /**
     * Filled by initData only for classify 1 or 2; for any other value it stays null, and the
     * reason popup gets a null list.
     */
    private var reasonList: List<String>? = null
    /**
     * Required by submit, which returns silently while it is null, and by publish, which
     * dereferences it with !!.
     */
    private var saleGoodInfo: AfterSaleGoodInfo? = null

    var currentPic = -1

    override fun initView(): Int {
        return R.layout.activity_good_return
    }

    override fun initData() {
        findViewById<TitleView>(R.id.title_view).setFinishClickListener(this)
        // Sets the title and the fixed reason labels: six for classify 2 and three for classify 1.
        classify = intent.getIntExtra("salesClassfiy", 0)
        when (classify) {
            2 -> {
                findViewById<TitleView>(R.id.title_view).setTitleText(resources.getString(R.string.sales_return))
                var reasonStrs = arrayOf("缺少件", "质量问题", "发错货", "商品损坏", "商品与页面描述不符", "其它")
                reasonList = arrayListOf<String>(*reasonStrs)
            }
            1 -> {
                findViewById<TitleView>(R.id.title_view).setTitleText(resources.getString(R.string.maintain))
                var reasonStrs = arrayOf("质保期外问题", "商品故障", "其它")
                reasonList = arrayListOf<String>(*reasonStrs)
            }
        }
        // A parcelable good is taken first; a non-empty "sequenceNbr" extra then triggers a lookup
        // that may replace it.
        saleGoodInfo = intent.getParcelableExtra("SALE_GOOD_INFO")
        var order_sequenceNbr = intent.getStringExtra("sequenceNbr")
        if (TextUtils.isEmpty(order_sequenceNbr)) {
            initGoodInfo()
        } else {
            showLoadingDialog()
            val map = HashMap<String, Any>()
            // Fetches every finished order and picks the one whose sequenceNbr, turned into a
            // string, equals the extra. If none matches, the form is never filled and saleGoodInfo
            // keeps the parcelable value. A network error is only logged.
            addDispose(RetrofitService.getInstance().createShowApi().getAllFinishedOrder(map).compose(Transformer.io_main())
                    .subscribe({ listBaseBean ->
                        hideLoadingDialog()
                        if (listBaseBean.code == 200 && listBaseBean.data != null) {
                            for (afterSaleGoodInfo in listBaseBean.data) {
                                if (TextUtils.equals(order_sequenceNbr, afterSaleGoodInfo.sequenceNbr.toString())) {
                                    saleGoodInfo = afterSaleGoodInfo
                                    initGoodInfo()
                                    break
                                }
                            }
                        } else {
                            showToast(listBaseBean.msg)
                        }
                    }, object : OnErrorCallBack() {
                        override fun error(errorCode: Int, errorMsg: String?) {
                            hideLoadingDialog()
                            Log.e(TAG, errorMsg.toString())
                        }
                    }))
        }
        // Runs right after the request is started, without waiting for it, so the photo list and
        // the buttons are ready before any response fills in the good.
        initPhotoAdapter()
        findViewById<RelativeLayout>(R.id.rl_jia).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_jian).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_apply_reason).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_tack_pic).setOnClickListener(this)
        findViewById<TextView>(R.id.submit).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            com.cyrevex.hgb.R.id.rl_jia -> {
                val tvNum = findViewById<TextView>(R.id.tv_num)
                // toInt throws if tv_num does not hold a plain integer, so the layout must start
                // it with a number such as 1.
                var num = tvNum.text.toString().toInt()
                // The quantity is capped at afterNum on the plus side. The minus branch stops
                // at 1.
                if (num < (saleGoodInfo?.afterNum ?: 0)) {
                    num += 1
                    findViewById<TextView>(R.id.tv_num).setText(num.toString())
                    findViewById<TextView>(R.id.tv_apply_num).setText("申请数量：" + num)
                }
            }
            com.cyrevex.hgb.R.id.rl_jian -> {
                val tvNum = findViewById<TextView>(R.id.tv_num)
                var num = tvNum.text.toString().toInt()

                if (num > 1) {
                    num -= 1
                    findViewById<TextView>(R.id.tv_num).setText(num.toString())
                    findViewById<TextView>(R.id.tv_apply_num).setText("申请数量：" + num)
                }
            }
            com.cyrevex.hgb.R.id.iv_apply_reason -> {
                KeyboardUtils.hideSoftInput(this)
                showPopWin()
            }
            com.cyrevex.hgb.R.id.ll_tack_pic -> {
                //判断当前权限是否开启
                if (mSelected.size < 9) upLoadPhoto()
            }
            com.cyrevex.hgb.R.id.submit -> submit()
        }
    }


    private fun initGoodInfo() {
        // Does nothing while saleGoodInfo is null. This is the case when the order lookup found no
        // match.
        saleGoodInfo?.let {
            findViewById<TextView>(R.id.iv_good_name).setText(it.commodity.title)
            findViewById<TextView>(R.id.tv_order_good_num).setText(it.afterNum.toString())
            var stock = it.stock
            if (stock != null) {
                findViewById<TextView>(R.id.tv_order_good_price).setText("¥ " + stock?.salesPrice.toString())
                // When both stock and commodity are present, the commodity image below is the last
                // request on the same ImageView. Glide drops the earlier request for that target,
                // so the commodity image is the one shown.
                Glide.with(mContext).load(stock?.image).into(findViewById<ImageView>(R.id.iv_goods_pic))
            }
            var commodity = it.commodity
            if (commodity != null) {
                var pic0Url = JsonParseUtils().parseFirstUrl(commodity.images)
                Glide.with(this).load(pic0Url).into(findViewById<ImageView>(R.id.iv_goods_pic))

            }
            // With afterNum of 1 or less, the plus and minus controls are hidden, and the count
            // stays at the layout's value.
            if (it.afterNum <= 1) {
                findViewById<LinearLayout>(R.id.ll_updown).setVisibility(View.GONE)
            }
        }
    }

    //显示PopuWindow
    private fun showPopWin() {
        // A fresh adapter and popup are built on every call, so the highlighted row starts from
        // the adapter's default each time.
        val view = LayoutInflater.from(this).inflate(R.layout.good_trable_list, null)
        val rcv = view.findViewById<RecyclerView>(R.id.rcv)
        rcv.layoutManager = LinearLayoutManager(this)
        //设置适配器
        reasonAdapter = ApplyReasonAdapter(reasonList)
        rcv.adapter = reasonAdapter
        // The tapped label goes into tv_apply_reason, which submit checks and publish sends as
        // "reason". Then the popup is closed.
        reasonAdapter!!.setOnItemClickListener { baseQuickAdapter, v, i ->
            findViewById<TextView>(R.id.tv_apply_reason).setText(reasonList?.get(i))
            reasonAdapter!!.updatePosition(i)
            mCustomPopWindow!!.dissmiss()
        }
        val context = this
        //创建并显示popWindow
        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .enableOutsideTouchableDissmiss(true)?.enableBackgroundDark(true)?.setBgDarkAlpha(0.5f)
                ?.size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                ?.create()
        // Posting to the root view delays the show until the view is attached, so the popup has a
        // window token to anchor to.
        findViewById<LinearLayout>(R.id.ll_good_return_root).post {
            mCustomPopWindow!!.showAtLocation(findViewById(R.id.ll_good_return_root), Gravity.BOTTOM, 0, 0)
        }
    }


    private fun upLoadPhoto() {
        // RxPermissions emits true only if every requested permission is granted; otherwise a
        // toast is shown and no picker opens.
        addDispose(RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { aBoolean ->
            if (aBoolean) {
                // With six photos already chosen, maxSelectable becomes 3, so the total never
                // passes nine. The chosen paths come back in onActivityResult under
                // REQUEST_CAMERA_CODE.
                Matisse.from(this) //照片视频全部显示
                        .choose(MimeType.ofAll())//自定义选择选项
                        .countable(true) //true:选中后显示数字;false:选中后显示对号
                        .maxSelectable(9 - mSelected.size) //总共最多选择9张
                        .capture(true) //显示相机
                        .captureStrategy(CaptureStrategy(true, "com.sydedex.hgb.fileprovider")).gridExpectedSize(resources.getDimensionPixelSize(R.dimen.test)) //需要和FileProvider的authorities对应
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) //图像选择和预览活动所需的方向
                        .thumbnailScale(0.8f) //缩放比例
                        .imageEngine(MyGlideEngine()) //Glide(图片引擎)加载引擎
                        .showPreview(true) //是否显示预览
                        .forResult(REQUEST_CAMERA_CODE)
            } else {
                showToast(R.string.no_write_permission)
            }
        })
    }

    private fun submit() {
        // Checks run in order: a missing good, then an empty message, then an empty reason. Each
        // failure stops the submit before any request is made.
        if (saleGoodInfo == null) return
        var msg_det = findViewById<EditText>(R.id.et_msg).text.toString().trim();
        if (TextUtils.isEmpty(msg_det)) {
            showToast("请填写售后服务具体原因")
            return
        }

        var apply_reason = findViewById<TextView>(R.id.tv_apply_reason).text.toString()
        if (TextUtils.isEmpty(apply_reason.trim())) {
            showToast("请选择申请原因")
            return
        }
        // With no photos, the form is published at once with an empty images string and no upload
        // step.
        if (mSelected.size == 0) {
            publish(msg_det, "")
            return
        }
        showLoadingDialog()
        val observable = Observable.create(ObservableOnSubscribe<Map<String, RequestBody>> { emitter ->
            val param = HashMap<String, RequestBody>()
            for (i in mSelected.indices) {
                //压缩
                val compressImageToFile = CommonUtils.compressImageToFile(mSelected[i], 150)
                val fileBody = RequestBody.create(MediaType.parse("image/*"), compressImageToFile)
                val url = "files\"; filename=\"" + compressImageToFile.name
                param[url] = fileBody
            }
            //将数据分发出去
            emitter.onNext(param)
        })

        // Compression runs on a new thread, and the map comes back to the main thread to start the
        // upload.
        addDispose(observable.subscribeOn(Schedulers.newThread()) //子线程中压缩图片
                .observeOn(AndroidSchedulers.mainThread()) //主线程更新ui
                .subscribe(Consumer {
                    var imgHttpPaths = ArrayList<String>()
                    addDispose(RetrofitService.getInstance().createShowApi().uploadFiles(it)
                            .compose(Transformer.io_main())
                            .subscribe({ returnInfo ->
                                var indexS = 0
                                // Copies each returned objectUrl in response order. Gson then
                                // turns the list into a JSON array string for the "images" field.
                                while (indexS < returnInfo.data.size) {
                                    var httpPath = returnInfo.data.get(indexS)
                                    imgHttpPaths.add(httpPath.objectUrl)
                                    indexS++
                                }
                                var picUrls = Gson().toJson(imgHttpPaths)
                                publish(msg_det, picUrls)
                            }, object : OnErrorCallBack() {
                                // An upload failure only hides the dialog, so the form stays open
                                // and can be submitted again.
                                override fun error(errorCode: Int, errorMsg: String?) {
                                    hideLoadingDialog()
                                }
                            }))
                }));
    }

    internal fun publish(msg:String,imageUrls:String) {
        val map = HashMap<String, Any>()
        map["afterType"] = classify
        map["msg"] = msg
        // The count is sent as the text of tv_num, a string, and not as an int.
        map["num"] = findViewById<TextView>(R.id.tv_num).text.toString()
        map["reason"] = findViewById<TextView>(R.id.tv_apply_reason).text.toString().trim()
        // Safe to dereference here only because both callers come through submit, which has
        // already checked saleGoodInfo.
        val sequenceNbr = saleGoodInfo!!.sequenceNbr
        map["sequenceNbr"] = sequenceNbr
        map["images"] = imageUrls
        addDispose(RetrofitService.getInstance().createShowApi().addAfterState(map).compose(Transformer.io_main()).subscribe({ stringBaseBean ->
            hideLoadingDialog()
            // On success, the earlier ChooseHandleTypeActivity is closed, and IntEvent(1) is
            // posted for any listener. Then this screen finishes.
            if (200 == stringBaseBean.code) {
                showToast("申请成功")
                ActManager.getAppManager().finishActivity(ChooseHandleTypeActivity::class.java)
                EventBus.getDefault().post(IntEvent(1))
                this@ReturnGoodActivity.finish()
            } else {
                showToast(stringBaseBean.msg)
            }
        }, object : OnErrorCallBack() {
            override fun error(errorCode: Int, errorMsg: String?) {
                hideLoadingDialog()
            }
        }))
    }

    /**
     * The photo adapter is given this same list instance, so every add or remove here is shown
     * after a notifyDataSetChanged.
     */
    internal var mSelected: ArrayList<String> = ArrayList()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Paths are added only for an OK result with this request code and a non-empty selection.
        // A cancelled picker leaves the list as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA_CODE && Matisse.obtainPathResult(data).size > 0) {
            mSelected.addAll(Matisse.obtainPathResult(data))
            picAdapter?.notifyDataSetChanged()
        }
    }

    private fun initPhotoAdapter() {
        // Each row loads its path into iv_pic and wires a close button that removes that path from
        // mSelected.
        picAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chooise_pic_item, mSelected) {
            override fun convert(helper: BaseViewHolder, item: String) {
                Glide.with(mContext).load(item).into(helper.getView<View>(R.id.iv_pic) as ImageView)
                var iv_close = helper.getView<ImageView>(com.cyrevex.hgb.R.id.iv_close)
                // Binding re-enables the button. The click handler disables it at once, so quick
                // repeat taps do nothing until the list is redrawn.
                iv_close.isEnabled = true
                iv_close.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        iv_close.isEnabled = false
                        var iterator = mSelected.iterator()
                        // Removes every entry equal to this path, so a photo picked twice drops
                        // out completely with one tap.
                        while (iterator.hasNext()) {
                            var photoPath = iterator.next()
                            if (item.equals(photoPath)) {
                                iterator.remove()
                            }
                        }
                        picAdapter?.notifyDataSetChanged()
                    }
                })
            }
        }
        picAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // Opens a full preview of the tapped photo, passing its path as the "iv_pre"
                // extra.
                var intent = Intent(this@ReturnGoodActivity, PhotoPreActivity::class.java)
                intent.putExtra("iv_pre", mSelected[position])
                startActivity(intent)
            }
        })
        var llm = LinearLayoutManager(this)
        // The photo strip scrolls sideways, so up to nine thumbnails fit in one row.
        llm.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcv_pic).layoutManager = llm
        findViewById<RecyclerView>(R.id.rcv_pic).adapter = picAdapter
    }

    companion object {
        /**
         * Used both when opening the Matisse picker and when matching its result in
         * onActivityResult.
         */
        const val REQUEST_CAMERA_CODE = 10
    }
}
