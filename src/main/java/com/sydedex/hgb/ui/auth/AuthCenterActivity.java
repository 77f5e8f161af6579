/*
 * Shows the verification centre as two 3-column grids: three basic steps (ID, basic info, bank
 * card) and six advanced reports. Each time the screen resumes, initAuth asks a fresh
 * AuthPresenter for the user's status, and the callbacks record it as a code in authStatus. A tap
 * on a basic item switches on that code: it shows a toast, asks the presenter for the auth type,
 * or opens BasicInfoActivity or BankCardBindActivity with identity fields from the saved
 * GuideAuthBean. Every path that leads to a form also posts a sticky EventJumpClassify(1).
 */
package com.sydedex.hgb.ui.auth;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseStatusActivity;
import com.sydedex.hgb.event.EventJumpClassify;
import com.sydedex.hgb.presenter.AuthInter;
import com.sydedex.hgb.presenter.AuthPresenter;
import com.sydedex.hgb.ui.classify.bean.GuideAuthBean;
import com.sydedex.hgb.ui.mine.adapter.MineItemAdapter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证中心
 */
public class AuthCenterActivity extends BaseStatusActivity {


    @BindView(R.id.rcv_base_auth)
    RecyclerView rcv_base_auth;
    @BindView(R.id.rcv_high_auth)
    RecyclerView rcv_high_auth;

    /**
     * Built in initAdapter from string resources, in the same order as the icon lists.
     */
    List<String> baseStringList;
    List<String> advancedStringList;
    /**
     * Both basic icon lists follow the order ID, basic info, bank card. The "_not" set is shown
     * first and is swapped for this set once the status is 1.
     */
    List<Integer> baseIconList = Arrays.asList(R.mipmap.ic_shenfenzheng, R.mipmap.ic_baseinfo, R.mipmap.ic_blankcard_binding);
    List<Integer> baseIconListNot = Arrays.asList(R.mipmap.ic_shenfenzheng_not, R.mipmap.ic_baseinfo_not, R.mipmap.ic_blankcard_binding_not);
    /**
     * Six icons, matching advancedStringList position by position.
     */
    List<Integer> advancedIconList = Arrays.asList(R.mipmap.ic_el_report, R.mipmap.ic_operator_report, R.mipmap.ic_eblank_report,
            R.mipmap.ic_social_security_report, R.mipmap.ic_fund_report, R.mipmap.ic_edu_report);

    /**
     * Kept as a field so the success callback can replace its icons after the grid is built.
     */
    private MineItemAdapter baseAuthAdapter;
    private AuthPresenter authPresenter;
    private GuideAuthBean mGuideAuthBean;
    //认证状态：0 失败，1 认证成功，2 认证中，3 未申请，4 未基础认证，5 未绑定银行卡
    private int authStatus;


    @Override
    protected void onResume() {
        super.onResume();
        // The status is queried again on every resume, so changes made in the activities opened
        // from here show up when the user returns.
        initAuth();
    }

    @Override
    public int initView() {
        return R.layout.activity_auth_center;
    }

    @Override
    public void initData() {
        setTitleView("认证中心");
        initAdapter();
    }

    /**
     * 将基础认证的三个图标刷新为已认证图标
     */
    private void refreshBaseAuth() {
        baseAuthAdapter.notifyIcons(baseIconList);
    }

    private void initAuth() {
        // A new presenter is created on every call; the previous one is cleared first.
        if (authPresenter != null) {
            authPresenter.clear();
        }
        authPresenter = new AuthPresenter();
        // The dialog is hidden only in onComplete.
        showLoadingDialog();
        authPresenter.authing(new AuthInter() {
            @Override
            public void authSuccess() { //认证成功状态
                authStatus = 1;
                // Only the success status changes the icons; the other statuses leave the grid as
                // it is.
                baseAuthAdapter.notifyIcons(baseIconList);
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
                // The bean is saved for the click handler, which builds the extras for the next
                // screen from its identity data.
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
            }
        });
    }


    private void initAdapter() {
        baseStringList = Arrays.asList(getResources().getString(R.string.identity_authentication),
                getResources().getString(R.string.base_info), getResources().getString(R.string.blank_card_binding));

        // Three columns put the three basic items in one row and the six advanced items in two
        // rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        baseAuthAdapter = new MineItemAdapter(baseStringList, baseIconListNot);
        rcv_base_auth.setLayoutManager(gridLayoutManager);
        rcv_base_auth.setAdapter(baseAuthAdapter);

        advancedStringList = Arrays.asList(getResources().getString(R.string.el_report),
                getResources().getString(R.string.operator_report), getResources().getString(R.string.eblank_report),
                getResources().getString(R.string.social_security), getResources().getString(R.string.fund),
                getResources().getString(R.string.edubg));

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);
        MineItemAdapter adapter = new MineItemAdapter(advancedStringList, advancedIconList);
        rcv_high_auth.setLayoutManager(gridLayoutManager1);
        rcv_high_auth.setAdapter(adapter);

        baseAuthAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // The switch uses the status from the most recent reply, so the outcome of a tap
            // depends on which callback ran last.
            switch (authStatus) {
                case 1:
                    showToast("您的所有基础认证已验证审核通过");
                    break;
                case 2:
                    showToast("您的基础信息正在审核中");
                    break;
                case 3:
                    authPresenter.getAuthType(this);
                    // Posted sticky so that a subscriber registering later still receives it.
                    EventBus.getDefault().postSticky(new EventJumpClassify(1));
                    break;
                case 4:
                    // Guards against a status set without a bean; the tap then ends with an error
                    // toast.
                    if (mGuideAuthBean == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    GuideAuthBean.UserIdentity userIdentity = mGuideAuthBean.getUserIdentity();
                    //基础信息录入
                    Bundle bundle = new Bundle();
                    // Five identity fields are passed to the basic info form inside one Bundle
                    // under "bundle_data".
                    bundle.putString("name",userIdentity.getIdName());
                    bundle.putString("num",userIdentity.getIdNumber());
                    bundle.putString("gender",userIdentity.getGender());
                    bundle.putString("nation",userIdentity.getNation());
                    bundle.putString("birthday",userIdentity.getBirthday());
                    EventBus.getDefault().postSticky(new EventJumpClassify(1));
                    Intent intentInfo = new Intent(this, BasicInfoActivity.class);
                    intentInfo.putExtra("bundle_data", bundle);
                    startActivity(intentInfo);
                    break;
                case 5:
                    if (mGuideAuthBean == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    GuideAuthBean.UserIdentity data = mGuideAuthBean.getUserIdentity();
                    // Only name and ID number are passed to the bank card form.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("name", data.getIdName());
                    bundle1.putString("num", data.getIdNumber());
                    EventBus.getDefault().postSticky(new EventJumpClassify(1));
                    Intent intent = new Intent(this, BankCardBindActivity.class);
                    intent.putExtra("bundle_data", bundle1);
                    startActivity(intent);
                    break;
                case 0:
                    // On failure this screen only shows a toast and does not query again.
                    showToast(R.string.error_data);
                    break;
            }
        });

        adapter.setOnItemClickListener((adapter12, view, position) -> {
        });
    }

    @Override
    public void inNetWork() {
        // Runs initAuth again, which clears the current presenter before creating a new one.
        initAuth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the last presenter created by initAuth.
        authPresenter.clear();
    }
}
