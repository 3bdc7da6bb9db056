/*
 * Binds PreviewActivity's pager and page-counter fields to views in its layout and routes clicks
 * on the back image to onViewClicked. unbind nulls both fields and detaches the click listener,
 * which is why the back view is kept here.
 */
package com.zenbetro.module.first.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * Held only so that unbind can remove the click listener it was given.
   */
  private View backImageView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.content_ViewPager, "field 'contentViewPager'", ViewPager.class);
    target.pageTextView = Utils.findRequiredViewAsType(source, R.id.page_TextView, "field 'pageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_ImageView, "method 'onViewClicked'");
    backImageView = view;
    // A DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the
    // main thread, so a fast double tap finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentViewPager = null;
    target.pageTextView = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
