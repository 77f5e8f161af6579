/*
 * Wires ReUploadPhotoActivity's title, two photo ImageViews with their TextViews, and a button to
 * views found under a source view. It attaches click handlers to the two images and the button.
 * All three forward to the same target.onClickListener(View), which must tell them apart by the
 * view it receives. The clicked views are kept in fields so unbind() can detach their listeners
 * after it nulls the target's fields, and unbind() works only once.
 */
package com.sydedex.hgb.ui.statement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;
import com.sydedex.hgb.view.TitleView;

/**
 * Binds the title, the two photo slots with their labels and the submit button, and routes clicks
 * on the photos and the button to onClickListener; unbind() undoes all of it.
 */
public class ReUploadPhotoActivity_ViewBinding implements Unbinder {
  private ReUploadPhotoActivity target;

  /**
   * Kept only so unbind() can remove the listener, because the target's own field is nulled before
   * the listeners are detached.
   */
  private View iv1View;

  private View iv2View;

  private View btnEvaluationView;

  public ReUploadPhotoActivity_ViewBinding(ReUploadPhotoActivity target) {
    // The window's decor view is the search root, so this form finds the views only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ReUploadPhotoActivity_ViewBinding(final ReUploadPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.title_view = Utils.findRequiredViewAsType(source, com.cyrevex.hgb.R.id.title_view, "field 'title_view'", TitleView.class);
    // The view is looked up once as a plain View and then cast, so the field and the click
    // listener are bound to the same object.
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onClickListener'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1View = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the pending
    // one has been handled, and passes the clicked view on as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClickListener'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_evaluation, "field 'mBtnEvaluation' and method 'onClickListener'");
    target.mBtnEvaluation = Utils.castView(view, R.id.btn_evaluation, "field 'mBtnEvaluation'", Button.class);
    btnEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReUploadPhotoActivity target = this.target;
    // A second unbind() throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.iv1 = null;
    target.iv2 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.mBtnEvaluation = null;

    // Each listener holds the final target, so removing the listeners breaks the views' link back
    // to the activity before the view references are dropped.
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    btnEvaluationView.setOnClickListener(null);
    btnEvaluationView = null;
  }
}
