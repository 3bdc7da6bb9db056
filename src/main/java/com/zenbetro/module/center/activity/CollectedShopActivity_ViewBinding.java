/*
 * Butter Knife binding for CollectedShopActivity. It finds content_XRecyclerView, casts it to
 * XRecyclerView and stores it in the activity's contentXRecyclerView field. unbind sets that field
 * back to null.
 */
package com.zenbetro.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;

public class CollectedShopActivity_ViewBinding implements Unbinder {
    private CollectedShopActivity target;

    @UiThread
    public CollectedShopActivity_ViewBinding(CollectedShopActivity target) {
        // With no source given, the activity's decor view is searched, which covers its whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectedShopActivity_ViewBinding(CollectedShopActivity target, View source) {
        this.target = target;

        target.contentXRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_XRecyclerView, "field 'contentXRecyclerView'", XRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CollectedShopActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentXRecyclerView = null;
    }
}
