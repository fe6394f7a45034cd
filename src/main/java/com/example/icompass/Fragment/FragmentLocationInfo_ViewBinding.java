/*
 * Sets the four TextView fields of FragmentLocationInfo from the given root view and gives ic_back
 * a debounced listener that calls onViewClicked. unbind reverses both, nulling the fields and the
 * listener, and throws if called a second time.
 */
package com.example.icompass.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.icompass.R;

/**
 * Binds the location info screen's four value labels and routes ic_back to onViewClicked.
 */
public class FragmentLocationInfo_ViewBinding implements Unbinder {
  private FragmentLocationInfo target;

  /**
   * Kept only so unbind can remove the listener from the back icon.
   */
  private View view7f0a0116;

  public FragmentLocationInfo_ViewBinding(final FragmentLocationInfo target, View source) {
    this.target = target;

    View view;
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tv_latitude, "field 'tvLatitude'", TextView.class);
    target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tv_longitude, "field 'tvLongitude'", TextView.class);
    target.tvMagnetic = Utils.findRequiredViewAsType(source, R.id.tv_magnetic, "field 'tvMagnetic'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // ic_back has no field in the fragment, so the view is found without a cast and held only
    // here.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    view7f0a0116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentLocationInfo target = this.target;
    // target becomes null after the first unbind, so a repeat call fails at once instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLatitude = null;
    target.tvLongitude = null;
    target.tvMagnetic = null;
    target.tvAddress = null;

    // Removing the listener drops the anonymous class that captured target.
    view7f0a0116.setOnClickListener(null);
    view7f0a0116 = null;
  }
}
