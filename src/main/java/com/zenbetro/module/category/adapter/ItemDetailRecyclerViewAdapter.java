/*
 * Shows a flat list of categories as a sectioned grid: entries whose isTitle is true become header
 * rows, and the rest become image-and-label cells. The view type from getItemViewType chooses the
 * layout in onCreateViewHolder, and the holder class chooses the branch in onBindViewHolder, so
 * the two must stay in step. Taps on a cell are reported by position to the listener passed in.
 * Taps on a header start CategoryDetailsActivity directly with that header's name and id.
 */
package com.zenbetro.module.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.common.widget.recyclerview.listener.RecyclerViewOnItemClickListener;
import com.zenbetro.module.category.activity.CategoryDetailsActivity;
import com.zenbetro.module.category.bean.Category;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;

import unnamed.ImageLoader;

public class ItemDetailRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference: the owner appends to this same list and then calls notifyDataSetChanged.
     */
    private ArrayList<Category> categories;
    private LayoutInflater inflater;
    private Context context;
    private RecyclerViewOnItemClickListener clickListener;

    public ItemDetailRecyclerViewAdapter(Context context, ArrayList<Category> categories, RecyclerViewOnItemClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.categories = categories;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a header and 0 for a content cell; the same values pick the layouts here
        // and can drive grid span sizes.
        return categories.get(position).isTitle() ? 1 : 0;
    }

    // 根据接收到的viewtype，实例化一个对应的item布局
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 falls through to the header layout.
        if (viewType == 0) { // content item
            return new ContentHolder(inflater.inflate(R.layout.item_search_detail, parent, false));
        }
        return new TitleHolder(inflater.inflate(R.layout.item_search_detail_header, parent, false)); // title item
    }

    // 设置数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;
            contentHolder.label.setText(categories.get(position).getName());
            // 加载图片
            ImageLoader.load(context, categories.get(position).getImage(), contentHolder.image);
            // The position is fixed at bind time, and clickListener is called without a null
            // check, so one must be supplied.
            contentHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(position);
                }
            });
            return;
        }

        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // The first title has no divider line above it. Both branches set it because a
            // recycled holder keeps the visibility of the title it last showed.
            if (position == 0) {
                titleHolder.line.setVisibility(View.GONE);
            } else {
                titleHolder.line.setVisibility(View.VISIBLE);
            }
            titleHolder.title.setText(categories.get(position).getName());
            // Headers handle their own tap here instead of going through clickListener, sending
            // the header's name as TITLE and its id as PARENT_ID.
            titleHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 携带标题和父Id跳转分类详情页面
                    Intent intent = new Intent(context, CategoryDetailsActivity.class);
                    intent.putExtra("TITLE", categories.get(position).getName());
                    intent.putExtra("PARENT_ID", categories.get(position).getId());
                    context.startActivity(intent);
                }
            });
            return;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return categories == null ? 0 : categories.size();
    }

    // 具体显示二级标题数据的类型
    public class TitleHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemLayout;
        private final TextView title;
        View line;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_LinearLayout);
            title = itemView.findViewById(R.id.title_TextView);
            line = itemView.findViewById(R.id.line1);
        }
    }

    // 具体显示二级分类内容数据的类型
    public class ContentHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemLayout;
        private final TextView label;
        private final NiceImageView image;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_LinearLayout);
            label = itemView.findViewById(R.id.label_TextView);
            image = itemView.findViewById(R.id.img_ImageView);
        }
    }
}
