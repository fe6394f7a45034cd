/*
 * Wires the policy screen's back icon to FragmentPolicy.onViewClicked through a debounced
 * listener, and removes it again in unbind.
 */
package com.example.icompass.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.icompass.R;

/**
 * Routes the policy screen's ic_back to FragmentPolicy.onViewClicked.
 */
public class FragmentPolicy_ViewBinding implements Unbinder {
  private FragmentPolicy target;

  private View view7f0a0116;

  public FragmentPolicy_ViewBinding(final FragmentPolicy target, View source) {
    this.target = target;

    View view;
    // No field receives this view, so it is found without a type cast.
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
    // There are no view fields to clear, so only target and the listener are dropped; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0116.setOnClickListener(null);
    view7f0a0116 = null;
  }
}
