/*
 * Connects CategoryDetailsActivity's annotated fields to views in its layout and routes taps on
 * the more icon to onViewClicked. The constructor looks up each id under a root view, casts the
 * view to the field's type and assigns it. unbind reverses this by nulling every field and
 * removing the click listener, and it may run only once.
 */
package com.zenbetro.module.category.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;
import com.zenbetro.common.widget.titlebar.TitleBar;

public class CategoryDetailsActivity_ViewBinding implements Unbinder {
  private CategoryDetailsActivity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View moreClickView;

  @UiThread
  public CategoryDetailsActivity_ViewBinding(CategoryDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set. Each
    // required lookup fails if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryDetailsActivity_ViewBinding(final CategoryDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_TitleBar, "field 'titleBarTitleBar'", TitleBar.class);
    target.tabTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_TabLayout, "field 'tabTabLayout'", TabLayout.class);
    // One lookup serves both the field and the click target, and the message names both so a
    // missing view reports each use.
    view = Utils.findRequiredView(source, R.id.more_ImageView, "field 'moreImageView' and method 'onViewClicked'");
    target.moreImageView = Utils.castView(view, R.id.more_ImageView, "field 'moreImageView'", ImageView.class);
    moreClickView = view;
    // A debouncing listener drops a tap that follows another too quickly, so a burst of taps runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.content_ViewPager, "field 'contentViewPager'", ViewPager.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_View, "field 'lineView'");
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.top_LinearLayout, "field 'topLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailsActivity target = this.target;
    // Setting target to null first makes a second call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarTitleBar = null;
    target.tabTabLayout = null;
    target.moreImageView = null;
    target.contentViewPager = null;
    target.lineView = null;
    target.topLinearLayout = null;

    // Removes the listener so the view no longer holds a handler that calls into the activity.
    moreClickView.setOnClickListener(null);
    moreClickView = null;
  }
}
