/*
 * Binds views for SearchHomeFragment. The constructor finds iv_clear_history and fl_history in the
 * given root view and assigns them to the fragment's fields. unbind sets both fields to null and
 * drops the target.
 */
package com.sydedex.hgb.ui.seach;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchHomeFragment_ViewBinding implements Unbinder {
  private SearchHomeFragment target;

  public SearchHomeFragment_ViewBinding(SearchHomeFragment target, View source) {
    this.target = target;

    target.mIvClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'mIvClearHistory'", ImageView.class);
    target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'mFlHistory'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    SearchHomeFragment target = this.target;
    // target is null after the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClearHistory = null;
    target.mFlHistory = null;
  }
}
