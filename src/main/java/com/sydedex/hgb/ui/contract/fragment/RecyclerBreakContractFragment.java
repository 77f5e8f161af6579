/*
 * Shows the contract totals for a direct old-device recycling order. All values arrive as plain
 * strings in the fragment arguments. The status decides whether the legal-fee row is shown. For
 * "waitDelivery", the total is computed as orderAmount plus cancelDefaultAmount, and the cancel
 * amount is shown as the default amount. Other statuses show the passed-in amounts as given.
 * confirmBreak sends orderNo and the total currently displayed to PayTypeActivity, so it depends
 * on initData having filled them.
 */
package com.sydedex.hgb.ui.contract.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.core.tools.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseFragment;
import com.sydedex.hgb.ui.store.PayTypeActivity;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 旧机直接回收，显示合同信息
 */
public class RecyclerBreakContractFragment extends BaseFragment {
    @BindView(R.id.tv_refundAmount)
    TextView tv_refundAmount;//回收机款
    @BindView(R.id.tv_defaultAmount)
    TextView tv_defaultAmount;
    @BindView(R.id.tv_allAmount)
    TextView tv_allAmount;
    @BindView(R.id.tv_break_cause)
    TextView tv_break_cause;
    @BindView(R.id.tv_total_normal_price)
    TextView tv_total_normal_price;
    @BindView(R.id.rl_legal)
    RelativeLayout rl_legal;

    private String breakCase;
    /**
     * Order number from the "orderNo" argument, kept for confirmBreak.
     */
    private String orderNo;
    public RecyclerBreakContractFragment() {
        // Required empty public constructor
    }

    @Override
    public void initData() {
        Bundle bundleArg = getArguments();
        // Without arguments, a toast is shown and every field keeps its layout text.
        if (bundleArg == null) {
            ToastUtils.showToast(null, R.string.error_data);
            return;
        }

        // The "allAmount" argument is the total shown for every status except waitDelivery.
        String recyclerAmount = bundleArg.getString("allAmount");
        orderNo = bundleArg.getString("orderNo");
        String orderAmount = bundleArg.getString("orderAmount");
        String defaultAmount = bundleArg.getString("defaultAmount");
        String litigationAmount = bundleArg.getString("litigationAmount");
        String status = bundleArg.getString("status");
        // Uses the same court-stage grouping as the mall fragment. Here waitRefunds and
        // waitDelivery also hide the legal row. Unlisted statuses leave rl_legal unchanged.
        if (TextUtils.equals("waitSentence", status) || TextUtils.equals("waitImplement", status) || TextUtils.equals("implementing", status) || TextUtils.equals("implementFinish", status)) {
            rl_legal.setVisibility(View.VISIBLE);
            tv_total_normal_price.setText("¥ " + litigationAmount);
        } else if (TextUtils.equals("waitRefunds", status)  ||
                TextUtils.equals("waitLitigation", status) || TextUtils.equals("waitLitigated", status) || TextUtils.equals("waitDelivery", status)) {
            rl_legal.setVisibility(View.GONE);
        }

        if (TextUtils.equals("waitDelivery", status)) {
            String cancelAmount = bundleArg.getString("cancelDefaultAmount");
            if (orderAmount != null && cancelAmount != null) {
                // BigDecimal keeps the decimal digits exact. For example, "100.50" plus "20" gives
                // "120.50". A non-numeric string makes the BigDecimal constructor throw
                // NumberFormatException.
                BigDecimal big = (new BigDecimal(orderAmount)).add(new BigDecimal(cancelAmount));
                tv_allAmount.setText("¥ " + big.toString());
            } else {
                // If either amount is missing, the total shows "¥ 0".
                tv_allAmount.setText("¥ 0");
            }
            //取消类型
            tv_defaultAmount.setText("¥ " + cancelAmount);
        } else {
            tv_defaultAmount.setText("¥ " + defaultAmount);
            tv_allAmount.setText("¥ " + recyclerAmount);
        }

        // The recycle payment row shows orderAmount whatever the status.
        tv_refundAmount.setText("¥ " + orderAmount);

    }

    @Override
    public int initView() {
        return R.layout.fragment_recyclerbreakcontract;
    }

    @OnClick({R.id.tv_break_cause})
    protected void onClickListener(View v) {
        if (!isValidClick()) {
            switch (v.getId()) {
                case R.id.tv_break_cause:
                    // Uses the break_case_recyler array, a different cause list from the mall
                    // fragment's.
                    showWheelDialog("违约原因", Arrays.asList(getResources().getStringArray(R.array.break_case_recyler)));
                    break;
            }
        }
    }

    //确认违约
    public void confirmBreak() {
        //跳转支付界面
        Intent intent = new Intent(mContext, PayTypeActivity.class);
        intent.putExtra("orderNo", orderNo);
        // totalPrice is the displayed text including its currency prefix, for example "¥ 120.50";
        // trim strips only the outer whitespace.
        intent.putExtra("totalPrice", tv_allAmount.getText().toString().trim());
        startActivity(intent);
    }

    //显示滚轮选择框
    private void showWheelDialog(String title, final List<String> list) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            // options1 indexes the single list given to setPicker; the other two wheel indices are
            // ignored.
            breakCase = list.get(options1);
            tv_break_cause.setText(breakCase);
        })
                .setSubmitColor(ContextCompat.getColor(getContext(), R.color.color_4f))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.color_52))//取消按钮文字颜色
                .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(getContext(), R.color.color_93))
                .setTitleText(title)
                .setCyclic(false, false, false)//循环
                .build();

        // Preselects the previously chosen cause. It is skipped while breakCase is still null.
        if (list.contains(breakCase)) {
            pvOptions.setSelectOptions(list.indexOf(breakCase));
        }
        pvOptions.setPicker(list);//条件选择器
        pvOptions.show();
    }
}
