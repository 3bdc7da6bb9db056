/*
 * Puts space on all four sides of every item, so neighbouring items end up 2 × space apart and
 * edge items sit space from the list edge.
 */
package com.zenbetro.common.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 流式布局条目间距：每个条目四周留出 space 像素
 */
public class FlowlayoutItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public FlowlayoutItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
