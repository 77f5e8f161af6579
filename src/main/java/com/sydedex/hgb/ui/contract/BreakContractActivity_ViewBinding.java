/*
 * Links BreakContractActivity's annotated fields and its click handler to views in its layout, and
 * can undo those links later. The constructor looks up each required view, fills the title and the
 * two button fields, and sends clicks from both buttons and the finish icon to onClickListener.
 * unbind clears the fields and listeners, and it can succeed only once.
 */
package com.sydedex.hgb.ui.contract;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;

public class BreakContractActivity_ViewBinding implements Unbinder {
  private BreakContractActivity target;

  private View confirmBreakView;

  private View disposeContractView;

  private View finishView;

  public BreakContractActivity_ViewBinding(BreakContractActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BreakContractActivity_ViewBinding(final BreakContractActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws with a message that names the field.
    target.tv_activity_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_activity_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_break, "field 'btn_confirm_break' and method 'onClickListener'");
    target.btn_confirm_break = Utils.castView(view, R.id.btn_confirm_break, "field 'btn_confirm_break'", Button.class);
    confirmBreakView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onClickListener applies its own
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dispose_contract, "field 'btn_dispose_contract' and method 'onClickListener'");
    target.btn_dispose_contract = Utils.castView(view, R.id.btn_dispose_contract, "field 'btn_dispose_contract'", Button.class);
    disposeContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cyrevex.hgb.R.id.iv_finish, "method 'onClickListener'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BreakContractActivity target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_activity_title = null;
    target.btn_confirm_break = null;
    target.btn_dispose_contract = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    confirmBreakView.setOnClickListener(null);
    confirmBreakView = null;
    disposeContractView.setOnClickListener(null);
    disposeContractView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
