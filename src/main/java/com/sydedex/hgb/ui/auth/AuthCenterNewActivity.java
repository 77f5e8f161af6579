/*
 * Shows the verification centre as three fixed steps (ID, basic info, bank card), each an icon
 * with a label. On every resume, initAuth asks a single, reused AuthPresenter for the user's
 * status and records it as a code in authStatus. onComplete then calls updateState, which marks
 * the finished steps as verified. A tap on any of the three labels runs goAuth, which switches on
 * that code. A failure, or a missing bean, shows a network error toast and queries the status
 * again.
 */
package com.sydedex.hgb.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.event.EventJumpClassify;
import com.sydedex.hgb.presenter.AuthInter;
import com.sydedex.hgb.presenter.AuthPresenter;
import com.sydedex.hgb.ui.classify.bean.GuideAuthBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证中心
 */
public class AuthCenterNewActivity extends BaseActivity {

    @BindView(R.id.ic_auth_id_card)
    ImageView ic_auth_id_card;
    @BindView(R.id.ic_auth_info)
    ImageView ic_auth_info;
    @BindView(R.id.ic_auth_bank_card)
    ImageView ic_auth_bank_card;

    @BindView(R.id.tv_auth_id_card)
    TextView tv_auth_id_card;
    @BindView(R.id.tv_auth_info)
    TextView tv_auth_info;
    @BindView(R.id.tv_auth_bank_card)
    TextView tv_auth_bank_card;

    private AuthPresenter authPresenter;
    /**
     * Same codes as the other verification screen. It stays 0 until a reply arrives, so an early
     * tap shows the error toast and starts a new query.
     */
    private int authStatus;
    private GuideAuthBean mGuideAuthBean;

    @Override
    protected void onResume() {
        super.onResume();
        initAuth();
    }

    @Override
    public boolean isImmersionBar() {
        return false;
    }

    @Override
    public int initView() {
        return R.layout.activity_auth_center_new;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).init();
        // Created once here and reused by every initAuth call and by goAuth.
        authPresenter = new AuthPresenter();
    }

    @OnClick({R.id.tv_auth_id_card, R.id.tv_auth_info, R.id.tv_auth_bank_card, R.id.iv_back})
    protected void onClickListener(View view) {
        // A click is dropped when isValidClick returns true.
        if (isValidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // All three labels run the same goAuth logic, so which label was tapped does not
            // change the outcome.
            case R.id.tv_auth_id_card:
            case R.id.tv_auth_info:
            case R.id.tv_auth_bank_card:
                goAuth();
                break;
        }
    }

    private void goAuth() {
        switch (authStatus) {
            case 1:
                showToast("您的所有基础认证已验证审核通过");
                break;
            case 2:
                showToast("您的基础信息正在审核中");
                break;
            case 3:
                authPresenter.getAuthType(this);
                EventBus.getDefault().postSticky(new EventJumpClassify(1));
                break;
            case 4:
                if (mGuideAuthBean == null) {
                    showToast(R.string.error_net);
                    // When no bean was saved, the screen shows a toast and fetches the status
                    // again, instead of opening the form.
                    initAuth();
                    return;
                }
                GuideAuthBean.UserIdentity userIdentity = mGuideAuthBean.getUserIdentity();
                //基础信息录入
                Bundle bundle = new Bundle();
                bundle.putString("name", userIdentity.getIdName());
                bundle.putString("num", userIdentity.getIdNumber());
                bundle.putString("gender", userIdentity.getGender());
                bundle.putString("nation", userIdentity.getNation());
                bundle.putString("birthday", userIdentity.getBirthday());
                EventBus.getDefault().postSticky(new EventJumpClassify(1));
                Intent intentInfo = new Intent(this, BasicInfoActivity.class);
                intentInfo.putExtra("bundle_data", bundle);
                startActivity(intentInfo);
                break;
            case 5:
                if (mGuideAuthBean == null) {
                    showToast(R.string.error_net);
                    initAuth();
                    return;
                }
                GuideAuthBean.UserIdentity data = mGuideAuthBean.getUserIdentity();
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", data.getIdName());
                bundle1.putString("num", data.getIdNumber());
                EventBus.getDefault().postSticky(new EventJumpClassify(1));
                Intent intent = new Intent(this, BankCardBindActivity.class);
                intent.putExtra("bundle_data", bundle1);
                startActivity(intent);
                break;
            case 0:
                // The failure case queries again on the spot, so repeated taps keep retrying.
                showToast(R.string.error_net);
                initAuth();
                break;
        }

    }

    private void initAuth() {
        showLoadingDialog();
        authPresenter.authing(new AuthInter() {
            @Override
            public void authSuccess() { //认证成功状态
                authStatus = 1;
            }

            @Override
            public void authChecking(GuideAuthBean bean) { //认证中
                authStatus = 2;
            }

            @Override
            public void notAnyAuth() { //没有做过任何认证申请
                authStatus = 3;
            }

            @Override
            public void goBaseAuth(GuideAuthBean bean) { //未进行基础认证
                authStatus = 4;
                mGuideAuthBean = bean;
            }

            @Override
            public void goBankCard(GuideAuthBean bean) { //未绑定银行卡
                authStatus = 5;
                mGuideAuthBean = bean;
            }

            @Override
            public void onFail() {
                authStatus = 0;

            }

            @Override
            public void onComplete() {
                hideLoadingDialog();
                // The views are updated here, after the dialog closes, from whatever value
                // authStatus holds at that moment.
                updateState(authStatus);
            }
        });
    }

    /**
     * Codes 0, 2 and 3 change nothing. Views are never reset to unverified, so a step marked
     * earlier stays marked.
     */
    private void updateState(int state) {
        if (state == 1) {
            setIDCardView();
            setInfoView();
            setBankCardView();
        } else if (state == 4) {
            setIDCardView();
        } else if (state == 5) {
            setIDCardView();
            setInfoView();
        }

    }
    private void setIDCardView(){
        ic_auth_id_card.setImageResource(R.mipmap.ic_shenfenzheng);
        // The label is disabled so that it no longer fires clicks once its step is verified.
        tv_auth_id_card.setEnabled(false);
        tv_auth_id_card.setText("已认证");
    }
    private void setInfoView(){
        ic_auth_info.setImageResource(R.mipmap.ic_baseinfo);
        tv_auth_info.setEnabled(false);
        tv_auth_info.setText("已认证");
    }
    private void setBankCardView(){
        ic_auth_bank_card.setImageResource(R.mipmap.ic_blankcard_binding);
        tv_auth_bank_card.setEnabled(false);
        tv_auth_bank_card.setText("已认证");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter created in initData.
        authPresenter.clear();
    }
}
