/*
 * Shows a mall order's breach-of-contract details and lets the user pick a breach cause. initData
 * reads a CreditProductBean stored under "mallBreachInfo" in the arguments and fills the product
 * image, title, quantity and money fields. It also shows or hides the legal-fee row depending on
 * the order status. Tapping the cause text opens a one-column wheel picker. The chosen cause is
 * kept in breakCase and preselected the next time the picker opens. confirmBreak is public and
 * reads the bean that initData stored, so it only has data after initData has found valid
 * arguments.
 */
package com.sydedex.hgb.ui.contract.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.cyrevex.hgb.R;
import com.sydedex.hgb.base.BaseFragment;
import com.sydedex.hgb.common.JsonParseUtils;
import com.sydedex.hgb.ui.statement.bean.CreditProductBean;
import com.sydedex.hgb.ui.store.PayTypeActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 商城状态 回收，显示合同信息
 */
public class MallBreakContractFragment extends BaseFragment {
    @BindView(R.id.iv_order_pic)
    ImageView iv_order_pic;
    @BindView(R.id.tv_order_good_name)
    TextView tv_good_name;
    @BindView(com.sydedex.hgb.R.id.tv_no)
    TextView tv_no;
    @BindView(com.sydedex.hgb.R.id.tv_Amount_payable)
    TextView tv_Amount_payable;

    @BindView(com.sydedex.hgb.R.id.tv_defaultAmount)
    TextView tv_defaultAmount;
    @BindView(com.sydedex.hgb.R.id.tv_allAmount)
    TextView tv_allAmount;
    @BindView(com.sydedex.hgb.R.id.tv_break_cause)
    TextView tv_break_cause;

    @BindView(com.sydedex.hgb.R.id.tv_total_normal_price)
    TextView tv_total_normal_price;
    @BindView(com.sydedex.hgb.R.id.rl_legal)
    RelativeLayout rl_legal;

    /**
     * Last cause picked in the wheel dialog. It is null until the first pick, so list.contains
     * fails and the picker opens at its default row.
     */
    private String breakCase;
    /**
     * Set only by initData. It stays null when the arguments or the parcelable are missing, and
     * confirmBreak reads it later.
     */
    private CreditProductBean creditProductBean;
    public MallBreakContractFragment() {
        // Required empty public constructor
    }

    @Override
    public void initData() {
        // With no arguments or no parcelable, an error toast is shown and the method returns
        // before any view is touched, so every field keeps its layout text.
        Bundle bundleArg = getArguments();
        if (bundleArg == null) {
            showToast(com.sydedex.hgb.R.string.error_data);
            return;
        }
        creditProductBean = bundleArg.getParcelable("mallBreachInfo");
        if (creditProductBean == null) {
            showToast(com.sydedex.hgb.R.string.error_data);
            return;
        }
        //设置商品显示
        String iamges = creditProductBean.getCommodity().getImages();
        JsonParseUtils jsonParseUtils = new JsonParseUtils();
        // The images string may hold several entries; parseFirstUrl picks one, and only that URL
        // is loaded into the order picture.
        String url = jsonParseUtils.parseFirstUrl(iamges);
        Glide.with(mContext).load(url).into(iv_order_pic);
        //显示商品名称
        try {
            // An exception from either call is swallowed. The title may then stay unset, but the
            // quantity and amount fields below are still filled.
            tv_good_name.setText(creditProductBean.getCommodity().getTitle());
            JsonParseUtils.parseGoodConfigParams(creditProductBean.getStock().getParams());
        } catch (Exception ignore) {

        }
        tv_no.setText("数量：" + creditProductBean.getCommodityNum());
        String status = creditProductBean.getOrderStatus();
        // The four court stages show the legal row with the litigation amount. waitLitigated and
        // waitLitigation hide it. Any other status leaves rl_legal as the layout defines it.
        if (TextUtils.equals("waitSentence", status) || TextUtils.equals("waitImplement", status) || TextUtils.equals("implementing", status) || TextUtils.equals("implementFinish", status)) {
            rl_legal.setVisibility(View.VISIBLE);
            tv_total_normal_price.setText("¥ " + creditProductBean.getLitigationAmount());
        } else if (TextUtils.equals("waitLitigated", status) || TextUtils.equals("waitLitigation", status)) {
            rl_legal.setVisibility(View.GONE);
        }
        //应付金额
        tv_Amount_payable.setText("¥ " + creditProductBean.getPayAmount());
        tv_defaultAmount.setText("¥ " + creditProductBean.getDefaultAmount());
        tv_allAmount.setText("¥ " + creditProductBean.getAllAmount());

    }

    @Override
    public int initView() {
        return com.sydedex.hgb.R.layout.fragment_mall_break_contract;
    }

    @OnClick({com.sydedex.hgb.R.id.tv_break_cause})
    protected void onClickListener(View v) {
        // The picker opens only when isValidClick() returns false.
        if (!isValidClick()) {
            switch (v.getId()) {
                case com.sydedex.hgb.R.id.tv_break_cause:
                    // Causes come from the break_case string array, in resource order.
                    showWheelDialog("违约原因", Arrays.asList(getResources().getStringArray(com.sydedex.hgb.R.array.break_case)));
                    break;
            }
        }
    }

    //确认违约
    public void confirmBreak() {
        //跳转支付界面
        String sequenceNbr = creditProductBean.getSequenceNbr();
        // Hands payment to PayTypeActivity, passing the bean's sequence number as "orderNo" and
        // its all-amount value as "totalPrice".
        Intent intent = new Intent(mContext, PayTypeActivity.class);
        intent.putExtra("orderNo", sequenceNbr);
        intent.putExtra("totalPrice", creditProductBean.getAllAmount());
        startActivity(intent);
    }

    //显示滚轮选择框
    private void showWheelDialog(String title, final List<String> list) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            // options1 is the selected row of the single column, so it indexes list directly. The
            // other two indices are unused because setPicker receives only one list.
            breakCase = list.get(options1);
            tv_break_cause.setText(breakCase);
        })
                .setSubmitColor(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_4f))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_52))//取消按钮文字颜色
                .setTextColorCenter(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_93))
                .setTitleText(title)
                .setCyclic(false, false, false)//循环
                .build();

        // Restores the previous choice. For example, if breakCase equals the third entry, indexOf
        // gives 2 and that row is preselected.
        if (list.contains(breakCase)) {
            pvOptions.setSelectOptions(list.indexOf(breakCase));
        }
        pvOptions.setPicker(list);//条件选择器
        pvOptions.show();
    }
}
