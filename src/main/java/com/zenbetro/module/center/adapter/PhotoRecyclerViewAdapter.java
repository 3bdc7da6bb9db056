/*
 * Shows the review page's photo grid: each item whose type is "photo" is a square cell with a
 * delete control, and any other item is an add cell. Items live in the caller's Photo list;
 * addPhoto puts new photos first and caps the list at five items, and deleting a photo re-adds an
 * add cell at the end when only four photos remain. Tapping the add cell asks the hosting
 * OrderCommentActivity to offer as many more photos as are left out of five.
 */
package com.zenbetro.module.center.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbetro.R;
import com.zenbetro.module.center.activity.OrderCommentActivity;
import com.zenbetro.module.center.bean.Photo;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.ScreenUtils;

/**
 * 订单评价页照片RecyclerViewAdapter
 *
 */
public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Photo> photoList;
    private Context context;
    private LayoutInflater inflater;
    private int itemSize;
    private LinearLayout.LayoutParams itemParams;
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_ADD = 1;

    public PhotoRecyclerViewAdapter(final Context context, final ArrayList<Photo> photoList) {
        this.context = context;
        this.photoList = photoList;
        inflater = LayoutInflater.from(context);
        // Cells are square, each a quarter of the screen width less DensityUtils.dp2px(context,
        // 28); if those give 1080 and 84, cells are (1080 - 84) / 4 = 249 px. One params object is
        // shared by every cell.
        itemSize = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context,28))/4;
        itemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
    }

    @Override
    public int getItemViewType(final int position) {
        // Only the exact type "photo" is a photo; any other value, null included, gives the add
        // cell.
        if("photo".equals(photoList.get(position).getType())){
            return TYPE_PHOTO;
        }else{
            return TYPE_ADD;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if(viewType == TYPE_PHOTO){
            View view = inflater.inflate(R.layout.item_photo, parent, false);
            PhotoViewHolder viewHolder = new PhotoViewHolder(view);
            return viewHolder;
        }else {
            View view = inflater.inflate(R.layout.item_photo_add, parent, false);
            AddPhotoViewHolder viewHolder = new AddPhotoViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if( holder instanceof PhotoViewHolder){
            final PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
            photoHolder.photoLayout.setLayoutParams(itemParams);
            photoHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // 删除后其余项未重新绑定，需取当前位置
                    int current = photoHolder.getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an item, so the tap is
                    // ignored.
                    if(current == RecyclerView.NO_POSITION){
                        return;
                    }
                    photoList.remove(current);
                    notifyItemRemoved(current);
                    // Example: five photos and no add cell; deleting one leaves four photos and a
                    // list of size 4, so an add cell is appended. With four photos plus an add
                    // cell, deleting leaves three photos and the existing add cell, and nothing is
                    // appended.
                    if(isFull() && photoList.size() == 4){
                        photoList.add(new Photo("", "add"));
                        notifyDataSetChanged();
                    }
                }
            });
            // The file is decoded on the main thread at full size on every bind.
            photoHolder.photoImage.setImageBitmap(BitmapFactory.decodeFile(photoList.get(position).getImgPath()));
        }else if(holder instanceof  AddPhotoViewHolder){
            final AddPhotoViewHolder addPhotoViewHolder = (AddPhotoViewHolder)holder;
            addPhotoViewHolder.addLayout.setLayoutParams(itemParams);
            addPhotoViewHolder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The tap does nothing unless the context is an OrderCommentActivity; with two
                    // photos it asks for up to 3 more.
                    if(context instanceof  OrderCommentActivity){
                        ((OrderCommentActivity)context).showPhotoTip(5 - countPhotos());
                    }
                }
            });
        }
    }

    public void addPhoto(String path){
        // New photos go to the front so an add cell at the end stays last.
        photoList.add(0, new Photo(path, "photo"));
        notifyItemInserted(0);
        // Example: four photos plus the add cell make five items; adding one makes six and the
        // last item is dropped, leaving five photos and no add cell. Whatever item is last is
        // removed, which is the add cell only while it sits at the end.
        if(photoList.size() > 5){
            photoList.remove(photoList.size() -1);
            notifyDataSetChanged();
        }
    }

    /**
     * True only at exactly four photos; five photos return false.
     */
    public boolean isFull(){
        return countPhotos() == 4;
    }

    public int countPhotos() {
        int count = 0;
        for(Photo photo : photoList){
            if("photo".equals(photo.getType())){
                count ++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    static class AddPhotoViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout addLayout;
        private final ImageView addImage;

        public AddPhotoViewHolder(final View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.addPhoto_LinearLayout);
            addImage = itemView.findViewById(R.id.photoAdd_ImageView);
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout photoLayout;
        private final ImageView photoImage;
        private final ImageView deleteImage;

        public PhotoViewHolder(final View itemView) {
            super(itemView);
            photoLayout = itemView.findViewById(R.id.photo_RelativeLayout);
            photoImage = itemView.findViewById(R.id.photo_ImageView);
            deleteImage = itemView.findViewById(R.id.sub_ImageView);
        }
    }

}
