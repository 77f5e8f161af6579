/*
 * Looks up R.id.map in the source view and stores it in the activity's mMapView. unbind() drops
 * both the target and that field, and a second unbind() throws IllegalStateException.
 */
package com.sydedex.hgb.ui.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.sydedex.hgb.R;

/**
 * Binds the map view; unbind() clears it.
 */
public class GaodeMapActivity_ViewBinding implements Unbinder {
  private GaodeMapActivity target;

  public GaodeMapActivity_ViewBinding(GaodeMapActivity target) {
    // Uses the window's decor view as the root searched for the map.
    this(target, target.getWindow().getDecorView());
  }

  public GaodeMapActivity_ViewBinding(GaodeMapActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    GaodeMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
