/*
 * Connects MapsActivity's annotated fields to views found under a source view, and routes taps on
 * imageView2 and image_map_info to target.onViewClicked. The one-argument constructor uses the
 * window's decor view as the source, so the activity's content must already be set. Each lookup
 * throws if its view is missing or has the wrong type. unbind clears the fields and listeners, and
 * a second call throws.
 */
package com.example.icompass;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.icompass.View.CompassMapView;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view7f0a0126;

  private View view7f0a0136;

  public MapsActivity_ViewBinding(MapsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped first, then cast, because the plain view is also needed to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onViewClicked'");
    target.imageView2 = Utils.castView(view, R.id.imageView2, "field 'imageView2'", ImageView.class);
    view7f0a0126 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.compassMapView = Utils.findRequiredViewAsType(source, R.id.compass_map_view, "field 'compassMapView'", CompassMapView.class);
    target.tvMapMag = Utils.findRequiredViewAsType(source, R.id.tv_map_mag, "field 'tvMapMag'", TextView.class);
    target.tvX2 = Utils.findRequiredViewAsType(source, R.id.tvX2, "field 'tvX2'", TextView.class);
    target.tvY2 = Utils.findRequiredViewAsType(source, R.id.tvY2, "field 'tvY2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_map_info, "field 'imageMapInfo' and method 'onViewClicked'");
    target.imageMapInfo = Utils.castView(view, R.id.image_map_info, "field 'imageMapInfo'", ImageView.class);
    view7f0a0136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a second unbind fails at the check
    // above instead of touching views that were already released.
    this.target = null;

    target.imageView2 = null;
    target.compassMapView = null;
    target.tvMapMag = null;
    target.tvX2 = null;
    target.tvY2 = null;
    target.imageMapInfo = null;

    view7f0a0126.setOnClickListener(null);
    view7f0a0126 = null;
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
