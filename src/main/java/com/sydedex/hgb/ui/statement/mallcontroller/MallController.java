/*
 * Base class for one mall order's status area. It holds a status icon, a status text, a
 * description text and three button views, and each subclass styles them in initViewStatus. The
 * constructor stores the views and styles them at once. init then binds an order bean, fills the
 * two texts and attaches click listeners that forward to onOneClick, onTwoClick and onThirdClick.
 * Subclasses override those handlers to call the shared navigation helpers here, which read the
 * bean stored by init.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.base.ContainerActivity;
import com.base.core.tools.ClickUtil;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.auth.AuthCenterActivity;
import com.sydedex.hgb.ui.contract.BreakContractActivity;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.contract.ContractActivity;
import com.sydedex.hgb.ui.order.OrderDetailActivity;
import com.sydedex.hgb.ui.postnumber.FillPostNumberFragment;
import com.sydedex.hgb.ui.statement.bean.CreditProductBean;
import com.sydedex.hgb.ui.store.OrderByMoneyActivity;
import com.sydedex.hgb.ui.store.PayTypeActivity;
import com.sydedex.hgb.util.ToastUtil;

/**
 * 商品订单
 */

public abstract class MallController {
    protected ImageView iv_status;
    protected TextView txt_status;
    protected TextView txt_desc;
    protected TextView btn_one;
    protected TextView btn_two;
    protected TextView btn_third;
    protected Context context;
    /**
     * This is null until init runs. Most helpers check it and show the tip_data_loss toast instead
     * of navigating.
     */
    protected CreditProductBean mCreditProductBean;

    public MallController(Context context, ImageView ivStatus, TextView txtStatus, TextView txtDesc, TextView btnOne, TextView btnTwo, TextView btnThird) {
        this.context = context;
        this.iv_status = ivStatus;
        this.txt_status = txtStatus;
        this.txt_desc = txtDesc;
        this.btn_one = btnOne;
        this.btn_two = btnTwo;
        this.btn_third = btnThird;
        // initViewStatus is called from inside this constructor, so a subclass override runs
        // before the subclass's own field initializers and constructor body. It may only use the
        // fields assigned above.
        initViewStatus();
    }

    /**
     * init can be called again for a new bean. It replaces the stored bean, re-sets both texts and
     * installs fresh listeners, so the same controller and views can be rebound.
     */
    public void init(CreditProductBean bean) {
        this.mCreditProductBean = bean;
        String status = bean.getStatusTitle();
        // A null or empty title hides the status text rather than showing a blank line, and the
        // description below follows the same rule.
        if (!TextUtils.isEmpty(status)) {
            txt_status.setText(status);
            txt_status.setVisibility(View.VISIBLE);
        } else {
            txt_status.setVisibility(View.GONE);
        }

        String desc = bean.getStatusContent();

        if (!TextUtils.isEmpty(desc)) {
            txt_desc.setText(desc);
            txt_desc.setVisibility(View.VISIBLE);
        } else {
            txt_desc.setVisibility(View.GONE);
        }

        btn_one.setOnClickListener(view -> {
            // A click reaches the handler only when ClickUtil.isFastDoubleClick returns false for
            // this view's id, so each button is checked under its own id.
            if (!ClickUtil.isFastDoubleClick(view.getId())) {
                onOneClick(view);
            }
        });

        btn_two.setOnClickListener(view -> {
            if (!ClickUtil.isFastDoubleClick(view.getId())) {
                onTwoClick(view);
            }
        });

        btn_third.setOnClickListener(view -> {
            if (!ClickUtil.isFastDoubleClick(view.getId())) {
                onThirdClick(view);
            }
        });
    }

    /**
     * This is called only from the constructor, while mCreditProductBean is still null, so
     * implementations may style views but must not read the bean.
     */
    protected abstract void initViewStatus();

    protected void onOneClick(View view) {

    }

    protected void onTwoClick(View view) {
    }

    protected void onThirdClick(View view) {
    }

    /**
     * 重新上传单号
     */
    protected void reUpload() {

    }

    /**
     * Opens FillPostNumberFragment inside ContainerActivity, passing the fragment's canonical
     * class name and an empty bundle. Unlike the other checked helpers, it returns without a toast
     * when no bean is set.
     */
    protected void goPost() {
        if (mCreditProductBean == null) {
            return;
        }

        Bundle bundle = new Bundle();

        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("fragment", FillPostNumberFragment.class.getCanonicalName());
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);

    }

    /**
     * The whole bean goes into an extra as CREDIT_ORDER_DETAIL. putExtra accepts it only because
     * CreditProductBean is Serializable or Parcelable.
     */
    protected void checkOrder() {
        if (mCreditProductBean == null) {
            ToastUtil.showToast(context.getString(R.string.tip_data_loss));
            return;
        }

        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDERNO", mCreditProductBean.getSequenceNbr());
        intent.putExtra("CREDIT_ORDER_DETAIL", mCreditProductBean);
        intent.putExtra("FLAG_MALL_ORDERDETAIL", true);
        intent.putExtra("title", mCreditProductBean.getStatusTitle());
        context.startActivity(intent);
    }

    /**
     * 申请折价分布
     */
    protected void applyCompromise() {

        if (mCreditProductBean == null) {
            ToastUtil.showToast(context.getString(R.string.tip_data_loss));
            return;
        }
        // This opens the same screen with the same extras as applyCancelContract; the two differ
        // only in the null check made here.
        Intent intent = new Intent(context, BreakContractActivity.class);
        intent.putExtra("mallBreachInfo", mCreditProductBean);
        intent.putExtra("isRecycling", false);
        context.startActivity(intent);
    }

    protected void goSeniorCert() {
        Intent intent = new Intent(context, AuthCenterActivity.class);
        context.startActivity(intent);
    }

    protected void checkContract() {
        if (mCreditProductBean == null) {
            ToastUtil.showToast(context.getString(R.string.tip_data_loss));
            return;
        }
        Intent intent = new Intent(context, CheckContractActivity.class);
        // The contract name here is a fixed literal, while reSign takes it from the
        // contract_buy_goods resource.
        intent.putExtra("contractClass", 1);
        intent.putExtra("sequence_nbr", mCreditProductBean.getSequenceNbr());
        intent.putExtra("signUrl", mCreditProductBean.getContractUrl());
        intent.putExtra("CONTRACT_CLASS_NAME", "商品销售合同");
        context.startActivity(intent);
    }

    protected void goPay() {
        if (mCreditProductBean == null) {
            ToastUtil.showToast(context.getString(R.string.tip_data_loss));
            return;
        }
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra("orderNo", mCreditProductBean.getSequenceNbr());
        intent.putExtra("totalPrice", String.valueOf(mCreditProductBean.getOrderAmount()));
        context.startActivity(intent);
    }

    /**
     * 申请解除合同(申请注销合同)
     */
    protected void applyCancelContract() {
        Intent intent = new Intent(context, BreakContractActivity.class);
        intent.putExtra("mallBreachInfo", mCreditProductBean);
        intent.putExtra("isRecycling", false);
        context.startActivity(intent);
    }


    /**
     * This calls toString on the commodity number and reads both the sales and retail prices
     * through getStock(), so the bean must carry a non-null commodity number and stock.
     */
    protected void goPurchase() {
        if (mCreditProductBean == null) {
            ToastUtil.showToast(context.getString(R.string.tip_data_loss));
            return;
        }
        Intent intent = new Intent(context, OrderByMoneyActivity.class);
        intent.putExtra("goodId", mCreditProductBean.getCommodityId());
        intent.putExtra("goodNum", mCreditProductBean.getCommodityNum().toString());
        intent.putExtra("skuCode", mCreditProductBean.getSkuCode());
        intent.putExtra("realPrice", mCreditProductBean.getStock().getSalesPrice());
        intent.putExtra("retailPrice", mCreditProductBean.getStock().getRetailPrice());
        intent.putExtra("chooseParams", mCreditProductBean.getParams());
        context.startActivity(intent);
    }

    /**
     * 重新签署合同
     */
    protected void reSign() {
        // Passes the existing order's commodity, sku, address, contract URL and sequence number,
        // with isMall and RESIGN both true.
        if (mCreditProductBean == null) {
            ToastUtil.showToast(context.getString(R.string.tip_data_loss));
            return;
        }
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("isMall", true);
        intent.putExtra("commodity_id", mCreditProductBean.getCommodityId());
        intent.putExtra("sku_code", mCreditProductBean.getSkuCode());
        intent.putExtra("addressId", mCreditProductBean.getAddressId());
        intent.putExtra("signUrl", mCreditProductBean.getContractUrl());
        intent.putExtra("CONTRACT_CLASS_NAME", context.getResources().getString(R.string.contract_buy_goods));
        intent.putExtra("RESIGN", true);
        intent.putExtra("sequenceNbr", mCreditProductBean.getSequenceNbr());
        context.startActivity(intent);
    }

    /**
     * This does nothing in this class, and no subclass here overrides it.
     */
    public void clear() {
    }
}
