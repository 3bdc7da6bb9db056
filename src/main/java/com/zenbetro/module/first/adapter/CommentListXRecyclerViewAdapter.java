/*
 * Shows product comments in a RecyclerView, each row with the author's avatar and nickname, the
 * text, up to five photo slots and a line of chosen product attributes. The constructor computes
 * one square photo size from the screen width and builds two layout-param objects that every bind
 * reuses. bindItem first hides every photo view, then reveals and loads only as many as the
 * comment has. Tapping any shown photo opens PreviewActivity with the URLs of all of that
 * comment's photos.
 */
package com.zenbetro.module.first.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.first.CommentListRspModel;
import com.zenbetro.module.first.activity.PreviewActivity;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;

public class CommentListXRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Public and held by reference; rows read from it at bind time, and getItemCount returns 0
     * when it is null.
     */
    public ArrayList<CommentListRspModel.RowsBean> comments;
    /**
     * Both are width × width squares. marginImageParams adds 10dp left and right margins and is
     * given to the second and fifth photo views.
     */
    private LinearLayout.LayoutParams imageParams;
    private LinearLayout.LayoutParams marginImageParams;

    private OnCommentItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnCommentItemClickListener l) {
        listener = l;
    }

    public CommentListXRecyclerViewAdapter(Context context, ArrayList<CommentListRspModel.RowsBean> data) {
        this.context = context;
        this.comments = data;
        // A third of the screen width less 44dp. For example, a 1080px screen at density 3 gives
        // (1080 - 132) / 3 = 316px per photo side.
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 44)) / 3;
        imageParams = new LinearLayout.LayoutParams(width, width);
        marginImageParams = new LinearLayout.LayoutParams(width, width);
        marginImageParams.setMargins(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10), 0);
    }

    /**
     * viewType is ignored, so every row uses item_comment_list.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list, parent, false);
        return new CommentListXRecyclerViewAdapter.ViewHolder(view);
    }

    public void bindItem(CommentListXRecyclerViewAdapter.ViewHolder holder, int position) {
        // The position indexes comments directly; this adapter has no header or footer rows.
        CommentListRspModel.RowsBean comment = comments.get(position);
        ImageLoader.loadAvatar(context, comment.getAvatar(), holder.portraitImage);
        holder.nickNameText.setText(comment.getNickname());
        holder.contentText.setText(comment.getContent());

        //隐藏图片
        holder.image1.setVisibility(View.GONE);
        // Starting from all-GONE matters because holders are recycled: a row that showed five
        // photos would otherwise keep them when rebound to a comment with fewer or none.
        holder.image2.setVisibility(View.GONE);
        holder.image3.setVisibility(View.GONE);
        holder.image4.setVisibility(View.GONE);
        holder.image5.setVisibility(View.GONE);
        // The container and emptyView start GONE as well; only the 4-photo and 5-photo cases make
        // the container visible.
        holder.imageContainer.setVisibility(View.GONE);
        holder.emptyView.setVisibility(View.GONE);

        // A null photo list leaves every photo view GONE. An empty list, or one longer than five,
        // matches no branch below and leaves them GONE too.
        if (comment.getImages() != null) {
            // Params are set on every bind so each slot gets the computed square size in place of
            // whatever the layout file gives it.
            holder.image1.setLayoutParams(imageParams);
            holder.image2.setLayoutParams(marginImageParams);
            holder.image3.setLayoutParams(imageParams);
            holder.image4.setLayoutParams(imageParams);
            holder.image5.setLayoutParams(marginImageParams);

            // One listener serves all five slots, so tapping any of them opens the full list. The
            // URL list is built at tap time from the comment captured at this bind.
            View.OnClickListener onImageClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    // PreviewActivity reads the image URLs as strings.
                    ArrayList<String> urls = new ArrayList<>();
                    for (CommentListRspModel.RowsBean.ImagesBean image : comment.getImages()) {
                        urls.add(image.getImg());
                    }
                    intent.putExtra("IMAGES", urls);
                    context.startActivity(intent);
                }
            };
            holder.image1.setOnClickListener(onImageClick);
            holder.image2.setOnClickListener(onImageClick);
            holder.image3.setOnClickListener(onImageClick);
            holder.image4.setOnClickListener(onImageClick);
            holder.image5.setOnClickListener(onImageClick);

            // For 1 or 2 photos the unused first-row slots become INVISIBLE, not GONE, so they
            // still take their space and the shown photos keep the same size and place as in a
            // full row.
            if (comment.getImages().size() == 1) {
                ImageLoader.load(context, comment.getImages().get(0).getImg(), holder.image1);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.INVISIBLE);
                holder.image3.setVisibility(View.INVISIBLE);
            } else if (comment.getImages().size() == 2) {
                ImageLoader.load(context, comment.getImages().get(0).getImg(), holder.image1);
                holder.image1.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(1).getImg(), holder.image2);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.INVISIBLE);
            } else if (comment.getImages().size() == 3) {
                ImageLoader.load(context, comment.getImages().get(0).getImg(), holder.image1);
                holder.image1.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(1).getImg(), holder.image2);
                holder.image2.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(2).getImg(), holder.image3);
                holder.image3.setVisibility(View.VISIBLE);
            } else if (comment.getImages().size() == 4) {
                ImageLoader.load(context, comment.getImages().get(0).getImg(), holder.image1);
                holder.image1.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(1).getImg(), holder.image2);
                holder.image2.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(2).getImg(), holder.image3);
                holder.image3.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(3).getImg(), holder.image4);
                holder.image4.setVisibility(View.VISIBLE);
                holder.image5.setVisibility(View.INVISIBLE);
                holder.emptyView.setVisibility(View.INVISIBLE);
                holder.imageContainer.setVisibility(View.VISIBLE);
            }  else if (comment.getImages().size() == 5) {
                ImageLoader.load(context, comment.getImages().get(0).getImg(), holder.image1);
                holder.image1.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(1).getImg(), holder.image2);
                holder.image2.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(2).getImg(), holder.image3);
                holder.image3.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(3).getImg(), holder.image4);
                holder.image4.setVisibility(View.VISIBLE);
                ImageLoader.load(context, comment.getImages().get(4).getImg(), holder.image5);
                holder.image5.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.INVISIBLE);
                holder.imageContainer.setVisibility(View.VISIBLE);
            }
        }

        // Each attribute adds "group：value" followed by two spaces, and trim drops the trailing
        // spaces. For example, Color/Red and Size/M give "Color：Red  Size：M". This runs for every
        // comment, with or without photos.
        StringBuilder spec = new StringBuilder(); // 规格
        for (CommentListRspModel.RowsBean.AttributeBean attribute : comment.getAttribute()) {
            spec.append(attribute.getProduct_attribute_group_text() + "：" + attribute.getProduct_attribute_text() + "  ");
        }
        holder.specText.setText(spec.toString().trim());
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    /**
     * Views are looked up once when a row is inflated and then reused on every bind of that
     * holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView portraitImage;
        public TextView nickNameText;
        public TextView contentText;
        private final ImageView image1;
        private final ImageView image2;
        private final ImageView image3;
        private final LinearLayout imageContainer;
        private final LinearLayout imageContent;

        private final ImageView image4;
        private final ImageView image5;
        private final View emptyView;

        public TextView specText;

        public ViewHolder(View itemView) {
            super(itemView);

            portraitImage = itemView.findViewById(R.id.portrait_ImageView);
            nickNameText = itemView.findViewById(R.id.nickName_TextView);
            contentText = itemView.findViewById(R.id.comment_TextView);
            image1 = itemView.findViewById(R.id.img1_ImageView);
            image2 = itemView.findViewById(R.id.img2_ImageView);
            image3 = itemView.findViewById(R.id.img3_ImageView);
            imageContainer = itemView.findViewById(R.id.commentImg_LinearLayout);
            imageContent = itemView.findViewById(R.id.imagcontent);

            image4 = itemView.findViewById(R.id.img4_ImageView);
            image5 = itemView.findViewById(R.id.img5_ImageView);
            emptyView = itemView.findViewById(R.id.empty_View);

            specText = itemView.findViewById(R.id.spec_TextView);
        }
    }

    public interface OnCommentItemClickListener{
        void onItemClick(int position);
    }
}
