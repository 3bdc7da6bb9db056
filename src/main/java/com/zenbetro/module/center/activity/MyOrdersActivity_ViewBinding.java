/*
 * Butter Knife binding for MyOrdersActivity. It looks up tab_TabLayout and content_ViewPager by
 * ID, casts them to TabLayout and ViewPager, and stores them in the activity. unbind sets both
 * back to null.
 */
package com.zenbetro.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class MyOrdersActivity_ViewBinding implements Unbinder {
    private MyOrdersActivity target;

    @UiThread
    public MyOrdersActivity_ViewBinding(MyOrdersActivity target) {
        // The one-argument form uses the activity's decor view, so the lookup covers its whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrdersActivity_ViewBinding(MyOrdersActivity target, View source) {
        this.target = target;

        target.tabTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_TabLayout, "field 'tabTabLayout'", TabLayout.class);
        target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.content_ViewPager, "field 'contentViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyOrdersActivity target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabTabLayout = null;
        target.contentViewPager = null;
    }
}
