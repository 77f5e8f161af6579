/*
 * Shows a 2D AMap map that either pins a coordinate passed in the launching intent or follows the
 * device's live position. onCreate styles the map and registers this activity as the map's
 * location source. It then takes one of two paths: a positive "jingdu" extra places a fixed
 * draggable marker, and otherwise location() starts a continuous location client whose results
 * come back through onLocationChanged. The map hands over its listener in activate and takes it
 * back in deactivate, and onLocationChanged pushes only the first good fix through it. Each
 * activity lifecycle callback is forwarded to the MapView.
 */
package com.sydedex.hgb.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.base.core.base.BaseActivity
import com.base.core.tools.LogUtil
import com.sydedex.hgb.R
import kotlinx.android.synthetic.main.activity_map.*

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Serves as the map's location source and as the location client's listener, so both kinds of
 * callback land in this one class.
 */
class MapActivity : BaseActivity(), LocationSource, AMapLocationListener {

    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text = ("定位")
    }


    /**
     * Assigned in onCreate right after the MapView is created; any use before that throws because
     * it is lateinit.
     */
    private lateinit var aMap: AMap
    /**
     * Set by the map in activate and cleared in deactivate; while it is null, nothing is forwarded
     * to the location layer.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null//定位监听器
    private var mLocationClient: AMapLocationClient? = null //定位发起端
    private var mLocationOption: AMapLocationClientOption? = null//定位参数
    /**
     * Guards the one-time camera move and address toast so they happen only on the first
     * successful fix.
     */
    private var isFirstLoc = true // 是否为首次定位


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView must receive onCreate before its map is read on the next line.
        mv_map.onCreate(savedInstanceState)
        aMap = mv_map.map
        val mUiSettings = aMap.uiSettings//实例化UiSettings类对象
        //初始化地图
        setUpMap()
        aMap.setLocationSource(this) //设置定位资源
        mUiSettings.isMyLocationButtonEnabled = true
        aMap.isMyLocationEnabled = true //显示定位层并且可以触发定位
        // Both extras default to 0.0 when absent, so a missing, zero or negative "jingdu" selects
        // live location instead of a fixed pin.
        val jingdu = intent.getDoubleExtra("jingdu", 0.0)
        val weidu = intent.getDoubleExtra("weidu", 0.0)
        if (jingdu > 0) {
            // The "weidu" value is passed first and becomes the latitude. For jingdu 116.4 and
            // weidu 39.9, the marker sits at LatLng(39.9, 116.4) at zoom 19, and no location
            // client is started.
            initMapByLat(weidu, jingdu)
        } else {
            location()
        }
    }

    /**
     * Builds the LatLng with its first argument as latitude and its second as longitude.
     */
    private fun initMapByLat(jingdu: Double, weidu: Double) {
        val latLng = LatLng(jingdu, weidu)
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19.0f))
        val marker = MarkerOptions()
        marker.position(latLng)
        marker.draggable(true)//设置Marker可拖动
        marker.icon(
            BitmapDescriptorFactory
                .fromResource(R.mipmap.poi_marker_pressed)
        )
        aMap.addMarker(marker)
    }

    /**
     * 设置一些amap的属性
     */
    private fun setUpMap() {
        //自定义系统定位蓝点
        val myLocationStyle = MyLocationStyle()
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.
                fromResource(R.mipmap.poi_marker_pressed)
        )
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.BLACK)
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 100, 0, 180))
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1f)
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle)

        aMap.setLocationSource(this)
        val mUiSettings = aMap.uiSettings//实例化UiSettings类对象
        mUiSettings.isMyLocationButtonEnabled = true//显示定位按钮
        aMap.isMyLocationEnabled = true//显示定位层并且可以触发定位
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_map
    }


    /**
     * 激活定位
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        // Keeps the map's listener so that onLocationChanged can hand a fix to the blue-dot layer.
        mListener = listener!!
    }

    /**
     * 开始定位
     *
     */
    private fun location() {
        //初始化定位
        mLocationClient = AMapLocationClient(applicationContext)
        //设置定位回调监听
        mLocationClient?.setLocationListener(this)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为高精度模式
        mLocationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // 设置返回逆地理地址信息
        mLocationOption?.setNeedAddress(true)
        // 设置为连续定位
        mLocationOption?.setOnceLocation(false)

        //设置主动刷新WIFI
        mLocationOption?.setWifiActiveScan(true)

        // 设置不允许模拟位置
        mLocationOption?.setMockEnable(false)

        // 设置定位间隔，单位毫秒
        mLocationOption?.setInterval(2000)

        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient?.startLocation()
    }




    override fun onDestroy() {
        super.onDestroy()
        mv_map.onDestroy()

        // mLocationClient is created only by location(), so on the fixed-marker path it stays null
        // and this block is skipped.
        if (null != mLocationClient) {

            mLocationClient?.stopLocation()//停止定位

            mLocationClient?.onDestroy()//销毁定位客户端。

        }
    }

    override fun onResume() {
        super.onResume()
        // The MapView needs each lifecycle call forwarded from the activity to keep rendering
        // correctly.
        mv_map.onResume()
    }

    override fun onPause() {
        super.onPause()
        mv_map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the map state in the bundle that onCreate later passes back to mv_map.onCreate.
        mv_map.onSaveInstanceState(outState)
    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        // After this, the mListener?. call in onLocationChanged does nothing.
        mListener = null
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (null != aMapLocation) {
            // An errorCode of 0 marks a successful fix, and any other value goes to the error
            // branch.
            if (aMapLocation.errorCode == 0) {

                //定位成功回调信息
                aMapLocation.locationType//获取当前定位结果来源
                aMapLocation.latitude//获取纬度
                aMapLocation.longitude//获取经度
                aMapLocation.accuracy//获取精度信息
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(aMapLocation.time)
                df.format(date)//定位时间
                aMapLocation.address //地址
                aMapLocation.country//国家信息
                aMapLocation.province//省信息
                aMapLocation.city//城市信息
                aMapLocation.district//城区信息
                aMapLocation.street//街道信息
                aMapLocation.streetNum//街道门牌号信息
                aMapLocation.cityCode//城市编码
                aMapLocation.adCode//地区编码


                // Runs only on the first successful fix. Because the client reports every 2000 ms,
                // later fixes still reach this method but change nothing on screen.
                if (isFirstLoc) {
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17f))
                    //将地图移动到定位点
                    aMap.moveCamera(
                        CameraUpdateFactory.changeLatLng(LatLng(aMapLocation.latitude,
                            aMapLocation.longitude)))
                    //点击定位按钮 能够将地图的中心移动到定位点
                    mListener?.onLocationChanged(aMapLocation)
                    // Joins the address parts with no separators, from country down to street
                    // number, for the toast.
                    val buffer = StringBuffer()
                    buffer.append((aMapLocation.country + aMapLocation.province + aMapLocation.city +
                            aMapLocation.district + aMapLocation.street + aMapLocation.streetNum))
                    Toast.makeText(applicationContext, buffer.toString(), Toast.LENGTH_LONG).show()

                    // Cleared after the toast so that later callbacks skip this block.
                    isFirstLoc = false
                }

            } else {

                //显示错误信息ErrCode是错误码，errInfo是错误信息
                LogUtil.e("location Error, ErrCode:"

                        + aMapLocation.errorCode + ", errInfo:"

                        + aMapLocation.errorInfo)
                // Shown on every failed callback, so with continuous updates it can repeat at each
                // interval.
                Toast.makeText(applicationContext, "定位失败", Toast.LENGTH_LONG).show()

            }
        }
    }
}
