/*
 * Shows a list of goods rows in a RecyclerView, each row filled with an image loaded through
 * ImageLoader, a title, a price and an optional discount label. onCreateViewHolder only inflates
 * item_center_collect_shop and caches its child views in ViewHolder. onBindViewHolder reads the
 * row at the given position from items, sets margins by even or odd position, and wires a click
 * that reports that position to the ItemClickListener, which may be set at any time or left unset.
 */
package com.zenbetro.module.center.adapter;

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

/**
 * 收藏产品适配器
 */
public class CollectedShopXRecyclerViewAdapter extends RecyclerView.Adapter<CollectedShopXRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same rows;
     * getItemCount treats null as an empty list.
     */
    public ArrayList<GoodsListRspModel.RowsBean> items; // 收藏产品
    private ItemClickListener itemClickListener;

    /**
     * 接口ItemClickListener
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }

    /**
     * 设置item点击事件监听
     * @param itemClickListener
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 构造方法
     *
     */
    public CollectedShopXRecyclerViewAdapter(ArrayList<GoodsListRspModel.RowsBean> items) {
        this.items = items;
    }


    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final LinearLayout itemLayout; // item
        public ImageView image; // 图片
        public TextView nameText; // 产品名
        public TextView priceText; // 价格
        private final TextView discountText; // 折扣

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_LinearLayout);
            image = itemView.findViewById(R.id.img_ImageView);
            nameText = itemView.findViewById(R.id.name_TextView);
            priceText = itemView.findViewById(R.id.price_TextView);
            discountText = itemView.findViewById(R.id.discount_TextView);
        }
    }


    /**
     * 创建ViewHolder
     * @param parent parent
     * @param viewType viewType
     * @return ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_center_collect_shop, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 填充数据ViewHolder
     * @param holder holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodsListRspModel.RowsBean rowsBean = items.get(position);
        // Margins are in pixels and replace any layout params from the inflated layout. Position 0
        // gets left 15, top 15, right 0; position 1 gets left 16, top 15, right 15; the pattern
        // repeats for every even and odd position.
        if (position % 2 == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(15, 15, 0, 0);
            holder.itemLayout.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(16, 15, 15, 0);
            holder.itemLayout.setLayoutParams(layoutParams);
        }

        ImageLoader.load(holder.image.getContext(), rowsBean.getImage(), holder.image);
        holder.nameText.setText(rowsBean.getTitle());
        holder.priceText.setText(rowsBean.getPrice());
        // A discount of 8 shows "8折起", while a discount of 10 or more hides the label. Both
        // branches set visibility so a recycled holder never keeps the previous row's label.
        if (rowsBean.getDiscount() < 10) {
            holder.discountText.setText(String.valueOf(rowsBean.getDiscount()) + "折起");
            holder.discountText.setVisibility(View.VISIBLE);
        } else {
            holder.discountText.setVisibility(View.GONE);
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; the position reported is the one captured at bind.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * 获取总数量
     * @return
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
