/*
 * Shows an AMap 2D map with a my-location layer fed by an AMapLocationClient. init passes the
 * saved state to the MapView, fetches the AMap once, applies a location style, and then setUpMap
 * applies a second style, registers the activity as the map's LocationSource and turns the
 * location layer on. Under the LocationSource contract the map calls activate, which creates and
 * starts a high-accuracy location client. That client reports to onLocationChanged, which passes a
 * fix to the map's listener only when its error code is 0. deactivate, also run from onPause,
 * stops and destroys the client, and the other lifecycle methods are forwarded to the MapView.
 */
package com.sydedex.hgb.ui.map;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.base.core.base.BaseActivity;
import com.sydedex.hgb.R;

public class GaodeMapActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.map)
    MapView mMapView;
    AMap aMap;
    MyLocationStyle myLocationStyle;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Fetches the map only while aMap is null, so later calls reuse the same instance. It must run
     * after mMapView.onCreate, which init guarantees.
     */
    private void initAmap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }

    /**
     * The local myLocationStyle shadows the field of the same name. init calls this after
     * initLocationStyle, so the style built here is the last one passed to setMyLocationStyle.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_sign_circle));//设置定位蓝点图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the source makes the map call activate and deactivate
        // below, instead of locating on its own.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }
    /**
     * Builds the style kept in the field, with a 2000 ms interval, and installs a listener that
     * only logs each reported position.
     */
    private void initLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.myLocationType(0);

        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_sign_circle);
        myLocationStyle.myLocationIcon(bitmapDescriptor);//设置自定义定位蓝点图标
        myLocationStyle.anchor(39.907776f, 116.24752f);//设置定位蓝点图标的锚点
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                Log.e("定位成功", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mBaseToolbarTitle.setText("定位");
        // The MapView must receive onCreate before getMap is called and before either style is
        // applied, so this stays the first map call.
        mMapView.onCreate(savedInstanceState);
        initAmap();
        initLocationStyle();
        setUpMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gaode_map;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops and releases the location client whenever the screen leaves the foreground.
        // Because deactivate nulls mlocationClient, the next activate builds a fresh client.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Results are dropped unless the map has an active listener, which holds only between
        // activate and deactivate. A non-zero error code is logged with its info and not shown on
        // the map.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is created and started only when
        // none exists, so repeated activate calls share one running client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first so that any result arriving late is ignored by the null
        // check in onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


}
