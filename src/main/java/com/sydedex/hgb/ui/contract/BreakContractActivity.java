/*
 * Shows the contract-termination screen for either a recycling order or a mall order, chosen by
 * the boolean isRecycling extra. initData reads that flag and sets the title and confirm-button
 * text from the order status. It then calls initFragment, which builds the matching fragment from
 * intent extras and puts it in fm_breakcontract. The confirm button hands off to whichever
 * fragment was created, so initData must run before clicks arrive. The other two buttons only
 * close the screen.
 */
package com.sydedex.hgb.ui.contract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.ui.contract.fragment.MallBreakContractFragment;
import com.sydedex.hgb.ui.contract.fragment.RecyclerBreakContractFragment;
import com.sydedex.hgb.ui.statement.bean.CreditProductBean;

public class BreakContractActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_activity_title;
    @BindView(R.id.btn_confirm_break)
    Button btn_confirm_break;
    @BindView(R.id.btn_dispose_contract)
    Button btn_dispose_contract;
    /**
     * Mall-order info from the intent. It stays null in the recycling case.
     */
    CreditProductBean creditProductBean;
    private MallBreakContractFragment mallBreakContractFragment;
    private RecyclerBreakContractFragment recyclerBreakContractFragment;
    /**
     * Decides both the wording chosen in initData and which of the two fragment fields gets set.
     * initFragment creates exactly one of them.
     */
    private boolean isRecycling;

    @Override
    public int initView() {
        return R.layout.activity_break_contract;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).init();
        Intent intent = getIntent();
        // Defaults to false, so an intent without the extra is treated as a mall order.
        isRecycling = intent.getBooleanExtra("isRecycling", false);
        if (!isRecycling) {
            creditProductBean = intent.getParcelableExtra("mallBreachInfo");
            // If the parcelable is missing, the title and button keep their layout text. A mall
            // fragment is still created, but with a null mallBreachInfo.
            if (null != creditProductBean) {
                String orderStatus = creditProductBean.getOrderStatus();
                // waitLitigation uses the plain cancel wording, and the five statuses below use
                // the settle-and-cancel wording. Any other status leaves the layout text
                // unchanged.
                if (TextUtils.equals("waitLitigation", orderStatus)) {
                    tv_activity_title.setText(R.string.cancel_contract);
                    btn_confirm_break.setText("确认并解除合同");
                } else if (TextUtils.equals("waitSentence", orderStatus) ||
                        TextUtils.equals("waitImplement", orderStatus) ||
                        TextUtils.equals("implementing", orderStatus) ||
                        TextUtils.equals("implementFinish", orderStatus) ||
                        TextUtils.equals("waitLitigated", orderStatus)
                ) {
                    tv_activity_title.setText("和解并解除合同");
                    btn_confirm_break.setText("确认和解并解除合同");
                }
            }
        } else {
            //回收
            String status = getIntent().getStringExtra("status");
            // Recycling orders treat waitRefunds and waitDelivery like waitLitigation. An
            // unmatched status falls back to the breach title, while the button keeps its layout
            // text.
            if (TextUtils.equals("waitRefunds", status) || TextUtils.equals("waitLitigation", status)
                    || TextUtils.equals("waitDelivery", status)) {
                tv_activity_title.setText(R.string.apply_cancel_contract);
                btn_confirm_break.setText("确认并申请解除合同");
            } else if (TextUtils.equals("waitSentence", status) ||
                    TextUtils.equals("waitImplement", status) ||
                    TextUtils.equals("implementing", status) ||
                    TextUtils.equals("implementFinish", status) ||
                    TextUtils.equals("waitLitigated", status)
            ) {
                tv_activity_title.setText(R.string.compromise_cancel_contract);
                btn_confirm_break.setText("确认和解并解除合同");
            } else {
                tv_activity_title.setText(R.string.breach);
            }

        }
        // Runs last because initFragment reads both isRecycling and creditProductBean, which are
        // set above.
        initFragment();
    }

    @OnClick({com.cyrevex.hgb.R.id.iv_finish, R.id.btn_confirm_break, R.id.btn_dispose_contract})
    protected void onClickListener(View view) {
        // The method returns early whenever isValidClick() is true, so that check gates all three
        // buttons.
        if (isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case com.cyrevex.hgb.R.id.iv_finish:
                finish();
                break;
            case R.id.btn_confirm_break:
                // Branches on the same flag initFragment used, so the fragment called here is the
                // one that was created.
                if (isRecycling) {
                    recyclerBreakContractFragment.confirmBreak();
                } else {
                    mallBreakContractFragment.confirmBreak();
                }
                break;
            case R.id.btn_dispose_contract:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isImmersionBar() {
        return false;
    }

    /**
     * Uses replace rather than add, so the container holds only this one fragment after the
     * commit.
     */
    private void initFragment() {
        Intent intent = getIntent();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        if (isRecycling) {
            String orderNo = intent.getStringExtra("orderNo");
            String orderAmount = intent.getStringExtra("orderAmount");
            String defaultAmount = intent.getStringExtra("defaultAmount");
            String allAmount = intent.getStringExtra("allAmount");
            String litigationAmount = intent.getStringExtra("litigationAmount");
            // cancelDefaultAmount is put only for waitDelivery orders. For other statuses the
            // bundle has no such key.
            if (TextUtils.equals("waitDelivery", getIntent().getStringExtra("status"))) {
                //待发货状态定义取消违约金
                bundle.putString("cancelDefaultAmount", intent.getStringExtra("cancelDefaultAmount"));
            }
            // Amounts are passed on as the raw strings from the intent, and a missing extra
            // becomes a null entry.
            bundle.putString("orderAmount", orderAmount);
            bundle.putString("defaultAmount", defaultAmount);
            bundle.putString("allAmount", allAmount);
            bundle.putString("orderNo", orderNo);
            bundle.putString("litigationAmount", litigationAmount);
            bundle.putString("status", getIntent().getStringExtra("status"));
            recyclerBreakContractFragment = new RecyclerBreakContractFragment();
            recyclerBreakContractFragment.setArguments(bundle);
            transaction.replace(R.id.fm_breakcontract, recyclerBreakContractFragment, "recyclerBreakContractFragment");
        } else {
            bundle.putParcelable("mallBreachInfo", creditProductBean);
            mallBreakContractFragment = new MallBreakContractFragment();
            mallBreakContractFragment.setArguments(bundle);
            transaction.replace(R.id.fm_breakcontract, mallBreakContractFragment, "mallBreakContractFragment");
        }
        // commit schedules the transaction, so the fragment is attached after this method returns,
        // not right away.
        transaction.commit();
    }
}
