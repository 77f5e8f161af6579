/*
 * Connects RecyclerBreakContractFragment's annotated fields to views in the source view by ID.
 * Only the breach-cause text gets a debounced click handler, which forwards to the fragment's
 * onClickListener. unbind nulls every bound field and detaches that handler, and it may run only
 * once.
 */
package com.sydedex.hgb.ui.contract.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;

public class RecyclerBreakContractFragment_ViewBinding implements Unbinder {
  private RecyclerBreakContractFragment target;

  /**
   * Holds the clickable view so its listener can be removed in unbind.
   */
  private View view7f0904ab;

  public RecyclerBreakContractFragment_ViewBinding(
      final RecyclerBreakContractFragment target, View source) {
    this.target = target;

    View view;
    target.tv_refundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refundAmount, "field 'tv_refundAmount'", TextView.class);
    target.tv_defaultAmount = Utils.findRequiredViewAsType(source, R.id.tv_defaultAmount, "field 'tv_defaultAmount'", TextView.class);
    target.tv_allAmount = Utils.findRequiredViewAsType(source, R.id.tv_allAmount, "field 'tv_allAmount'", TextView.class);
    // The cause view is fetched once with findRequiredView, because it is both a bound field and a
    // click source, and is then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_break_cause, "field 'tv_break_cause' and method 'onClickListener'");
    target.tv_break_cause = Utils.castView(view, R.id.tv_break_cause, "field 'tv_break_cause'", TextView.class);
    view7f0904ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tv_total_normal_price = Utils.findRequiredViewAsType(source, R.id.tv_total_normal_price, "field 'tv_total_normal_price'", TextView.class);
    target.rl_legal = Utils.findRequiredViewAsType(source, R.id.rl_legal, "field 'rl_legal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerBreakContractFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_refundAmount = null;
    target.tv_defaultAmount = null;
    target.tv_allAmount = null;
    target.tv_break_cause = null;
    target.tv_total_normal_price = null;
    target.rl_legal = null;

    // Removing the click listener breaks the view's link back to the fragment.
    view7f0904ab.setOnClickListener(null);
    view7f0904ab = null;
  }
}
