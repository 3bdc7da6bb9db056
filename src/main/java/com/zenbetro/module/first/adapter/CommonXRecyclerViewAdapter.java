/*
 * Displays goods as cards in a RecyclerView, each with image, title, price and an optional
 * discount label. Card taps are reported by position to an OnGoodsItemClickListener. Each bind
 * sets different margins on even and odd positions and reloads the image for the bound item.
 */
package com.zenbetro.module.first.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.category.GoodsListRspModel;

import java.util.ArrayList;

import unnamed.ImageLoader;

public class CommonXRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Public and held by reference; getItemCount returns 0 when it is null.
     */
    public ArrayList<GoodsListRspModel.RowsBean> goods;

    private OnGoodsItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener l) {
        listener = l;
    }

    public CommonXRecyclerViewAdapter(ArrayList<GoodsListRspModel.RowsBean> data) {
        this.goods = data;
    }

    /**
     * viewType is ignored, so all rows use item_first_hot.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_hot, parent, false);
        return new CommonXRecyclerViewAdapter.ViewHolder(view);
    }

    public void bindItem(CommonXRecyclerViewAdapter.ViewHolder holder, final int position) {
        GoodsListRspModel.RowsBean good = goods.get(position);

        // Margins are in pixels, not dp. Position 0 gets (15, 15, 0, 0) and position 1 gets (16,
        // 15, 15, 0). New params on every bind replace whatever a recycled holder carried.
        if (position % 2 == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 15, 0, 0);
            holder.container.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(16, 15, 15, 0);
            holder.container.setLayoutParams(params);
        }

        ImageLoader.load(holder.image.getContext(), good.getImage(), holder.image);
        holder.titleText.setText(good.getTitle());
        holder.priceText.setText(good.getPrice());

        // The label shows only below 10, with the suffix 折起, so 8 becomes "8折起". A value of 10 or
        // more hides it, and GONE means it leaves no empty space.
        if(good.getDiscount() < 10) {
            holder.discountText.setText(good.getDiscount() + "折起");
            holder.discountText.setVisibility(View.VISIBLE);
        } else {
            holder.discountText.setVisibility(View.GONE);
        }


        // The position is captured at bind time, so the listener gets the index this card had when
        // it was last bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        public ImageView image;
        public TextView titleText;
        public TextView priceText;

        private final TextView discountText;

        public ViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.item_LinearLayout);
            image = itemView.findViewById(R.id.img_ImageView);
            titleText = itemView.findViewById(R.id.name_TextView);
            priceText = itemView.findViewById(R.id.price_TextView);
            discountText = itemView.findViewById(R.id.discount_TextView);
        }
    }

    public interface OnGoodsItemClickListener {
        void onItemClick(int position);
    }
}
