/*
 * Gets the user's coarse location to the server after sign-in. getLocation and triggerLocation
 * request ACCESS_COARSE_LOCATION through RxPermissions and, on grant, start a
 * LocationLifecycleObserver whose callback hands the fix to submitLocation, which uploads it with
 * app-install flags and the local IP. triggerLocation first queries auth info and only proceeds
 * when the stored geoLocation is empty; its denial path uses a preference flag so the settings
 * dialog appears only after a repeated hard denial. loginTriggerLocation runs the same query but
 * always ends in login(), sometimes broadcasting SHOW_SETTING_LOCATION. All subscriptions go into
 * rxManager, and clear tears down the dialog and observer.
 */
package com.sydedex.hgb.ui.login;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import com.base.core.messenger.Messenger;
import com.base.core.tools.SPUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.base.Singleton;
import com.sydedex.hgb.common.LocationLifecycleObserver;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.BasePresenter;
import com.sydedex.hgb.presenter.OpenPermissionsListener;
import com.sydedex.hgb.ui.bean.UserAuthInfo;
import com.sydedex.hgb.ui.dialog.SettingLocationDialog;

import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LocationOpenPresenter extends BasePresenter implements LifecycleObserver {

    static final String TAG = LocationOpenPresenter.class.getSimpleName();
    /**
     * The activity hosts permission requests, location observers and dialogs, and is finished by
     * login().
     */
    private Activity mActivity;
    private LocationLifecycleObserver locationLifecycleObserver;
    private SettingLocationDialog settingLocationDialog;
    private OpenPermissionsListener openPermissionsListener;
    /**
     * Set by loginTriggerLocation and read by login(), so login() saves whichever number was
     * passed last.
     */
    private String mobile;

    public LocationOpenPresenter(Activity activity, OpenPermissionsListener openPermissionsListener) {
        this.mActivity = activity;
        this.openPermissionsListener = openPermissionsListener;
    }

    /*
    * 简单触发权限弹框
    * */
    public void getLocation() {
        // request emits one combined boolean; on grant a new observer is started and its callback
        // uploads the fix, otherwise only a log line is written.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxManager.add(rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean) {
                // 如果用户同意了访问位置的权限，则执行获取位置的方法
                locationLifecycleObserver = new LocationLifecycleObserver(mActivity, new LocationLifecycleObserver.LocationInfoListener() {
                    @Override
                    public void locationInfo(String address, String provider, double altitude, double latitude) {
                        // The two doubles are joined with a comma, e.g. 116.4 and 39.9 give
                        // "116.4,39.9".
                        String locationpoit = altitude + "," + latitude;
                        submitLocation(locationpoit);
                        Log.e(TAG, "获取到了---  location "+locationpoit);

                    }
                });
                locationLifecycleObserver.start();
            } else {
                Log.e(TAG, "-----------");
            }
        }));
    }



    /**
     * 触发权限请求
     */
    public void triggerLocation() {
        // The auth query is sent with an empty parameter map.
        Map<String, Object> map = new HashMap<>();
        rxManager.add(RetrofitService.getInstance().
                createShowApi().getUserAuthtication(map).compose(Transformer.io_main()).subscribe(userAuthInfoBaseBean -> {
            // The auth info is stored globally before any check, and permission is only requested
            // when auth succeeded and the server holds no geoLocation.
            UserInfoMessageManager.getInstance().setUserAuthInfo(userAuthInfoBaseBean.getData());
            UserAuthInfo userAuthInfo = userAuthInfoBaseBean.getData();
            if (userAuthInfo.isAuthSuccess()) {
                String geoLocation = userAuthInfo.getGeoLocation();
                if (TextUtils.isEmpty(geoLocation)) {
                    // 先去判断有无权限
                    Log.e(TAG, "先去判断有无权限");
                    RxPermissions rxPermissions = new RxPermissions(mActivity);
                    // requestEach emits a Permission carrying the granted and
                    // shouldShowRequestPermissionRationale flags used below.
                    rxManager.add(rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    // `permission.name` is granted !
                                    Log.e(TAG, permission.name + " is granted.");
                                    locationLifecycleObserver = new LocationLifecycleObserver(mActivity, new LocationLifecycleObserver.LocationInfoListener() {
                                        @Override
                                        public void locationInfo(String address, String provider, double altitude, double latitude) {
                                            Log.e(TAG, "首次静默 已经打开了权限申请 " + "longitude-> " + altitude + " ,latitude-> " + latitude);
                                            String locationpoit = altitude + "," + latitude;
                                            submitLocation(locationpoit);

                                        }
                                    });
                                    locationLifecycleObserver.start();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Log.e(TAG, permission.name + " is denied. More info should be provided.");
                                } else {
                                    //记录，第一次拒绝
                                    String isRefuse = (String) SPUtil.get(BaseApplication.getAppContenxt(), "FIRST_REfUSE_LOCATION", "");
                                    // Reached when denied without rationale: the first such denial
                                    // only stores "1" under FIRST_REfUSE_LOCATION, and any later
                                    // one, while that value is present, opens the settings dialog.
                                    if (TextUtils.isEmpty(isRefuse)) {
                                        Log.e(TAG, "第一次拒绝");
                                        SPUtil.put(BaseApplication.getAppContenxt(), "FIRST_REfUSE_LOCATION", "1");
                                    } else {
                                        // Denied permission with ask never again
                                        // Need to go to the settings
                                        Log.e(TAG, permission.name + " is denied.");
                                        Log.e(TAG, "没有获取定位权限，那就去谈dialog");
                                        // The dialog is kept in a field so clear() can dismiss it.
                                        settingLocationDialog = new SettingLocationDialog(mActivity, openPermissionsListener);
                                        settingLocationDialog.show();
                                    }
                                }
                            }));
                }
            }
        }, throwable -> {
        }));

    }


    /**
     * 触发权限请求
     */
    public void loginTriggerLocation(String mobile) {
        // Decides whether the login screen should ask for location before finishing; every path
        // ends in exactly one login() call, including a failed request.
        this.mobile = mobile;
        Map<String, Object> map = new HashMap<>();
        rxManager.add(RetrofitService.getInstance().
                createShowApi().getUserAuthtication(map).compose(Transformer.io_main()).subscribe(userAuthInfoBaseBean -> {
            UserInfoMessageManager.getInstance().setUserAuthInfo(userAuthInfoBaseBean.getData());
            UserAuthInfo userAuthInfo = userAuthInfoBaseBean.getData();
            if (userAuthInfoBaseBean != null) {
                if (userAuthInfo.isAuthSuccess()) {
                    String geoLocation = userAuthInfo.getGeoLocation();
                    if (TextUtils.isEmpty(geoLocation)) {
                        // last_login_app is read as "mobile,yyyy-MM-dd": split[0] is compared with
                        // mobile and split[1] with today's date.
                        String last_login_app = (String) SPUtil.get(BaseApplication.getAppContenxt(), "last_login_app", "");
                        if (!TextUtils.isEmpty(last_login_app) && last_login_app.contains(",")) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String[] split = last_login_app.split(",");
                            String format2 = dateFormat.format(new Date());
                            // Only the same number already logged in today skips the
                            // SHOW_SETTING_LOCATION broadcast; a different number, another day, or
                            // a missing or comma-less record all send it.
                            if (TextUtils.equals(format2, split[1]) && TextUtils.equals(mobile, split[0])) {
                                login();
                            } else {
                                login();
                                Messenger.getDefault().sendNoMsg("SHOW_SETTING_LOCATION");
                            }
                        } else {
                            Messenger.getDefault().sendNoMsg("SHOW_SETTING_LOCATION");
                            login();
                        }
                    } else {
                        login();
                    }
                } else {
                    login();
                }
            } else {
                login();
            }

        }, throwable -> login()));

    }


    /**
     * Records the number stored by loginTriggerLocation and closes the hosting activity; the
     * finish is skipped when mActivity is null.
     */
    private void login() {
        // 这次登陆的用户
        Singleton.getInstance().saveLastLogin(mobile);
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void clear() {
        super.clear();
        // The dialog is dismissed and the field cleared only while it is showing; a hidden dialog
        // keeps its reference.
        if (settingLocationDialog != null) {
            if (settingLocationDialog.isShowing()) {
                settingLocationDialog.dismiss();
                settingLocationDialog = null;
            }
        }
        // The observer is destroyed but the field keeps pointing at it.
        if (locationLifecycleObserver != null) {
            locationLifecycleObserver.destrory();
        }
    }

    /*
    * 上传位置
    * */
    final void submitLocation(String location) {
        // The observer is destroyed as soon as a fix arrives, before the upload is built.
        if (locationLifecycleObserver != null) {
            locationLifecycleObserver.destrory();
        }

        // The request carries geoLocation, the Alipay and WeChat install checks and, when it can
        // be read, the local IP.
        Map map = new HashMap();
        map.put("geoLocation", location);
        map.put("aliPay", Singleton.getInstance().aliPayInstalled(mActivity));
        map.put("weChat", Singleton.getInstance().weixinAvilible(mActivity));
        try {
            String localIPAddress = Singleton.getInstance().getLocalIPAddress();
            map.put("ip", localIPAddress);
        } catch (SocketException e) {
            // An IP lookup failure only leaves out the ip key; the finally block still sends the
            // request.
            e.printStackTrace();
        } finally {
            // Both the response and any error are ignored; having an error consumer keeps RxJava
            // from treating a failure as unhandled.
            rxManager.add(RetrofitService.getInstance().
                    createShowApi().submitLocation(map).compose(Transformer.io_main()).subscribe(integerBaseBean -> {

            }, throwable -> {

            }));
        }
    }

}
