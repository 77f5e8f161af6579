/*
 * The phone-rebinding steps, called in order, plus clear for teardown.
 */
package com.sydedex.hgb.presenter;

public interface IChangeBindPhonePresenter {
    void getVerfyCode(String phone);
    void getPreCheckCode(String phone, String code);
    void submitMobile(String code, String region, String changeToken);
    void clear();
}
