/*
 * Shows one listed item fetched by the id in the launching intent, and lets the viewer collect or
 * uncollect it, open its coordinates on a map, or, if the owner, take it off sale from a bottom
 * popup. init sets visibility by ownership, binds the picture adapter to picListData, wires clicks
 * and then requests the detail. upDataUi fills the views and stores geoLocation and isCollect,
 * which onClick reads later. Collect, cancel and take-off calls change local state only after the
 * server responds, and every subscription is added to mRxManager.
 */
package com.sydedex.hgb.ui.mine

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.core.base.BaseActivity
import com.base.core.tools.LogUtil
import com.example.zhouwei.library.CustomPopWindow
import com.tbruyelle.rxpermissions2.RxPermissions
import com.sydedex.hgb.R
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.adapter.TaoGoodsPicListAdapter
import com.sydedex.hgb.ui.mine.bean.TaoGoodBean
import com.sydedex.hgb.util.ToastUtil

import kotlinx.android.synthetic.main.activity_publish_good_detail.*

import org.json.JSONArray

class TaoGoodDetailActivity : BaseActivity(), View.OnClickListener {
    var geoLocation: String? = null
    /**
     * Stays -1 when the "taoGoodId" extra is absent, and is still sent as secondProductId in every
     * request.
     */
    var taoGoodId: Int = -1
    /**
     * 1 means collected and 0 not; the toggle in onClick handles only these two values, so any
     * other does nothing.
     */
    var isCollect = 0
    /**
     * Shared by reference with mAdapter, so upDataUi appends here and then notifies the adapter.
     */
    val picListData = ArrayList<String>()
    var isYours = false//是否是自己宝贝
    lateinit var mAdapter: TaoGoodsPicListAdapter
    /**
     * Assigned only when showPopWin runs, so every dismiss call depends on the popup having been
     * shown first.
     */
    lateinit var mCustomPopWindow: CustomPopWindow
    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.setText("宝贝详情")
        taoGoodId = intent.getIntExtra("taoGoodId", -1)
        isYours = intent.getBooleanExtra("isYours", false)
        // The owner gets the manage button; other viewers get the consult area instead.
        if (isYours) {
            tv_manager.visibility = View.VISIBLE
            rl_zixun.visibility = View.GONE
        } else {
            tv_manager.visibility = View.GONE
            rl_zixun.visibility = View.VISIBLE
        }

        rv_tao_good_pic.layoutManager = LinearLayoutManager(this)
        mAdapter = TaoGoodsPicListAdapter(picListData)
        rv_tao_good_pic.adapter = mAdapter
        // Clicks are wired before the detail arrives, so tapping the map link early finds
        // geoLocation still null and shows the no-location toast.
        initEvent()
        initData()
    }

    private fun initData() {
        val map = HashMap<String, Any>()
        map["secondProductId"] = taoGoodId
        mRxManager.add(
            RetrofitService.getInstance().createShowApi().taoGoodDetail(map)
                .compose(Transformer.io_main())
                .subscribe({
                    upDataUi(it.data)
                }, {
                    // Failures are only logged, so the views keep their layout defaults.
                    LogUtil.d(it.message)
                })
        )
    }

    private fun upDataUi(data: TaoGoodBean?) {
        geoLocation = data?.geoLocation
        GlideUtils.loadCicleImage(data?.avatar, iv_photo)
        tv_owner_name.text = data?.username
        tv_creat_time.text = data?.createTime
        tv_loc.text = data?.productAddress
        // A null data makes the safe call yield null, and toString turns that into the text
        // "null".
        tv_current_price.text = "¥" + data?.currentPrice.toString()
        tv_transport_price.text = "(运费：¥" + data?.transportPrice + ")"
        tv_org_price.text = "原价：" + data?.previousPrice
        good_title.text = data?.productTitle
        tv_good_dec.text = data?.productDecription
        // imageUrl must hold a JSON array of strings, e.g. ["a.jpg","b.jpg"] adds two entries.
        // Each element is cast to String, and entries are appended rather than replacing earlier
        // ones.
        var jsonArray = JSONArray(data?.imageUrl)
        for (i in 0..jsonArray.length() - 1) {
            var photoJson = jsonArray.get(i) as String
            picListData.add(photoJson)
        }
        mAdapter.notifyDataSetChanged()
        // The server flag sets both the toggle state and the matching icon.
        isCollect = data!!.collect
        if (isCollect == 1) {
            iv_collect_status.setImageResource(R.mipmap.is_collect)
        } else {
            iv_collect_status.setImageResource(R.mipmap.not_collect)
        }
    }

    private fun initEvent() {
        tv_manager.setOnClickListener(this)
        ll_shoucang.setOnClickListener(this)
        tv_checkMap.setOnClickListener(this)

    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_manager -> {
                showPopWin()
            }
            R.id.tv_edite -> {
                mCustomPopWindow.dissmiss()
            }
            R.id.tv_put_off -> {
                mCustomPopWindow.dissmiss()
            }
            R.id.ll_shoucang -> {
                when (isCollect) {
                    0 -> {
                        collectTaoGood()
                    }
                    1 -> {
                        cancelCollectTaoGood()
                    }
                }
            }
            R.id.tv_checkMap -> {
                if (geoLocation != null) {
                    // The string is read as "longitude,latitude", e.g. "116.4,39.9" gives jingdu
                    // 116.4 and weidu 39.9. Fewer than two parts shows the no-location toast.
                    var loglat = geoLocation!!.split(",")
                    if (loglat.size < 2) {
                        ToastUtil.showToast(getString(R.string.null_location_info))
                        return
                    }
                    val jingdu = loglat[0].toDouble()//经度
                    val weidu = loglat[1].toDouble()//纬度
                    // Only when both values are positive does the map open. "-0.12,51.5" fails
                    // this check and nothing happens, with no toast.
                    if (jingdu > 0 && weidu > 0) {
                        //检测定位权限是否打开
                        var rxPermissions = RxPermissions(this)
                        mRxManager.add(
                            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .subscribe({
                                    // The request emits true when the permission is granted; the
                                    // map then receives both coordinates as extras.
                                    if (it!!) {
                                        var intent = Intent(this, MapActivity::class.java)
                                        intent.putExtra("jingdu", jingdu)
                                        intent.putExtra("weidu", weidu)
                                        startActivity(intent)
                                    } else {
                                        ToastUtil.showToast(getString(R.string.no_location_permission))
                                    }
                                })
                        )
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.null_location_info))
                }
            }
        }
    }

    private fun cancelCollectTaoGood() {
        val map = HashMap<String, Any>()
        map["secondProductId"] = taoGoodId
        mRxManager.add(
            RetrofitService.getInstance().createShowApi().cancelCollectTaoGood(map)
                .compose(Transformer.io_main())
                .subscribe({
                    // The icon and flag flip only after the call succeeds, so a failed request
                    // leaves the old state shown.
                    isCollect = 0
                    iv_collect_status.setImageResource(R.mipmap.not_collect)
                }, {
                    LogUtil.d(it.message)
                })
        )
    }

    private fun collectTaoGood() {
        val map = HashMap<String, Any>()
        map["secondProductId"] = taoGoodId
        mRxManager.add(
            RetrofitService.getInstance().createShowApi().collectTaoGood(map)
                .compose(Transformer.io_main())
                .subscribe({
                    isCollect = 1
                    iv_collect_status.setImageResource(R.mipmap.is_collect)
                }, {
                    LogUtil.d(it.message)
                })
        )
    }

    private fun showPopWin() {
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.invoice_window_layout, null);
        // Each call inflates a fresh view and builds a new window, then keeps it so that later
        // code can dismiss it.
        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(contentView)
            .enableBackgroundDark(true)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
            .showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Each listener switches on the id of its own view, so this one matches nothing that acts,
        // and only tv_put_off calls putOffTaoGood.
        contentView.findViewById<View>(R.id.tv_edite).setOnClickListener {
            when (it.id) {
                R.id.tv_edite -> {//编辑
                }
                R.id.tv_put_off -> {
                    putOffTaoGood()
                }
            }

        };
        contentView.findViewById<View>(R.id.tv_put_off).setOnClickListener {
            when (it.id) {
                R.id.tv_edite -> {//编辑
                }
                R.id.tv_put_off -> {
                    putOffTaoGood()
                }
            }

        };
    }

    private fun putOffTaoGood() {
        val map = java.util.HashMap<String, Any>()
        map["secondProductId"] = taoGoodId
        // The request sends the item id together with status 2.
        map["status"] = 2
        mRxManager.add(
            RetrofitService.getInstance().createShowApi().upOrDownTaoGood(map)
                .compose(Transformer.io_main())
                .subscribe({
                    // The popup closes and the screen finishes only when the response data is
                    // true; false leaves the popup open.
                    if (it.data) {
                        mCustomPopWindow.dissmiss();
                        finish()
                    }
                }, {
                    LogUtil.d(it.message)
                })
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_publish_good_detail
    }
}
