/*
 * Binds a list of plain strings to a list widget, one text row per item, reusing each inflated row
 * through a ViewHolder stored in the view's tag; a null list is shown as empty. It uses the same
 * row layout and text view as CategoryAdapter but has no selection or click handling.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetro.R;

import java.util.List;

/**
 * 文本数据的适配器
 */
public class TextAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;


    public TextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_textview, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.label.setText(items.get(position));

        return view;
    }

    class ViewHolder {
        private final TextView label;

        public ViewHolder(View view) {
            label = view.findViewById(R.id.brand_TextView);
        }

    }

}
