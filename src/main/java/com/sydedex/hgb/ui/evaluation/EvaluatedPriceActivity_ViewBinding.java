/*
 * Binds and releases the views that EvaluatedPriceActivity uses, in Butter Knife's Unbinder form.
 * The constructor looks up each required view by id under the source view and stores it in the
 * matching activity field. unbind nulls those same fields, and it can succeed only once per
 * binding.
 */
package com.sydedex.hgb.ui.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import com.cyrevex.hgb.R;

public class EvaluatedPriceActivity_ViewBinding implements Unbinder {
  private EvaluatedPriceActivity target;

  @UiThread
  public EvaluatedPriceActivity_ViewBinding(EvaluatedPriceActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluatedPriceActivity_ViewBinding(EvaluatedPriceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
    // another type. Layout ids and field types must therefore agree.
    target.txt_phone_model = Utils.findRequiredViewAsType(source, R.id.txt_phone_model, "field 'txt_phone_model'", TextView.class);
    target.txt_login_agreement = Utils.findRequiredViewAsType(source, R.id.txt_login_agreement, "field 'txt_login_agreement'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.txt_eva_price = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.txt_eva_price, "field 'txt_eva_price'", TextView.class);
    target.tv_tip_check = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_tip_check, "field 'tv_tip_check'", TextView.class);
    target.btn_electronic_agreement = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.btn_electronic_agreement, "field 'btn_electronic_agreement'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.rv_condition_list = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.rv_condition_list, "field 'rv_condition_list'", RecyclerView.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.ctl_bottom = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.ctl_bottom, "field 'ctl_bottom'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluatedPriceActivity target = this.target;
    // A second unbind throws. Clearing target first marks the binding as used before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_phone_model = null;
    target.txt_login_agreement = null;
    target.marqueeView = null;
    target.txt_eva_price = null;
    target.tv_tip_check = null;
    target.btn_electronic_agreement = null;
    target.btn_submit = null;
    target.rv_condition_list = null;
    target.cb_agree = null;
    target.ctl_bottom = null;
  }
}
