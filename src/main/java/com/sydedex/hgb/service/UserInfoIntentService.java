/*
 * Handles background requests for user verification data, with the action string choosing the
 * work. "OBTAIN_USERAUTH" fetches the user's verification info only when UserInfoMessageManager
 * holds a non-empty token. "OBTAIN_USERALL" fetches it without that check and also calls
 * createYoudunAuth, and "OBTAIN_YOUDUN_AUTH" calls createYoudunAuth alone. A fetched result is
 * stored in the UserInfoMessageManager singleton, where other code can read it.
 */
package com.sydedex.hgb.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.base.core.common.RxManager;
import com.base.core.tools.SPUtil;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;

import java.util.HashMap;

/**
 * Description:用户信息
 */
public class UserInfoIntentService extends IntentService {

    private static final String TAG = UserInfoIntentService.class.getSimpleName();
    /**
     * One RxManager per service instance collects the subscriptions started by
     * getUserAuthtication.
     */
    protected RxManager mRxManager = new RxManager();


    public UserInfoIntentService() {
        super("UserInfoIntentService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Actions other than the three checked below fall through and do nothing.
        final String action = intent.getAction();
        Log.d(TAG, "action-> " + action);

        if ("OBTAIN_YOUDUN_AUTH".equals(action)) {
            createYoudunAuth();
        } else if ("OBTAIN_USERAUTH".equals(action)) {
            String token = UserInfoMessageManager.getInstance().getAuthToken();
            Log.d(TAG, "token -> " + token);
            if(!TextUtils.isEmpty(token)){
                getUserAuthtication();
            }
        } else if("OBTAIN_USERALL".equals(action)){
            getUserAuthtication();
            createYoudunAuth();
        }
    }

    private void setToken() {
        // Reads the "token" preference, which defaults to "" when absent, and copies it into the
        // shared manager.
        String token = (String) SPUtil.get(this, "token", "");
        UserInfoMessageManager.getInstance().setAuthToken(token);
    }


    private void getUserAuthtication() {
        Log.d(TAG, "getUserAuthtication");
        // The request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();

         // The call is asynchronous, so onHandleIntent can return before the reply arrives. On
         // success the data replaces the manager's auth info; on failure only the message is
         // logged.
         mRxManager.add(RetrofitService.getInstance().createShowApi().getUserAuthtication(map)
                 .compose(Transformer.io_main())
                 .subscribe(bean -> {
                     Log.d(TAG, "成功");
                     UserInfoMessageManager.getInstance().setUserAuthInfo(bean.getData());
                     Log.d(TAG, "mUserAuth-> "+bean.getData().toString());

                 },e -> {
                     Log.e(TAG, "发生异常-> "+e.getMessage());
                 }));
    }

    private void createYoudunAuth() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
