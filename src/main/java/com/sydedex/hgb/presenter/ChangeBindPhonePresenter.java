/*
 * Runs the three-step change of a bound phone number: request a code for the current phone, verify
 * it, then submit the new number with a change token. Each step is delegated to
 * ChangeBindPhoneModel, which reports back through this class's LoadDataCallback methods. Only a
 * successful verification and a successful submit reach the view; every other result becomes a
 * toast. The view must also be a Context, because the constructor casts it.
 */
package com.sydedex.hgb.presenter;

import android.content.Context;

import com.sydedex.hgb.model.ChangeBindPhoneModel;
import com.sydedex.hgb.util.ToastUtil;
import com.sydedex.hgb.view.IChangeBindPhoneView;

public class ChangeBindPhonePresenter implements IChangeBindPhonePresenter, ChangeBindPhoneModel.LoadDataCallback {
    private final IChangeBindPhoneView mView;
    private final ChangeBindPhoneModel mModel;
    private final Context mContext;

    public ChangeBindPhonePresenter(IChangeBindPhoneView mView) {
        this.mView = mView;
        this.mModel = new ChangeBindPhoneModel();
        this.mContext = (Context) mView;
    }

    @Override
    public void getVerfySuccess(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void getVerfyFailure(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void verfySuccess(String token) {
        // The verification token goes to the view, which must hand it back as changeToken in
        // submitMobile.
        mView.showNewPhoneChangeView(token);
    }

    @Override
    public void verfyFailure(String err) {
        ToastUtil.showToast(err);
    }

    @Override
    public void submitSuccess(String s) {

        mView.newPhoneSumbitSuccess(s);
    }

    @Override
    public void submitFailure(String err) {
        ToastUtil.showToast(err);
    }

    /**
     * 第一步：获取原手机号验证码
     */
    @Override
    public void getVerfyCode(String phone) {
        mModel.getVerfyCode(phone, this);
    }

    /**
     * 第二步：  验证原手机号验证码
     * */
    @Override
    public void getPreCheckCode(String phone, String code) {
        mModel.getPreCheckCode(phone, code, this);
    }

    /**
     * 第三步：修改新手机号
     * */
    @Override
    public void submitMobile(String code, String region, String changeToken) {
        mModel.submitMobile(code, region, changeToken, this);
    }

    @Override
    public void clear() {
        mModel.clear();
    }
}
