/*
 * Binds a UserInfoActivity's views and click handlers to a view tree and releases them again. The
 * constructor stores six looked-up views into the activity's fields. It also attaches a
 * DebouncingOnClickListener to six clickable rows and buttons, each forwarding to
 * target.onClickListener, and keeps every clickable view in a field. unbind uses those fields to
 * clear the activity's view references and detach every listener. It may run only once per
 * binding.
 */
package com.sydedex.hgb.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * The clickable views are held only so unbind can detach their listeners later.
   */
  private View view7f090381;

  private View view7f090382;

  private View view7f09037f;

  private View view7f090383;

  private View view7f090380;

  private View view7f0900b2;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tvChangePhoneArrow = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tvChangePhoneArrow, "field 'tvChangePhoneArrow'", TextView.class);
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    // The local 'view' is reused for each clickable view before being stored in its own field.
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rl_info_head, "method 'onClickListener'");
    view7f090381 = view;
    // The debouncing listener filters out back-to-back clicks before doClick is called; all six
    // clickables share the activity's single handler, which tells them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rl_info_nick, "method 'onClickListener'");
    view7f090382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rl_info_address, "method 'onClickListener'");
    view7f09037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rl_info_update, "method 'onClickListener'");
    view7f090383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rl_info_app, "method 'onClickListener'");
    view7f090380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.btn_loginout, "method 'onClickListener'");
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // silently repeating the teardown.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.iv_head = null;
    target.tv_userName = null;
    target.tv_nickName = null;
    target.tvChangePhoneArrow = null;
    target.tv_app_version = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f090382.setOnClickListener(null);
    view7f090382 = null;
    view7f09037f.setOnClickListener(null);
    view7f09037f = null;
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f090380.setOnClickListener(null);
    view7f090380 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
  }
}
