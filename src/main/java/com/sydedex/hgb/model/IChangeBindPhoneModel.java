/*
 * Declares the three calls of the number-change flow, sharing ChangeBindPhoneModel's callback
 * type; submitMobile needs the preCheckCode that getPreCheckCode yields.
 */
package com.sydedex.hgb.model;

public interface IChangeBindPhoneModel {

    /**
     * 获取验证码
     */
    void getVerfyCode(String phoneNum, ChangeBindPhoneModel.LoadDataCallback callback);

    /**
     * 预处理提交
     */
    void getPreCheckCode(String phoneNum, String verfyCode, ChangeBindPhoneModel.LoadDataCallback callback);

    /**
     * 提交新手机号
     */
    void submitMobile(String phoneNum, String verfyCode, String preCheckCode, ChangeBindPhoneModel.LoadDataCallback callback);
}
