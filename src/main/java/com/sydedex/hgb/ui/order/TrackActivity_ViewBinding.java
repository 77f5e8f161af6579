/*
 * Connects TrackActivity's fields and click handler to the inflated layout. The constructor looks
 * up three required views by ID and wraps the number icon's click in a debouncing listener that
 * calls onClickListener. unbind undoes this and may be called only once.
 */
package com.sydedex.hgb.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;

public class TrackActivity_ViewBinding implements Unbinder {
  private TrackActivity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View ivTrackNumView;

  public TrackActivity_ViewBinding(TrackActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    target.tv_track_name = Utils.findRequiredViewAsType(source, R.id.tv_track_name, "field 'tv_track_name'", TextView.class);
    target.tv_track_num = Utils.findRequiredViewAsType(source, R.id.tv_track_num, "field 'tv_track_num'", TextView.class);
    target.rv_track = Utils.findRequiredViewAsType(source, R.id.rv_track, "field 'rv_track'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_track_num, "method 'onClickListener'");
    ivTrackNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TrackActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_track_name = null;
    target.tv_track_num = null;
    target.rv_track = null;

    ivTrackNumView.setOnClickListener(null);
    ivTrackNumView = null;
  }
}
