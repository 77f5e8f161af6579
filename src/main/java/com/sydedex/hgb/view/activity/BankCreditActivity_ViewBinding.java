/*
 * Connects the six view fields of BankCreditActivity to views found by id under a root view, and
 * clears them again on unbind. Each lookup is required, so a missing view or wrong type fails at
 * bind time with the quoted field name in the message.
 */
package com.sydedex.hgb.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class BankCreditActivity_ViewBinding implements Unbinder {
  private BankCreditActivity target;

  public BankCreditActivity_ViewBinding(BankCreditActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  public BankCreditActivity_ViewBinding(BankCreditActivity target, View source) {
    this.target = target;

    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.llMore = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.llMore, "field 'llMore'", LinearLayout.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvBankCardNumber = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tvBankCardNumber, "field 'tvBankCardNumber'", TextView.class);
    target.tvBandCardGroup = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tvBandCardGroup, "field 'tvBandCardGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    BankCreditActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbound.
    target.title_view = null;
    target.llMore = null;
    target.btn_submit = null;
    target.tvBankName = null;
    target.tvBankCardNumber = null;
    target.tvBandCardGroup = null;
  }
}
