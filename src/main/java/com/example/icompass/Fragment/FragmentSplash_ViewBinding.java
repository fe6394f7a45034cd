/*
 * Looks up eight views of the splash layout by id and stores them in FragmentSplash's fields,
 * checking each view's type, and clears the same fields in unbind. A missing id or a view of
 * another class makes the constructor throw with the quoted field name.
 */
package com.example.icompass.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.example.icompass.R;

/**
 * Binds the splash screen views into FragmentSplash fields. The splash has no click bindings.
 */
public class FragmentSplash_ViewBinding implements Unbinder {
  private FragmentSplash target;

  /**
   * target is not final here because no listener class captures it.
   */
  public FragmentSplash_ViewBinding(FragmentSplash target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", LinearLayout.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtSkipAd = Utils.findRequiredViewAsType(source, R.id.txt_skip_ad, "field 'txtSkipAd'", TextView.class);
    target.layoutCounter = Utils.findRequiredViewAsType(source, R.id.layout_counter, "field 'layoutCounter'", LinearLayout.class);
    // The field named progressView is filled from the animation_view id and must be a
    // RoundCornerProgressBar.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'progressView'", RoundCornerProgressBar.class);
    // layout_progress is looked up without a type, so any View class in the layout fits.
    target.layout_progress = Utils.findRequiredView(source, R.id.layout_progress, "field 'layout_progress'");
  }

  @Override
  public void unbind() {
    FragmentSplash target = this.target;
    // A second unbind throws; the first one nulls this.target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.layoutAds = null;
    target.txtNumber = null;
    target.txtSkipAd = null;
    target.layoutCounter = null;
    target.progressView = null;
    target.layout_progress = null;
  }
}
