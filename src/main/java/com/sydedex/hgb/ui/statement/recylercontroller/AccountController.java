/*
 * Base class for one row of the recycling-order status list. Each subclass styles the icon and the
 * two buttons in initViewStatus, and the shared helpers turn a RecyclerOrderStatusBean into a
 * screen to open. Calls must come in this order: the constructor stores the views and calls
 * initViewStatus at once; init then binds the bean, fills the title and description, and installs
 * the listeners that route taps to onOneClick and onTwoClick. Subclasses override those two hooks
 * to call one of the protected helpers. Each helper builds an Intent from orderStatusBean and
 * starts it from context.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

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
import com.sydedex.hgb.common.JsonParseUtils;
import com.sydedex.hgb.ui.auth.AuthCenterActivity;
import com.sydedex.hgb.ui.contract.BreakContractActivity;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.contract.ContractActivity;
import com.sydedex.hgb.ui.postnumber.FillPostNumberFragment;
import com.sydedex.hgb.ui.statement.ReUploadPhotoActivity;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;
import com.sydedex.hgb.view.activity.EvaluatedPriceActivity;

/**
 *管理回收订单流程状态列表的显示
 */

public abstract class AccountController {
    /**
     * Used both to resolve colors and strings and to start every activity launched below.
     */
    protected Context context;
    protected ImageView iv_status;
    protected TextView txt_status;
    protected TextView txt_desc;
    protected TextView btn_one;
    protected TextView btn_two;
    /**
     * Stays null until init runs; every navigation helper reads it.
     */
    protected RecyclerOrderStatusBean orderStatusBean;

    public AccountController(Context context, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two){
        this.context = context;
        this.iv_status = iv_status;
        this.txt_status = txt_status;
        this.txt_desc = txt_desc;
        this.btn_one = btn_one;
        this.btn_two = btn_two;
        // Because this call is made from the base constructor, a subclass's initViewStatus runs
        // before the subclass constructor body. It may use only the views stored just above.
        initViewStatus();
    }
    public void init(RecyclerOrderStatusBean orderStatusBean){
        // The bean is dereferenced immediately below, so passing null fails here rather than in a
        // later click.
        this.orderStatusBean = orderStatusBean;
        /*
         * 状态标题
         * */
        String statusTitle = orderStatusBean.getStatusTitle();
        // TextUtils.isEmpty is true for null as well as for empty text, so a missing title hides
        // the view instead of showing a blank line.
        if (!TextUtils.isEmpty(statusTitle)){
            txt_status.setText(statusTitle);
            txt_status.setVisibility(View.VISIBLE);

        }else{
            txt_status.setVisibility(View.GONE);
        }

        /*
         * 状态内容
         * */
        String statusContent = orderStatusBean.getStatusContent();
        if (!TextUtils.isEmpty(statusContent)){
            txt_desc.setText(statusContent);
            txt_desc.setVisibility(View.VISIBLE);
        }else{
            txt_desc.setVisibility(View.GONE);
        }
        // Listeners are installed only here, so neither click hook can run before a bean is bound.
        // A tap that ClickUtil.isFastDoubleClick flags for this view id is dropped. A second init
        // call replaces the listeners rather than adding more.
        btn_one.setOnClickListener(v -> {
            if (!ClickUtil.isFastDoubleClick(v.getId()))
                onOneClick(v);
        });
        btn_two.setOnClickListener(v -> {
            if (!ClickUtil.isFastDoubleClick(v.getId()))
                onTwoClick(v);
        });
    }
    /**
     * Applies the fixed look of one state. It is called once, from the constructor.
     */
    protected abstract void initViewStatus();

    /**
     * Does nothing by default, so a visible button whose subclass has no override ignores taps.
     */
    protected void onOneClick(View view) {

    }

    protected void onTwoClick(View view) {

    }

    protected void goPost() {
        // Returns without navigating if no bean is bound. Otherwise the whole bean goes in a
        // bundle as the MODELINFO parcelable, and ContainerActivity is told which fragment to host
        // by its canonical class name.
        if (orderStatusBean == null)
            return;

        Bundle bundle = new Bundle();

        bundle.putParcelable("MODELINFO", orderStatusBean);

        Intent i = new Intent(context, ContainerActivity.class);
        i.putExtra("fragment", FillPostNumberFragment.class.getCanonicalName());
        i.putExtra("bundle", bundle);
        context.startActivity(i);
    }

    protected void checkOrder() {
        // Opens the evaluated-price screen in recycling-order-detail mode.
        // JsonParseUtils.messageToUseContion turns the order's message string into the parcelable
        // list sent as EVAL_QUESTION.
        Intent intent = new Intent(context, EvaluatedPriceActivity.class);
        intent.putExtra("FLAG_RECYCLING_ORDER_DETAIL", true);
        intent.putExtra("PHONEMODEL", orderStatusBean.getModel());
        intent.putExtra("transport_id", orderStatusBean.getTransportId());
        intent.putExtra("EVAL_LASTPRICE", orderStatusBean.getPayAmount());
        String message = orderStatusBean.getMessage();
        JsonParseUtils jsonParseUtils = new JsonParseUtils();
        intent.putParcelableArrayListExtra("EVAL_QUESTION", jsonParseUtils.messageToUseContion(message));
        context.startActivity(intent);
    }

    protected void applyCompromise(String stauts) {
        // Sends the same extras as applyCancelContract and differs only in the status the caller
        // passes. CheckCompromiseController passes the order status; CheckCancelContract passes an
        // empty string.
        Intent intent = new Intent(context, BreakContractActivity.class);
        intent.putExtra("isRecycling", true);
        intent.putExtra("orderAmount", orderStatusBean.getOrderAmount());
        intent.putExtra("defaultAmount", orderStatusBean.getDefaultAmount());
        intent.putExtra("allAmount", orderStatusBean.getAllAmount());
        // The order number and the litigation amount are sent as strings through String.valueOf.
        // The other three amounts keep the types their getters return.
        intent.putExtra("orderNo", String.valueOf( orderStatusBean.getSequenceNbr()));
        intent.putExtra("litigationAmount", String.valueOf(orderStatusBean.getLitigationAmount()));
        intent.putExtra("status", stauts);
        context.startActivity(intent);
    }

    protected void goSeniorCert() {
        // Opens the auth center without extras and never reads orderStatusBean.
        Intent intent = new Intent(context, AuthCenterActivity.class);
        context.startActivity(intent);
    }

    protected void goPay() {
    }

    protected void checkContract() {
        // Sends contractClass 0 and a fixed contract title for every order, with the sequence
        // number turned into a string by concatenation.
        Intent intent = new Intent(context, CheckContractActivity.class);
        intent.putExtra("contractClass", 0);
        intent.putExtra("sequence_nbr", "" + orderStatusBean.getSequenceNbr());
        intent.putExtra("signUrl", orderStatusBean.getContractUrl());
        intent.putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同");
        context.startActivity(intent);
    }

    protected void applyCancelContract(String status) {
        Intent intent = new Intent(context, BreakContractActivity.class);
        intent.putExtra("isRecycling", true);
        intent.putExtra("orderAmount", orderStatusBean.getOrderAmount());
        intent.putExtra("defaultAmount", orderStatusBean.getDefaultAmount());
        intent.putExtra("allAmount", orderStatusBean.getAllAmount());
        intent.putExtra("orderNo",  String.valueOf( orderStatusBean.getSequenceNbr()));
        intent.putExtra("litigationAmount",  String.valueOf(orderStatusBean.getLitigationAmount()));
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    protected void reSign() {
        // Unlike checkContract, it sends the sequence number in its getter's own type under
        // sequenceNbr, takes the title from the contract_idle_goods resource and sets RESIGN to
        // true.
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("sequenceNbr", orderStatusBean.getSequenceNbr());
        intent.putExtra("RESIGN", true);
        intent.putExtra("CONTRACT_CLASS_NAME", context.getString(R.string.contract_idle_goods));
        intent.putExtra("signUrl", orderStatusBean.getContractUrl());
        context.startActivity(intent);
    }

    protected void reUpload() {
        Intent intent = new Intent(context, ReUploadPhotoActivity.class);
        // Sends the sequence number as a string, made by concatenation, under sequenceNbr.
        intent.putExtra("sequenceNbr", orderStatusBean.getSequenceNbr() + "");
        context.startActivity(intent);
    }

    /**
     * Empty here, and none of the subclasses shown override it.
     */
    public void clear(){

    }
}
