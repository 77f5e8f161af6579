/*
 * Binds the three views ContractActivity needs: a constructor looks each one up by id under a root
 * view and assigns it to the matching field, and unbind clears those fields again.
 */
package com.sydedex.hgb.ui.contract;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class ContractActivity_ViewBinding implements Unbinder {
  private ContractActivity target;

  public ContractActivity_ViewBinding(ContractActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ContractActivity_ViewBinding(ContractActivity target, View source) {
    this.target = target;

    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.btn_sign = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.btn_sign, "field 'btn_sign'", Button.class);
    target.web_html = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.web_html, "field 'web_html'", WebView.class);
  }

  @Override
  public void unbind() {
    ContractActivity target = this.target;
    // A second call throws, because the first one already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.btn_sign = null;
    target.web_html = null;
  }
}
