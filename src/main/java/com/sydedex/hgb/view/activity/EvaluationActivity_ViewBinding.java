/*
 * Connects the fields of an EvaluationActivity to views found by ID, either in the activity's
 * window or under a given root view, and later clears them. The constructor needs the activity's
 * layout to be inflated already. A binding can be unbound once, and unbind nulls the same fields
 * the constructor assigns.
 */
package com.sydedex.hgb.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.widgetlib.NestedExpandableListView;
import com.sydedex.hgb.R;
import com.sydedex.hgb.widget.StepProgressView;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs or the lookups fail.
   */
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if the ID is absent under source or the view is not of the given
   * class, and the quoted field name goes into that error. Fields assigned on earlier lines stay
   * set when a later lookup fails.
   */
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    target.mSpvStep = Utils.findRequiredViewAsType(source, R.id.spv_step, "field 'mSpvStep'", StepProgressView.class);
    target.mTxtStep = Utils.findRequiredViewAsType(source, R.id.txt_step, "field 'mTxtStep'", TextView.class);
    target.mBtnEvaluation = Utils.findRequiredViewAsType(source, R.id.btn_evaluation, "field 'mBtnEvaluation'", Button.class);
    target.mElEvalute = Utils.findRequiredViewAsType(source, R.id.el_evalute, "field 'mElEvalute'", NestedExpandableListView.class);
    target.mTxtDevices = Utils.findRequiredViewAsType(source, R.id.txt_devices, "field 'mTxtDevices'", TextView.class);
    target.fm_camera = Utils.findRequiredViewAsType(source, R.id.fm_camera, "field 'fm_camera'", ConstraintLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, com.cyrevex.hgb.R.id.tv_des, "field 'tv_des'", TextView.class);
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.ivImageView, "field 'ivImageView'", ImageView.class);
    target.rlNatureTop = Utils.findRequiredViewAsType(source, R.id.rlNatureTop, "field 'rlNatureTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EvaluationActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops this binder's hold on the activity before its view fields are cleared.
    this.target = null;

    target.mSpvStep = null;
    target.mTxtStep = null;
    target.mBtnEvaluation = null;
    target.mElEvalute = null;
    target.mTxtDevices = null;
    target.fm_camera = null;
    target.iv1 = null;
    target.iv2 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv_des = null;
    target.ivImageView = null;
    target.rlNatureTop = null;
  }
}
