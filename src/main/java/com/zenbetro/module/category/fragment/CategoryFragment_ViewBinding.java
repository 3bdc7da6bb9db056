/*
 * Butter Knife binding for CategoryFragment. The constructor finds the search text view and the
 * two recycler views inside the fragment's view and writes them into the fragment's fields. It
 * also sends search clicks to onSearchTextViewClicked. unbind clears those fields and the
 * listener.
 */
package com.zenbetro.module.category.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View searchClickView;

    @UiThread
    public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
        this.target = target;

        View view;
        // Throws an exception quoting this description when the ID is not found in the source
        // view.
        view = Utils.findRequiredView(source, R.id.search_TextView, "field 'searchTextView' and method 'onSearchTextViewClicked'");
        target.searchTextView = Utils.castView(view, R.id.search_TextView, "field 'searchTextView'", TextView.class);
        searchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchTextViewClicked();
            }
        });
        target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_RecyclerView, "field 'itemRecyclerView'", RecyclerView.class);
        target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_RecyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CategoryFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchTextView = null;
        target.itemRecyclerView = null;
        target.detailRecyclerView = null;

        searchClickView.setOnClickListener(null);
        searchClickView = null;
    }
}
