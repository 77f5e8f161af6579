/*
 * Binds the activity's view fields to views found under a root view, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root; the two-argument
 * one looks up each id with Utils.findRequiredViewAsType, which requires the view to exist with
 * the declared type and names the field in its failure message. Unbinding works once: it nulls
 * target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.sydedex.hgb.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import com.cyrevex.hgb.R;

public class EvaluatedPriceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private EvaluatedPriceActivity target;

  public EvaluatedPriceActivity_ViewBinding(EvaluatedPriceActivity target) {
    // Delegates with the decor view, so each id is searched across the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluatedPriceActivity_ViewBinding(EvaluatedPriceActivity target, View source) {
    this.target = target;

    // Ids come from two R classes, the imported com.cyrevex.hgb.R for four fields and
    // com.sydedex.hgb.R for the rest, matching the ids named in the activity's BindView
    // annotations.
    target.txt_phone_model = Utils.findRequiredViewAsType(source, R.id.txt_phone_model, "field 'txt_phone_model'", TextView.class);
    target.txt_login_agreement = Utils.findRequiredViewAsType(source, R.id.txt_login_agreement, "field 'txt_login_agreement'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.txt_eva_price = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.txt_eva_price, "field 'txt_eva_price'", TextView.class);
    target.tv_tip_check = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_tip_check, "field 'tv_tip_check'", TextView.class);
    target.btn_electronic_agreement = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.btn_electronic_agreement, "field 'btn_electronic_agreement'", RelativeLayout.class);
    target.btn_electronic_agreement1 = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.btn_electronic_agreement1, "field 'btn_electronic_agreement1'", RelativeLayout.class);
    target.rlRightTop = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.rlRightTop, "field 'rlRightTop'", RelativeLayout.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.btn_submit, "field 'btn_submit'", TextView.class);
    target.btn_submit_credit = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.btn_submit_credit, "field 'btn_submit_credit'", TextView.class);
    target.rv_condition_list = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.rv_condition_list, "field 'rv_condition_list'", RecyclerView.class);
    target.cb_read = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'cb_read'", ImageView.class);
    target.checkPatch = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.checkPatch, "field 'checkPatch'", LinearLayout.class);
    target.iv_left = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.ctl_bottom = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.ctl_bottom, "field 'ctl_bottom'", ConstraintLayout.class);
    target.btnAuthor = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.btnAuthor, "field 'btnAuthor'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluatedPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast; the fields are then nulled so the
    // activity keeps no view references.
    this.target = null;

    target.txt_phone_model = null;
    target.txt_login_agreement = null;
    target.marqueeView = null;
    target.txt_eva_price = null;
    target.tv_tip_check = null;
    target.btn_electronic_agreement = null;
    target.btn_electronic_agreement1 = null;
    target.rlRightTop = null;
    target.btn_submit = null;
    target.btn_submit_credit = null;
    target.rv_condition_list = null;
    target.cb_read = null;
    target.checkPatch = null;
    target.iv_left = null;
    target.ctl_bottom = null;
    target.btnAuthor = null;
  }
}
