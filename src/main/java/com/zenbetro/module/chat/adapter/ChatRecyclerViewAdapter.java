/*
 * Shows a list of strings as RecyclerView rows. Each row is inflated from item_chat and shows one
 * string in a TextView, and a tap on that text reports the row's position to an optional listener.
 * The adapter overrides delegate to public helper methods. The payload bind goes to the
 * superclass, which passes on to the plain bind, so every update rebinds the whole row.
 */
package com.zenbetro.module.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetro.R;

import java.util.ArrayList;
import java.util.List;

public class ChatRecyclerViewAdapter extends RecyclerView.Adapter<ChatRecyclerViewAdapter.ViewHolder> {


    /* 数据源 每一个元素代表着一个子条目的位置的数据 */
    public ArrayList<String> items;

    public ChatRecyclerViewAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        bindItemWithPayloads(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so it shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    public ViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The position is captured in the click listener when the row is bound, so a tap reports the
     * position from the last bind of this holder.
     */
    public void bindItem(ViewHolder viewHolder, final int position) {
        // 得到数据（此处为文字）
        String item = items.get(position);
        // 进行数据绑定
        viewHolder.tipTextView.setText(item);

        // 添加事件
        viewHolder.tipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so a listener set after binding
                // still takes effect; while it is null, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void bindItemWithPayloads(ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView's default version ignores the payloads and calls the two-argument
        // onBindViewHolder, so this ends in bindItem.
        super.onBindViewHolder(holder, position, payloads);
    }

    private OnItemClickListener itemClickListener;
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
    public interface OnItemClickListener {

        /**
         * 子条目点击事件回调方法
         * @param pos 被点击的条目位置
         */
        void onItemClick(int pos);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tipTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so bindItem does not search the row
            // layout on every bind.
            tipTextView = itemView.findViewById(R.id.tip_TextView);
        }
    }
}
