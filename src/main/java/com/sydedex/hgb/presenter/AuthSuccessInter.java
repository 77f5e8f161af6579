/*
 * Callback that authingSuccess calls only after server verification has succeeded.
 */
package com.sydedex.hgb.presenter;

public interface AuthSuccessInter {
    void authSuccess();
}
