/*
 * Binds StatementFragment's tab layout and view pager from the inflated view, and clears them on
 * unbind. The constructor fills both fields at once, and unbind() must run at most once per
 * binding.
 */
package com.sydedex.hgb.ui.statement;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.widget.tablayout.MyTabLayout;

public class StatementFragment_ViewBinding implements Unbinder {
  private StatementFragment target;

  public StatementFragment_ViewBinding(StatementFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, so a layout change shows up at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_choce, "field 'tabLayout'", MyTabLayout.class);
    target.vpDetail = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'vpDetail'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StatementFragment target = this.target;
    // A second unbind() ends here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpDetail = null;
  }
}
