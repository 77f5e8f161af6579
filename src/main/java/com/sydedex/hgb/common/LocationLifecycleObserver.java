/*
 * Lifecycle-driven wrapper around the AMap location client. When its owner reaches ON_CREATE,
 * start builds a client that requests battery-saving fixes with address data every 2000 ms; on
 * ON_DESTROY, destrory stops and releases it. Each fix arrives in onLocationChanged, which hands
 * province, city, longitude and latitude to the listener only for the first successful fix. Later
 * fixes keep coming until destroy but are not passed on, and failures are only logged. The
 * observer must be added to a Lifecycle, or neither method ever runs.
 */
package com.sydedex.hgb.common;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *高德定位
 */
public class LocationLifecycleObserver implements LifecycleObserver, AMapLocationListener {
    private static final String TAG = LocationLifecycleObserver.class.getSimpleName();
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Package-private and may be null; the callback checks it before each use.
     */
    LocationInfoListener locationInfoListener;
    /**
     * Cleared after the first successful fix and never reset, so each instance reports at most
     * once, even if no listener was set at that moment.
     */
    private boolean isFirstLoc = true;
    private Context context;

    public LocationLifecycleObserver(Context context, LocationInfoListener locationInfoListener) {
        this.context = context;
        this.locationInfoListener = locationInfoListener;
    }

    /**
     * If the observer is added after its owner was created, the Lifecycle replays ON_CREATE, so
     * start still runs once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void start() {
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored without logging.
        if (amapLocation != null) {
            // Error code 0 marks success. Any other code takes the logging branch and leaves
            // isFirstLoc untouched, so the first later success is still reported.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                double lat = amapLocation.getLatitude();//获取纬度
                double lon = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCountry();//国家信息
                String province = amapLocation.getProvince();//省信息
                String city = amapLocation.getCity();//城市信息
                String district = amapLocation.getDistrict();//城区信息
                String street = amapLocation.getStreet();//街道信息
                String streetNum = amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                StringBuilder sb = new StringBuilder();
                sb.append(lon).append(",").append(lat);

                if (isFirstLoc) {
                    if (locationInfoListener != null) {
                        // Coordinates pass longitude first: a fix at latitude 39.9, longitude
                        // 116.4 arrives as lon 116.4, lat 39.9.
                        locationInfoListener.locationInfo(province, city, lon, lat);
                    }
                    isFirstLoc = false;
                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("高德定位", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 关闭定位
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destrory() {
        Log.e(TAG, "销毁了");
        // Both null checks cover ON_DESTROY without a prior ON_CREATE; stopLocation runs before
        // onDestroy releases the client.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Receives province and city, then longitude before latitude, at most once per observer.
     */
    public interface LocationInfoListener {
        void locationInfo(String provinve, String city, double lon, double lat);
    }

}
