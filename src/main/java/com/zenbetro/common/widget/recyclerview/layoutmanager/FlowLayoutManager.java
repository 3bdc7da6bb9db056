/*
 * Places every adapter item in one pass, left to right, wrapping to a new line when the row is
 * full. Auto-measure lets the RecyclerView grow to fit. No scroll methods are overridden, so the
 * list itself does not scroll and all items are bound and attached at once.
 */
package com.zenbetro.common.widget.recyclerview.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：条目从左到右排列，一行放不下时换行。
 * 不滚动，高度随全部条目自动测量(适合条目较少、嵌套在可滚动布局中的列表)。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items without their own layout params get wrap-content size, so each measures to its
        // content.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping all attached views lets each pass rebuild from position 0 without duplicates.
        // getViewForPosition then takes views back from the scrap.
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            return;
        }

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The decorated sizes include decoration insets, such as FlowlayoutItemDecoration's
            // space, and the margins are added next, so w and h are the full cell size.
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            w += params.leftMargin + params.rightMargin;
            h += params.topMargin + params.bottomMargin;
            // x > left keeps an item wider than the row alone on its own line instead of wrapping
            // before it again.
            if (x > left && x + w > right) {
                // 换行
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
