/*
 * Shows a list of strings as RecyclerView rows, each inflated from item_first_hot with its string
 * in the name text view. Both onBindViewHolder overloads and onCreateViewHolder forward to public
 * helpers. The payload overload reaches bindItem through the base class. A tap on a row's layout
 * reports the bound position to the listener set through setItemClickListener, if one is set.
 */
package com.zenbetro.module.recommend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendRecyclerViewAdapter extends RecyclerView.Adapter<RecommendRecyclerViewAdapter.ViewHolder> {
    private OnItemClickListener itemClickListener;
    /**
     * Holds the list passed to the constructor itself, not a copy.
     */
    public ArrayList<String> items;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        bindItemWithPayloads(holder, position, payloads);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public RecommendRecyclerViewAdapter(ArrayList<String> items) {
        this.items = items;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false inflates with the parent's layout params but leaves attaching the row to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_hot, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position));
        // A new listener replaces the old one on every bind, so a recycled holder reports the
        // position it was last bound to.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void bindItemWithPayloads(ViewHolder holder, final int position, List<Object> payloads) {
        // The base three-argument onBindViewHolder ignores payloads and calls the two-argument
        // one, so every bind ends in bindItem.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return items != null ? items.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemLayout;
        private final TextView nameView;
        private final ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.item_LinearLayout);
            nameView = view.findViewById(R.id.name_TextView);
            imageView = view.findViewById(R.id.img_ImageView);
        }
    }
}
