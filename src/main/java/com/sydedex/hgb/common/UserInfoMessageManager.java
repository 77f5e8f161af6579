/*
 * Process-wide holder for the current UserAuthInfo and auth token, created lazily on the first
 * getInstance call. Its getters and setters are unsynchronized, and clear resets only the token,
 * leaving the auth info in place.
 */
package com.sydedex.hgb.common;

import com.sydedex.hgb.ui.bean.UserAuthInfo;

public class UserInfoMessageManager {
    private static volatile UserInfoMessageManager instance = null;

    private UserAuthInfo userAuthInfo;

    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String token) {
        this.authToken = token;
    }

    public UserAuthInfo getUserAuthInfo() {
        return userAuthInfo;
    }

    public void setUserAuthInfo(UserAuthInfo userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
    }

    private UserInfoMessageManager() {

    }

    public static UserInfoMessageManager getInstance() {
        // The volatile field makes other threads see a fully built instance, and the check inside
        // the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (UserInfoMessageManager.class) {
                if (instance == null) {
                    instance = new UserInfoMessageManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
        authToken = null;
    }
}
