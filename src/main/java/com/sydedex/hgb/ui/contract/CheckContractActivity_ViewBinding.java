/*
 * Butter Knife view binding for CheckContractActivity: the constructor finds the title and WebView
 * in the source view, which defaults to the window's decor view, and assigns them to the
 * activity's fields. It fails if either view is missing; unbind clears both fields once.
 */
package com.sydedex.hgb.ui.contract;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class CheckContractActivity_ViewBinding implements Unbinder {
  private CheckContractActivity target;

  public CheckContractActivity_ViewBinding(CheckContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckContractActivity_ViewBinding(CheckContractActivity target, View source) {
    this.target = target;

    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.web_html = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.web_html, "field 'web_html'", WebView.class);
  }

  @Override
  public void unbind() {
    CheckContractActivity target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.web_html = null;
  }
}
