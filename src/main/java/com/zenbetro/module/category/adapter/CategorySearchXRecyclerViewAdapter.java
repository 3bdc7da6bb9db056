/*
 * Binds search-result goods into item_first_hot cards for a two-column list, showing the image,
 * title, price and an optional discount label. Taps are passed out by position to a listener set
 * after construction. The items list is public and held by reference, so callers may change it
 * directly and then notify the adapter.
 */
package com.zenbetro.module.category.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.category.CategorySearchRspModel;

import java.util.ArrayList;

import unnamed.ImageLoader;

public class CategorySearchXRecyclerViewAdapter extends RecyclerView.Adapter<CategorySearchXRecyclerViewAdapter.ViewHolder> {
    public ArrayList<CategorySearchRspModel.RowsBean> items;

    /**
     * Optional: when it is null, taps on a card do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CategorySearchXRecyclerViewAdapter(ArrayList<CategorySearchRspModel.RowsBean> items) {
        this.items = items;
    }

    @Override
    public CategorySearchXRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategorySearchXRecyclerViewAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_first_hot, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final CategorySearchXRecyclerViewAdapter.ViewHolder viewHolder, final int position) {
        CategorySearchRspModel.RowsBean goods = items.get(position);

        // 设置item布局样式
        if (position % 2 == 0) { // 左侧
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(15, 15, 0, 0);
            viewHolder.itemLayout.setLayoutParams(layoutParams);
        } else { // 右侧
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(16, 15, 15, 0);
            viewHolder.itemLayout.setLayoutParams(layoutParams);
        }

        ImageLoader.load(viewHolder.image.getContext(), goods.getImage(), viewHolder.image);
        viewHolder.name.setText(goods.getTitle());
        viewHolder.price.setText(goods.getPrice());

        // A discount below 10 shows as that number followed by 折起, and 10 or more hides the label.
        // Both branches set the visibility because a recycled holder keeps the state of the last
        // card it showed.
        if (goods.getDiscount() < 10) {
            viewHolder.discount.setText(goods.getDiscount() + "折起");
            viewHolder.discount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.discount.setVisibility(View.GONE);
        }

        // The position is captured at bind time, so the listener receives the index this card had
        // when it was last bound.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        private final TextView discount;
        public TextView name;
        public TextView price;

        private final LinearLayout itemLayout;

        public ViewHolder(View v) {
            super(v);

            itemLayout = v.findViewById(R.id.item_LinearLayout);
            image = v.findViewById(R.id.img_ImageView);
            name = v.findViewById(R.id.name_TextView);
            price = v.findViewById(R.id.price_TextView);
            discount = v.findViewById(R.id.discount_TextView);
        }
    }
}
