/*
 * Sets GuideActivity's imgViewPager and goTextView fields to their views and routes clicks on the
 * go view to onViewClicked. unbind undoes all of this.
 */
package com.zenbetro.module.welcome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    private View goView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // Searches the activity's whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        target.imgViewPager = Utils.findRequiredViewAsType(source, R.id.img_ViewPager, "field 'imgViewPager'", ViewPager.class);
        // A single lookup serves both the field and the click handler, and goView keeps the view
        // so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.go_TextView, "field 'goTextView' and method 'onViewClicked'");
        target.goTextView = Utils.castView(view, R.id.go_TextView, "field 'goTextView'", TextView.class);
        goView = view;
        // Butter Knife's debouncing listener ignores further clicks until a reset posted to the
        // main thread runs, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgViewPager = null;
        target.goTextView = null;

        // Removing the listener drops its captured reference to the activity.
        goView.setOnClickListener(null);
        goView = null;
    }
}
