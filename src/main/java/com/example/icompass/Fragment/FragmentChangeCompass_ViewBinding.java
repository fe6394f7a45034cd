/*
 * Binds FragmentChangeCompass's views by id into its fields when built with the fragment and its
 * root view. It wires six views to debounced listeners that pass the clicked view to the
 * fragment's onViewClicked, which tells them apart by id. Each clickable view is also kept in a
 * field here, so unbind can detach its listener. unbind nulls the fragment's fields and these
 * references, and may run only once; a second call throws.
 */
package com.example.icompass.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.icompass.R;

/**
 * Binds the change-compass screen views and routes six clicks to FragmentChangeCompass.onViewClicked.
 */
public class FragmentChangeCompass_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FragmentChangeCompass target;

  /**
   * The clickable views are kept only so unbind can clear their listeners; each field holds the
   * view found for one of the six ids.
   */
  private View view7f0a0080;

  private View view7f0a0081;

  private View view7f0a0116;

  private View view7f0a0115;

  private View view7f0a0114;

  private View view7f0a0131;

  public FragmentChangeCompass_ViewBinding(final FragmentChangeCompass target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
    target.buttonApply = Utils.castView(view, R.id.buttonApply, "field 'buttonApply'", Button.class);
    view7f0a0080 = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, then
    // hands the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonWatchvideo, "field 'buttonWatchvideo' and method 'onViewClicked'");
    target.buttonWatchvideo = Utils.castView(view, R.id.buttonWatchvideo, "field 'buttonWatchvideo'", Button.class);
    view7f0a0081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found without a click binding; the Button type is checked at bind time, so changing the
    // class of imageAD in the layout fails here.
    target.imageAD = Utils.findRequiredViewAsType(source, R.id.imageAD, "field 'imageAD'", Button.class);
    // layoutAds and viewPagerCompass are plain fields with no click bound to them.
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", LinearLayout.class);
    target.viewPagerCompass = Utils.findRequiredViewAsType(source, R.id.view_pager_compass, "field 'viewPagerCompass'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    view7f0a0116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // image_choose is bound twice: here as the imageChoose field, and again below with a click
    // listener.
    target.imageChoose = Utils.findRequiredViewAsType(source, R.id.image_choose, "field 'imageChoose'", ImageView.class);
    target.tvNameCompass = Utils.findRequiredViewAsType(source, R.id.tvNameCompass, "field 'tvNameCompass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_arrow_left, "field 'icArrowLeft' and method 'onViewClicked'");
    target.icArrowLeft = Utils.castView(view, R.id.ic_arrow_left, "field 'icArrowLeft'", ImageView.class);
    view7f0a0114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_arrow_right, "field 'icArrowRight' and method 'onViewClicked'");
    target.icArrowRight = Utils.castView(view, R.id.ic_arrow_right, "field 'icArrowRight'", ImageView.class);
    view7f0a0115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message names only the method, because the field was already cast above; the same view
    // object ends up in view7f0a0131.
    view = Utils.findRequiredView(source, R.id.image_choose, "method 'onViewClicked'");
    view7f0a0131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentChangeCompass target = this.target;
    // Guards against a second unbind, which would otherwise find the reference fields already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released while the fragment itself
    // lives on.
    target.buttonApply = null;
    target.buttonWatchvideo = null;
    target.imageAD = null;
    target.layoutAds = null;
    target.viewPagerCompass = null;
    target.icBack = null;
    target.tvTitle = null;
    target.imageChoose = null;
    target.tvNameCompass = null;
    target.icArrowLeft = null;
    target.icArrowRight = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the fragment.
    view7f0a0080.setOnClickListener(null);
    view7f0a0080 = null;
    view7f0a0081.setOnClickListener(null);
    view7f0a0081 = null;
    view7f0a0116.setOnClickListener(null);
    view7f0a0116 = null;
    view7f0a0114.setOnClickListener(null);
    view7f0a0114 = null;
    view7f0a0115.setOnClickListener(null);
    view7f0a0115 = null;
    view7f0a0131.setOnClickListener(null);
    view7f0a0131 = null;
  }
}
