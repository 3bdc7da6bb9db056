/*
 * Butter Knife binding for CollectedGoodsActivity. It finds content_XRecyclerView, casts it to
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

public class CollectedGoodsActivity_ViewBinding implements Unbinder {
    private CollectedGoodsActivity target;

    @UiThread
    public CollectedGoodsActivity_ViewBinding(CollectedGoodsActivity target) {
        // The one-argument form searches the activity's whole window by using its decor view as
        // the source.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectedGoodsActivity_ViewBinding(CollectedGoodsActivity target, View source) {
        this.target = target;

        target.contentXRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_XRecyclerView, "field 'contentXRecyclerView'", XRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CollectedGoodsActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentXRecyclerView = null;
    }
}
