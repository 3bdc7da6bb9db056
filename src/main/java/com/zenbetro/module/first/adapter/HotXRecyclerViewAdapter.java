package com.zenbetro.module.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.main.IndexRspModel;

import java.util.ArrayList;

import unnamed.ImageLoader;

/**
 * 热门页商品，两列显示，偶数位置在左列
 */
public class HotXRecyclerViewAdapter extends RecyclerView.Adapter {

    public ArrayList<IndexRspModel.ProductsBean.RowsBean> goods;

    private Context context;
    private OnItemClickListener listener;

    public HotXRecyclerViewAdapter(ArrayList<IndexRspModel.ProductsBean.RowsBean> data, Context context) {
        this.goods = data;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_first_hot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        IndexRspModel.ProductsBean.RowsBean good = goods.get(position);

        // 左列左边和上边留15px，右列左16px右15px
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position % 2 == 0) {
            params.setMargins(15, 15, 0, 0);
        } else {
            params.setMargins(16, 15, 15, 0);
        }
        holder.container.setLayoutParams(params);

        ImageLoader.load(context, good.getImage(), holder.image);
        holder.titleText.setText(good.getTitle());
        holder.priceText.setText(good.getPrice());

        // 折扣小于10显示"N折起"，否则隐藏
        if (good.getDiscount() < 10) {
            holder.discountText.setText(good.getDiscount() + "折起");
            holder.discountText.setVisibility(View.VISIBLE);
        } else {
            holder.discountText.setVisibility(View.GONE);
        }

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
            container = (LinearLayout) itemView.findViewById(R.id.item_LinearLayout);
            image = (ImageView) itemView.findViewById(R.id.img_ImageView);
            titleText = (TextView) itemView.findViewById(R.id.name_TextView);
            priceText = (TextView) itemView.findViewById(R.id.price_TextView);
            discountText = (TextView) itemView.findViewById(R.id.discount_TextView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
