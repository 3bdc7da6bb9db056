/*
 * Shows store goods rows through the common goods list adapter, handing it the rows as a raw list,
 * and turns a store click listener into a goods click listener that reports the same position.
 */
package com.zenbetro.module.first.adapter;

import com.zenbetro.factory.model.api.first.StoreRspModel;

import java.util.ArrayList;

/**
 * 店铺商品：行与商品列表同字段，按通用商品列表显示（两列，偶数位置在左列）
 */
public class StoreXRecyclerViewAdapter extends CommonXRecyclerViewAdapter {

    @SuppressWarnings("unchecked")
    public StoreXRecyclerViewAdapter(ArrayList<StoreRspModel.RowsBean> data) {
        // The raw cast lets the RowsBean list through where the parent expects a different element
        // type.
        super((ArrayList) data);
    }

    public void setOnStoreItemClickListener(final OnStoreItemClickListener l) {
        setOnGoodsItemClickListener(new OnGoodsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                l.onStoreItemClick(position);
            }
        });
    }

    public interface OnStoreItemClickListener {
        void onStoreItemClick(int position);
    }
}
