/*
 * Connects MallBreakContractFragment's annotated fields to views found by ID in the source view.
 * It registers a debounced click handler on the breach-cause text that calls the fragment's
 * onClickListener. unbind clears every field and the listener. It works only once, because a
 * second call finds target null and throws.
 */
package com.sydedex.hgb.ui.contract.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;

public class MallBreakContractFragment_ViewBinding implements Unbinder {
  private MallBreakContractFragment target;

  /**
   * Keeps the clickable view so unbind can still remove its listener after the fragment's
   * tv_break_cause field has been nulled.
   */
  private View view7f0904ab;

  public MallBreakContractFragment_ViewBinding(final MallBreakContractFragment target,
      View source) {
    this.target = target;

    View view;
    target.iv_order_pic = Utils.findRequiredViewAsType(source, R.id.iv_order_pic, "field 'iv_order_pic'", ImageView.class);
    target.tv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_order_good_name, "field 'tv_good_name'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_Amount_payable = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_Amount_payable, "field 'tv_Amount_payable'", TextView.class);
    target.tv_defaultAmount = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_defaultAmount, "field 'tv_defaultAmount'", TextView.class);
    target.tv_allAmount = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_allAmount, "field 'tv_allAmount'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found once and cast
    // separately.
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_break_cause, "field 'tv_break_cause' and method 'onClickListener'");
    target.tv_break_cause = Utils.castView(view, com.sydedex.hgb.R.id.tv_break_cause, "field 'tv_break_cause'", TextView.class);
    view7f0904ab = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before forwarding to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tv_total_normal_price = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_total_normal_price, "field 'tv_total_normal_price'", TextView.class);
    target.rl_legal = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.rl_legal, "field 'rl_legal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MallBreakContractFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_order_pic = null;
    target.tv_good_name = null;
    target.tv_no = null;
    target.tv_Amount_payable = null;
    target.tv_defaultAmount = null;
    target.tv_allAmount = null;
    target.tv_break_cause = null;
    target.tv_total_normal_price = null;
    target.rl_legal = null;

    // Detaching the listener stops the view from holding a reference to the fragment through the
    // anonymous handler.
    view7f0904ab.setOnClickListener(null);
    view7f0904ab = null;
  }
}
