/*
 * Butter Knife binding for WithdrawActivity: the constructor fills its four view fields from a
 * view tree and routes submit-button clicks to onClickListener, and unbind reverses all of this.
 * The single-argument constructor uses the activity's decor view as the tree.
 */
package com.sydedex.hgb.ui.mine.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Keeps the submit button so unbind can remove its listener.
   */
  private View view7f0900bb;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent from the
    // layout.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.et_withdraw = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.et_withdraw, "field 'et_withdraw'", EditText.class);
    target.tv_tip_withdraw_money_mix = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_tip_withdraw_money_mix, "field 'tv_tip_withdraw_money_mix'", TextView.class);
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.btn_submit, "method 'onClickListener'");
    view7f0900bb = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.tv_bank = null;
    target.et_withdraw = null;
    target.tv_tip_withdraw_money_mix = null;

    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
