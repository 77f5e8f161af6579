/*
 * Wires the views of EvaluationActivity through Butter Knife's Unbinder contract. The constructor
 * finds each required view by id inside the source view and assigns it to the matching activity
 * field. unbind sets every one of those fields back to null, and it may be called only once.
 */
package com.sydedex.hgb.ui.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.widgetlib.NestedExpandableListView;
import com.sydedex.hgb.R;
import com.sydedex.hgb.widget.StepProgressView;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Delegates with the decor view as root, which requires the activity's layout to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is not
    // of the given class, so the layout must provide all twelve.
    target.mSpvStep = Utils.findRequiredViewAsType(source, R.id.spv_step, "field 'mSpvStep'", StepProgressView.class);
    target.mTxtStep = Utils.findRequiredViewAsType(source, R.id.txt_step, "field 'mTxtStep'", TextView.class);
    target.mBtnEvaluation = Utils.findRequiredViewAsType(source, R.id.btn_evaluation, "field 'mBtnEvaluation'", Button.class);
    target.mElEvalute = Utils.findRequiredViewAsType(source, R.id.el_evalute, "field 'mElEvalute'", NestedExpandableListView.class);
    target.mTxtDevices = Utils.findRequiredViewAsType(source, R.id.txt_devices, "field 'mTxtDevices'", TextView.class);
    target.fm_camera = Utils.findRequiredViewAsType(source, R.id.fm_camera, "field 'fm_camera'", ConstraintLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.camera1 = Utils.findRequiredViewAsType(source, R.id.camera1, "field 'camera1'", TextView.class);
    target.camera2 = Utils.findRequiredViewAsType(source, R.id.camera2, "field 'camera2'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // Guards against double release. target is nulled before the fields, so any later unbind call
    // hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpvStep = null;
    target.mTxtStep = null;
    target.mBtnEvaluation = null;
    target.mElEvalute = null;
    target.mTxtDevices = null;
    target.fm_camera = null;
    target.iv1 = null;
    target.camera1 = null;
    target.camera2 = null;
    target.iv2 = null;
    target.tv1 = null;
    target.tv2 = null;
  }
}
