/*
 * Binds the bank card binding screen's views into the activity's fields and sends clicks on four
 * of them to the activity's onClickListener; unbind undoes both. The constructor finds each view
 * under source by id and casts it to the field's type. For each clickable view it also keeps its
 * own reference, so unbind can remove the listener later. The constructor binds once, and unbind
 * can be called once; a second call throws.
 */
package com.sydedex.hgb.ui.auth;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class BankCardBindActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is also how a repeated unbind is detected.
   */
  private BankCardBindActivity target;

  /**
   * Held only so unbind can clear this view's click listener; the same view is also in the
   * activity's tv_blankCard_rec field.
   */
  private View viewTvBlankCardRec;

  private View viewTvBlankCardBranch;

  private View viewTxtLoginAgreement;

  private View viewBtnNext;

  /**
   * Searches the window's decor view, so it works only after the activity's content view is set;
   * before that the required lookups fail.
   */
  public BankCardBindActivity_ViewBinding(BankCardBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankCardBindActivity_ViewBinding(final BankCardBindActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_blankCard_rec, "field 'tv_blankCard_rec' and method 'onClickListener'");
    target.tv_blankCard_rec = Utils.castView(view, com.sydedex.hgb.R.id.tv_blankCard_rec, "field 'tv_blankCard_rec'", TextView.class);
    viewTvBlankCardRec = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tv_blankCard_name = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_blankCard_name, "field 'tv_blankCard_name'", TextView.class);
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_blankCard_branch, "field 'tv_blankCard_branch' and method 'onClickListener'");
    target.tv_blankCard_branch = Utils.castView(view, com.sydedex.hgb.R.id.tv_blankCard_branch, "field 'tv_blankCard_branch'", TextView.class);
    viewTvBlankCardBranch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tv_nickName = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_certType = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_certType, "field 'tv_certType'", TextView.class);
    target.tv_idNo = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_idNo, "field 'tv_idNo'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    // This id and btn_next's come from the imported R class, the others from com.sydedex.hgb.R;
    // all must resolve in the inflated layout.
    view = Utils.findRequiredView(source, R.id.txt_login_agreement, "field 'txt_login_agreement' and method 'onClickListener'");
    target.txt_login_agreement = Utils.castView(view, R.id.txt_login_agreement, "field 'txt_login_agreement'", TextView.class);
    viewTxtLoginAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickListener'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind fails at the check above.
    this.target = null;

    target.title_view = null;
    target.tv_blankCard_rec = null;
    target.tv_blankCard_name = null;
    target.tv_blankCard_branch = null;
    target.tv_nickName = null;
    target.tv_certType = null;
    target.tv_idNo = null;
    target.tv_mobile = null;
    target.cb_agree = null;
    target.txt_login_agreement = null;
    target.btn_next = null;

    // Removing the listener releases the anonymous class that captured target, so the view no
    // longer holds the activity.
    viewTvBlankCardRec.setOnClickListener(null);
    viewTvBlankCardRec = null;
    viewTvBlankCardBranch.setOnClickListener(null);
    viewTvBlankCardBranch = null;
    viewTxtLoginAgreement.setOnClickListener(null);
    viewTxtLoginAgreement = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
