/*
 * Shows the refund page's photos as a read-only grid of square cells, each image loaded from its
 * string with ImageLoader. There are no add or delete cells and no click handling. The caller's
 * list is used directly, so the caller must notify the adapter after changing it.
 */
package com.zenbetro.module.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbetro.R;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;

/**
 * 退款退货页照片RecyclerViewAdapter
 *
 */
public class RefundPhotoRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;
    private int itemSize;
    private LinearLayout.LayoutParams itemParams;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder only creates RefundPhotoViewHolder.
        bindPhoto((RefundPhotoViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RefundPhotoRecyclerViewAdapter(Context context, ArrayList<String> imagePaths){
        this.context = context;
        this.imagePaths = imagePaths;
        inflater = LayoutInflater.from(context);
        // Same sizing as the review grid but with 20 in the dp2px call: if those give 1080 and 60,
        // cells are (1080 - 60) / 4 = 255 px. One params object is shared by every cell.
        itemSize = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context,20))/4;
        itemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
    }

    public RefundPhotoViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_photo_refund, parent, false);
        RefundPhotoViewHolder viewHolder = new RefundPhotoViewHolder(view);
        return viewHolder;
    }

    public void bindPhoto(RefundPhotoViewHolder holder, int position){
        // Applied on every bind so each recycled cell gets the square size.
        holder.photoLayout.setLayoutParams(itemParams);
        ImageLoader.load(context, imagePaths.get(position), holder.photoImage);
    }

    @Override
    public int getItemCount() {
        // Unlike the order list, there is no null check, so the list passed in must not be null.
        return imagePaths.size();
    }

    static class RefundPhotoViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout photoLayout;
        private final ImageView photoImage;

        public RefundPhotoViewHolder(View itemView) {
            super(itemView);
            photoLayout = itemView.findViewById(R.id.photo_RelativeLayout);
            photoImage = itemView.findViewById(R.id.photo_ImageView);
        }
    }

}
