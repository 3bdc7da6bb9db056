/*
 * Reports a clicked row by its position only; the receiver looks up the item itself.
 */
package com.zenbetro.common.widget.recyclerview.listener;

/**
 * RecyclerView 条目点击
 */
public interface RecyclerViewOnItemClickListener {
    void onItemClick(int position);
}
