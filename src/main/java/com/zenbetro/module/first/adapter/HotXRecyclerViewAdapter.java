/*
 * Adapter for hot goods that passes its rows to the common goods adapter and adapts a plain
 * position listener onto the common goods item-click callback. The context argument is accepted
 * but not stored.
 */
package com.zenbetro.module.first.adapter;

import android.content.Context;

import com.zenbetro.factory.model.api.main.IndexRspModel;

import java.util.ArrayList;

/**
 * 热门页商品：行与商品列表同字段，按通用商品列表显示（两列，偶数位置在左列）
 */
public class HotXRecyclerViewAdapter extends CommonXRecyclerViewAdapter {

    @SuppressWarnings("unchecked")
    public HotXRecyclerViewAdapter(ArrayList<IndexRspModel.ProductsBean.RowsBean> data, Context context) {
        // The raw cast lets the home-page row list be passed to the superclass constructor; the
        // same list object is passed on, not copied.
        super((ArrayList) data);
    }

    public void setOnItemClickListener(final OnItemClickListener l) {
        // Wraps l in an anonymous goods-click listener, so the superclass still reports clicks
        // through its own callback type.
        setOnGoodsItemClickListener(new OnGoodsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                l.onItemClick(position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
