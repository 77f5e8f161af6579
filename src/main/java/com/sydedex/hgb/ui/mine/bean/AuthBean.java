/*
 * Holds a single boolean flag, false by default, behind a getter and a setter.
 */
package com.sydedex.hgb.ui.mine.bean;

public class AuthBean {
    private boolean isAuth;

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }
}
