/*
 * Binds the FragmentMainCompass layout's views into the fragment's fields, sends clicks on six of
 * them to the fragment's single onViewClicked handler, and undoes both on unbind. The constructor
 * looks up every view under the given source root and fails fast if a required id is missing or
 * has the wrong type. It keeps each clickable view in its own field so unbind can detach that
 * view's listener later. The constructor runs once, before unbind, and unbind may run only once
 * because a second call throws.
 */
package com.example.icompass.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.icompass.R;
import com.example.icompass.View.AccelerometerView;
import com.example.icompass.View.CompassView;

public class FragmentMainCompass_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; unbind sets it to null and uses that null as its
   * already-cleared flag.
   */
  private FragmentMainCompass target;

  /**
   * Each of the six View fields below keeps one clickable view so unbind can remove the listener
   * set on it. They are assigned in the constructor and nulled only in unbind.
   */
  private View view7f0a012e;

  private View view7f0a0225;

  private View view7f0a012f;

  private View view7f0a0123;

  private View view7f0a0122;

  private View view7f0a0124;

  /**
   * The lookups run in order against source. findRequiredView throws with the quoted field
   * description when an id is absent, so a layout that lacks any of these ids fails here instead
   * of leaving a null field to crash later.
   */
  public FragmentMainCompass_ViewBinding(final FragmentMainCompass target, View source) {
    this.target = target;

    View view;
    target.imageView9 = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'imageView9'", ImageView.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.constraintLayout3, "field 'layoutAds'", LinearLayout.class);
    // Each clickable view is found once as a plain View, cast separately for the typed field, and
    // then reused for the listener, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.imageView_Setting, "field 'imageViewSetting' and method 'onViewClicked'");
    target.imageViewSetting = Utils.castView(view, R.id.imageView_Setting, "field 'imageViewSetting'", ImageView.class);
    view7f0a012e = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once. The fragment tells the six views
    // apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magneticField = Utils.findRequiredViewAsType(source, R.id.magnetic_field, "field 'magneticField'", TextView.class);
    target.textViewNumber = Utils.findRequiredViewAsType(source, R.id.textView_number, "field 'textViewNumber'", TextView.class);
    target.textViewSW = Utils.findRequiredViewAsType(source, R.id.textView_SW, "field 'textViewSW'", TextView.class);
    target.tvUt = Utils.findRequiredViewAsType(source, R.id.tv_ut, "field 'tvUt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView_Location, "field 'textViewLocation' and method 'onViewClicked'");
    target.textViewLocation = Utils.castView(view, R.id.textView_Location, "field 'textViewLocation'", TextView.class);
    view7f0a0225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_info, "field 'imageViewInfo' and method 'onViewClicked'");
    target.imageViewInfo = Utils.castView(view, R.id.imageView_info, "field 'imageViewInfo'", ImageView.class);
    view7f0a012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewBigNumber = Utils.findRequiredViewAsType(source, R.id.textView_Big_number, "field 'textViewBigNumber'", TextView.class);
    target.textViewBigSW = Utils.findRequiredViewAsType(source, R.id.textView_Big_SW, "field 'textViewBigSW'", TextView.class);
    target.compassDrawer = Utils.findRequiredViewAsType(source, R.id.compass_drawer, "field 'compassDrawer'", CompassView.class);
    target.accelerometerView = Utils.findRequiredViewAsType(source, R.id.accelerometer_view, "field 'accelerometerView'", AccelerometerView.class);
    target.tvY = Utils.findRequiredViewAsType(source, R.id.tvY, "field 'tvY'", TextView.class);
    target.tvX = Utils.findRequiredViewAsType(source, R.id.tvX, "field 'tvX'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageLocation, "field 'imageLocation' and method 'onViewClicked'");
    target.imageLocation = Utils.castView(view, R.id.imageLocation, "field 'imageLocation'", ImageView.class);
    view7f0a0123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageCompass, "field 'imageCompass' and method 'onViewClicked'");
    target.imageCompass = Utils.castView(view, R.id.imageCompass, "field 'imageCompass'", ImageView.class);
    view7f0a0122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageMap, "field 'imageMap' and method 'onViewClicked'");
    target.imageMap = Utils.castView(view, R.id.imageMap, "field 'imageMap'", ImageView.class);
    view7f0a0124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last three views get fields only and no click listener.
    target.tvTrueHeading = Utils.findRequiredViewAsType(source, R.id.tv_true_heading, "field 'tvTrueHeading'", TextView.class);
    target.imageCompassNew = Utils.findRequiredViewAsType(source, R.id.image_compass_new, "field 'imageCompassNew'", ImageView.class);
    target.imageAzi = Utils.findRequiredViewAsType(source, R.id.image_azi, "field 'imageAzi'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled first, so a repeated unbind hits the null
    // check and throws instead of running the cleanup twice.
    FragmentMainCompass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references into the view tree, so the views can be
    // collected once the fragment's view is destroyed.
    target.imageView9 = null;
    target.layoutAds = null;
    target.imageViewSetting = null;
    target.magneticField = null;
    target.textViewNumber = null;
    target.textViewSW = null;
    target.tvUt = null;
    target.textViewLocation = null;
    target.imageViewInfo = null;
    target.textViewBigNumber = null;
    target.textViewBigSW = null;
    target.compassDrawer = null;
    target.accelerometerView = null;
    target.tvY = null;
    target.tvX = null;
    target.imageLocation = null;
    target.imageCompass = null;
    target.imageMap = null;
    target.tvTrueHeading = null;
    target.imageCompassNew = null;
    target.imageAzi = null;

    // Each listener is detached because every anonymous listener captures target. Without this,
    // the views would keep the fragment reachable.
    view7f0a012e.setOnClickListener(null);
    view7f0a012e = null;
    view7f0a0225.setOnClickListener(null);
    view7f0a0225 = null;
    view7f0a012f.setOnClickListener(null);
    view7f0a012f = null;
    view7f0a0123.setOnClickListener(null);
    view7f0a0123 = null;
    view7f0a0122.setOnClickListener(null);
    view7f0a0122 = null;
    view7f0a0124.setOnClickListener(null);
    view7f0a0124 = null;
  }
}
