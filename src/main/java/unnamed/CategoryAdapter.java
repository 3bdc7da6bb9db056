/*
 * Feeds a list widget with one text row per category name, coloring the row at selectedPosition
 * differently from the rest. Rows are inflated once and reused through a ViewHolder stored in the
 * view's tag. A tap on a row's label goes to the OnCategoryClickListener with its position. The
 * adapter does not move the selection itself, so the caller must call setSelectedPosition to
 * repaint the highlight.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.module.category.bean.Category;

import java.util.List;

/**
 * 文本数据的适配器
 */
public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<Category> categories;
    /**
     * Index of the highlighted row; a value that matches no index, such as -1, leaves every row in
     * the normal color.
     */
    private int selectedPosition;
    private LayoutInflater inflater;
    private OnCategoryClickListener listener;


    public CategoryAdapter(Context context, List<Category> categories,
                           int selectedPosition, OnCategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_textview, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.label.setText(categories.get(position).getName());
        // Both branches set a color because a recycled view may still carry the highlight color
        // from the row it showed before.
        if (position == this.selectedPosition) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.E02E24));
        } else {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color._646567));
        }
        // A fresh listener is set on each bind so that a recycled view reports the position it now
        // shows, not the one it was created for.
        viewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Refreshes the visible rows so the old row loses the highlight and the new one gains it.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        private View itemView;
        private final TextView label;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            label = itemView.findViewById(R.id.brand_TextView);
        }

    }


    public interface OnCategoryClickListener {
        void onItemClick(int position);
    }

}
