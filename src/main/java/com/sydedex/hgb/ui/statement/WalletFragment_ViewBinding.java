/*
 * ButterKnife binding for WalletFragment. The constructor finds five views in the inflated source
 * by id and assigns them to the fragment's fields; findRequiredViewAsType throws, naming the
 * field, if an id is absent or of the wrong type. unbind nulls those fields and the stored target.
 */
package com.sydedex.hgb.ui.statement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  @UiThread
  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    target.iv_wallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'iv_wallet'", ImageView.class);
    target.tv_mywallet = Utils.findRequiredViewAsType(source, R.id.tv_mywallet, "field 'tv_mywallet'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.btn_towithdraw = Utils.findRequiredViewAsType(source, R.id.btn_towithdraw, "field 'btn_towithdraw'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_wallet = null;
    target.tv_mywallet = null;
    target.tv_money = null;
    target.btn_towithdraw = null;
    target.tv_history = null;
  }
}
