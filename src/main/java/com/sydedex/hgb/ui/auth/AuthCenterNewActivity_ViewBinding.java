/*
 * Wires an auth-center activity's views to its fields and its click handler. The constructor finds
 * three icon and text pairs plus a back button under the given root view and assigns them to the
 * activity's fields. It routes the clicks on the three text views and the back button to the
 * activity's single onClickListener through debouncing listeners. The clickable views are also
 * kept here so that unbind can detach their listeners. unbind works once, and after it the
 * activity's bound fields are null.
 */
package com.sydedex.hgb.ui.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;

public class AuthCenterNewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null here is what marks the bindings as already cleared.
   */
  private AuthCenterNewActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * target's tv_auth_id_card field.
   */
  private View tvAuthIdCardView;

  private View tvAuthInfoView;

  private View tvAuthBankCardView;

  private View ivBackView;

  public AuthCenterNewActivity_ViewBinding(AuthCenterNewActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AuthCenterNewActivity_ViewBinding(final AuthCenterNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view has another
    // type, so a layout that drops or changes these views fails at bind time instead of later.
    target.ic_auth_id_card = Utils.findRequiredViewAsType(source, R.id.ic_auth_id_card, "field 'ic_auth_id_card'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_id_card, "field 'tv_auth_id_card' and method 'onClickListener'");
    target.tv_auth_id_card = Utils.castView(view, R.id.tv_auth_id_card, "field 'tv_auth_id_card'", TextView.class);
    tvAuthIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.ic_auth_info = Utils.findRequiredViewAsType(source, R.id.ic_auth_info, "field 'ic_auth_info'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_info, "field 'tv_auth_info' and method 'onClickListener'");
    target.tv_auth_info = Utils.castView(view, R.id.tv_auth_info, "field 'tv_auth_info'", TextView.class);
    tvAuthInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.ic_auth_bank_card = Utils.findRequiredViewAsType(source, R.id.ic_auth_bank_card, "field 'ic_auth_bank_card'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_bank_card, "field 'tv_auth_bank_card' and method 'onClickListener'");
    target.tv_auth_bank_card = Utils.castView(view, R.id.tv_auth_bank_card, "field 'tv_auth_bank_card'", TextView.class);
    tvAuthBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The back button has no field on the target; only its listener is bound, so it is tracked
    // through ivBackView alone.
    view = Utils.findRequiredView(source, com.cyrevex.hgb.R.id.iv_back, "method 'onClickListener'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthCenterNewActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_auth_id_card = null;
    target.tv_auth_id_card = null;
    target.ic_auth_info = null;
    target.tv_auth_info = null;
    target.ic_auth_bank_card = null;
    target.tv_auth_bank_card = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    tvAuthIdCardView.setOnClickListener(null);
    tvAuthIdCardView = null;
    tvAuthInfoView.setOnClickListener(null);
    tvAuthInfoView = null;
    tvAuthBankCardView.setOnClickListener(null);
    tvAuthBankCardView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
