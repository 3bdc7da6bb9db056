/*
 * Fills CenterFragment's contentXRecyclerView from the inflated view when the binding is
 * constructed, and clears it again in unbind. findRequiredViewAsType throws when the id is missing
 * or the view has another type.
 */
package com.zenbetro.module.center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;

public class CenterFragment_ViewBinding implements Unbinder {
    private CenterFragment target;

    @UiThread
    public CenterFragment_ViewBinding(CenterFragment target, View source) {
        this.target = target;

        target.contentXRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_XRecyclerView, "field 'contentXRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CenterFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this is null, the loadGoods callbacks in CenterFragment return early.
        target.contentXRecyclerView = null;
    }
}
