/*
 * Wraps one AMap location client in a lazily created singleton that delivers one high-accuracy fix
 * at a time to a caller-supplied listener. The first getInstance configures the client and
 * registers this object as its listener. startLocation stores the caller's listener and starts the
 * client, and onLocationChanged forwards a result whose error code is zero and then stops the
 * client, which clears the listener. The client and listener fields are shared by every caller, so
 * a second startLocation before a result arrives replaces the first caller's listener.
 * destroyLocation must come last, because it nulls the client that startLocation and stopLocation
 * use.
 */
package com.sydedex.hgb.util;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sydedex.hgb.base.BaseApplication;

/**
 * 定位工具类
 *
 */

public class LocationUtil implements AMapLocationListener {

    /**
     * Set by startLocation and cleared by stopLocation, so it is non-null only while a request is
     * pending.
     */
    private OnLocationListener locationListener;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Private, so the holder below is the only place an instance is built.
     */
    private LocationUtil() {
        initLocation();
    }

    /**
     * The JVM initializes this nested class only on the first getInstance, and class
     * initialization is thread-safe, so exactly one client is created, and only when first needed.
     */
    private static class LocationUtilHolder {
        private static final LocationUtil INSTANCE = new LocationUtil();
    }

    public static LocationUtil getInstance() {
        return LocationUtilHolder.INSTANCE;
    }

    /**
     * 定位初始化
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(BaseApplication.getAppContenxt());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        mLocationOption.setOnceLocationLatest(true);
        // 设置参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.i("LocationUtil", "onLocationChanged: " + aMapLocation.toString());
        // A result with a non-zero error code is dropped for the caller, and the log line above is
        // the only trace of it; the stop below still runs.
        if (locationListener != null && aMapLocation.getErrorCode() == 0) {
            locationListener.onLocation(
                    aMapLocation.getProvince(),
                    aMapLocation.getCity(),
                    aMapLocation.getDistrict(),
                    aMapLocation.getLatitude(),
                    aMapLocation.getLongitude()
            );
        }

        // Stopping after every result means each startLocation delivers at most a single callback,
        // matching the once-latest option set in initLocation.
        stopLocation();
    }

    /**
     * 开始定位
     */
    public void startLocation(OnLocationListener locationListener) {
        this.locationListener = locationListener;
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Nulling the listener first means any callback arriving after this is not forwarded.
        locationListener = null;
        mLocationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // After this the singleton keeps a null client, and the instance is never rebuilt because
        // the holder has already run.
        mLocationClient.onDestroy();
        mLocationClient = null;
        mLocationOption = null;
    }

    public interface OnLocationListener {
        /**
         * 定位完成
         *
         * @param province  省
         * @param city      市
         * @param district  区
         * @param latitude  纬度
         * @param longitude 经度
         */
        void onLocation(String province, String city, String district, double latitude, double longitude);
    }

}
