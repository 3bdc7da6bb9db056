/*
 * Butter Knife binding for LogisticsInfoActivity. The constructor finds the goods image, two text
 * views and the recycler view by ID in the source view and writes them into the activity. It also
 * wires the copy text view's clicks to onCopyTextViewClicked. unbind nulls those fields and
 * removes the click listener.
 */
package com.zenbetro.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
    private LogisticsInfoActivity target;

    /**
     * Held only so unbind can detach the listener from the copy view, which has no field in the
     * activity.
     */
    private View copyClickView;

    @UiThread
    public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
        // Uses the activity's decor view, so every view in its window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsInfoActivity_ViewBinding(final LogisticsInfoActivity target, View source) {
        this.target = target;

        View view;
        target.goodsImageView = Utils.findRequiredViewAsType(source, R.id.goods_ImageView, "field 'goodsImageView'", ImageView.class);
        target.expressCompanyTextView = Utils.findRequiredViewAsType(source, R.id.expressCompany_TextView, "field 'expressCompanyTextView'", TextView.class);
        target.expressNumberTextView = Utils.findRequiredViewAsType(source, R.id.expressNumber_TextView, "field 'expressNumberTextView'", TextView.class);
        target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_RecyclerView, "field 'contentRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.copy_TextView, "method 'onCopyTextViewClicked'");
        copyClickView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has handled
        // the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyTextViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LogisticsInfoActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsImageView = null;
        target.expressCompanyTextView = null;
        target.expressNumberTextView = null;
        target.contentRecyclerView = null;

        copyClickView.setOnClickListener(null);
        copyClickView = null;
    }
}
