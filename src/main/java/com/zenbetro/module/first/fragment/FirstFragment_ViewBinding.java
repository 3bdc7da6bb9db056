/*
 * Binds FirstFragment's two annotated fields to the views with those ids in its inflated layout,
 * and clears them on unbind. findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind works once; a second call throws IllegalStateException.
 */
package com.zenbetro.module.first.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class FirstFragment_ViewBinding implements Unbinder {
  private FirstFragment target;

  @UiThread
  public FirstFragment_ViewBinding(FirstFragment target, View source) {
    this.target = target;

    target.tabTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_TabLayout, "field 'tabTabLayout'", TabLayout.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.content_ViewPager, "field 'contentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTabLayout = null;
    // FirstFragment's callbacks test this null to see that the view is gone.
    target.contentViewPager = null;
  }
}
