/*
 * Wires the FragmentSetting layout to its fragment: it fills six view fields and routes clicks on
 * four views to onViewClicked, and unbind reverses both. ic_back and constraintLayout2 get click
 * listeners but no fragment field, so the binder's saved View references are the only handles on
 * them. unbind may run once after construction, and a second call throws IllegalStateException.
 */
package com.example.icompass.Fragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.icompass.R;

public class FragmentSetting_ViewBinding implements Unbinder {
  private FragmentSetting target;

  /**
   * These four fields keep the clickable views so unbind can detach their listeners.
   */
  private View view7f0a01c7;

  private View view7f0a01c1;

  private View view7f0a0116;

  private View view7f0a00b5;

  /**
   * Every id here is required. A missing or wrongly typed view throws here with the quoted
   * description, before the fragment ever reads a field.
   */
  public FragmentSetting_ViewBinding(final FragmentSetting target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rate, "field 'rate' and method 'onViewClicked'");
    target.rate = Utils.castView(view, R.id.rate, "field 'rate'", ConstraintLayout.class);
    view7f0a01c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", ConstraintLayout.class);
    view7f0a01c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchMagnetic = Utils.findRequiredViewAsType(source, R.id.switch_magnetic, "field 'switchMagnetic'", Switch.class);
    target.switchLocation = Utils.findRequiredViewAsType(source, R.id.switch_location, "field 'switchLocation'", Switch.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionName'", TextView.class);
    // This view gets a listener only, since the fragment has no field for ic_back.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    view7f0a0116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout2, "method 'onViewClicked'");
    view7f0a00b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSetting target = this.target;
    // The null target doubles as the cleared flag, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rate = null;
    target.privacy = null;
    target.switchMagnetic = null;
    target.switchLocation = null;
    target.versionName = null;

    // Detaching the listeners releases the anonymous listener objects, each of which captures the
    // fragment.
    view7f0a01c7.setOnClickListener(null);
    view7f0a01c7 = null;
    view7f0a01c1.setOnClickListener(null);
    view7f0a01c1 = null;
    view7f0a0116.setOnClickListener(null);
    view7f0a0116 = null;
    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
  }
}
