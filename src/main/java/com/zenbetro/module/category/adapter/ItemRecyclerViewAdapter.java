/*
 * Shows the left-hand list of top-level categories as text labels, highlighting one selected row
 * and reporting taps by position to the listener given at construction. The selection lives only
 * in selectedPosition. setSelectedPosition stores it and redraws every row, and onBindViewHolder
 * paints each row from it.
 */
package com.zenbetro.module.category.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.common.widget.recyclerview.listener.RecyclerViewOnItemClickListener;
import com.zenbetro.factory.model.api.category.CategoryListRspModel;

import java.util.ArrayList;

public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ViewHolder> {
    private ArrayList<CategoryListRspModel.RowsBean> rows;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Index of the highlighted row; any value outside the list leaves every row unhighlighted.
     */
    private int selectedPosition;

    private RecyclerViewOnItemClickListener clickListener;

    public ItemRecyclerViewAdapter(Context context, ArrayList<CategoryListRspModel.RowsBean> rows, int selectedPosition, RecyclerViewOnItemClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.rows = rows;
        this.selectedPosition = selectedPosition;
        this.clickListener = clickListener;
    }

    // 实例化显示item布局的类型
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_item, parent, false));
    }

    // 设置数据
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.label.setText(rows.get(position).getName());
        // Both branches set the text and background colours because a recycled holder keeps
        // whatever colours its last row had.
        if (position == selectedPosition) {
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
            holder.label.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.black));
            holder.label.setBackgroundColor(context.getResources().getColor(R.color.F6F6F6));
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, and the listener is called without a null
                // check.
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rows == null ? 0 : rows.size();
    }

    // item的显示内容类型
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;

        private final TextView label;
        private final LinearLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_LinearLayout);
            label = itemView.findViewById(R.id.label_TextView);
        }
    }

    /**
     * Redraws every row rather than only the old and new ones, so the previous highlight is
     * cleared without tracking its index.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
