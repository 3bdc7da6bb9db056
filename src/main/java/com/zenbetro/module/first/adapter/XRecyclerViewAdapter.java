/*
 * Declares only a callback that reports a clicked row's position; the class holds no state.
 */
package com.zenbetro.module.first.adapter;

/**
 * 文本条目列表的点击回调(目前只用到回调接口)
 */
public class XRecyclerViewAdapter {

    public interface OnTextItemClickListener {
        void onItemClick(int position);
    }
}
