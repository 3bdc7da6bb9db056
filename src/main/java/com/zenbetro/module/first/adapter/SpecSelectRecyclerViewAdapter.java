/*
 * Adapter for a list of spec value tags. Each bind styles a tag from the Spec's clickable and
 * selected flags, with disabled taking precedence, and a click reports the current adapter
 * position to OnSpecClickListener. Selection state lives in two places, the Spec flags and
 * selectedPosition: toggleSelection updates both together, while setSelectedPosition changes only
 * the index. Every state change calls notifyDataSetChanged, so all tags rebind.
 */
package com.zenbetro.module.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.bean.first.Spec;

import java.util.ArrayList;

/**
 * 规格选择：每个规格值一个标签，分选中、未选中、不可选三种样式。
 * 只有可选的规格能点击，点击交给监听处理(由监听调用 toggleSelection)。
 */
public class SpecSelectRecyclerViewAdapter extends RecyclerView.Adapter<SpecSelectRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Spec> specs;
    /**
     * -1 表示没有选中
     */
    private int selectedPosition = -1;
    private OnSpecClickListener listener;

    public SpecSelectRecyclerViewAdapter(Context context, ArrayList<Spec> specs) {
        this.context = context;
        this.specs = specs;
    }

    public void setOnSpecClickListener(OnSpecClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, because RecyclerView attaches item
        // views itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_spec, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Spec spec = specs.get(position);
        holder.specText.setText(spec.getAttributeText());
        // Order matters here: a non-clickable spec gets the disabled style even if its selected
        // flag is set.
        if (!spec.isClickAble()) {
            holder.specText.setBackgroundResource(R.drawable.spec_disabled);
            holder.specText.setTextColor(context.getResources().getColor(R.color._646567));
        } else if (spec.isSelected()) {
            holder.specText.setBackgroundResource(R.drawable.spec_selected);
            holder.specText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.specText.setBackgroundResource(R.drawable.spec_unselected);
            holder.specText.setTextColor(context.getResources().getColor(R.color.black));
        }
        // A disabled view does not run its click listener, and the handler below checks
        // clickability again in case the flag changed after this bind.
        holder.specText.setEnabled(spec.isClickAble());
        holder.specText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time rather than the bound position, so the click
                // still refers to the right item after inserts or moves; NO_POSITION means the
                // holder is detached or waiting for layout.
                int current = holder.getAdapterPosition();
                // Checks clickability against the list again, because the Spec may have changed
                // since this holder was bound.
                if (current == RecyclerView.NO_POSITION || !specs.get(current).isClickAble()) {
                    return;
                }
                // The adapter never changes selection itself, and with no listener set a click
                // does nothing.
                if (listener != null) {
                    listener.onSpecClick(specs.get(current), current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return specs == null ? 0 : specs.size();
    }

    /**
     * 选中 index；再次点击已选中的则取消选中
     */
    public void toggleSelection(int index) {
        // Example: with 2 selected, toggleSelection(2) clears spec 2 and stores -1, while
        // toggleSelection(4) clears spec 2, selects spec 4 and stores 4.
        if (index == selectedPosition) {
            specs.get(index).setSelected(false);
            selectedPosition = -1;
        } else {
            // Skips the unselect step when the index is -1 or past the end, for example after
            // setSelectedPosition stored a value that is out of range.
            if (selectedPosition >= 0 && selectedPosition < specs.size()) {
                specs.get(selectedPosition).setSelected(false);
            }
            // index itself is not range-checked, so ArrayList.get throws IndexOutOfBoundsException
            // for a bad value.
            specs.get(index).setSelected(true);
            selectedPosition = index;
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Sets only the index and leaves every Spec's selected flag as it is; the next
        // toggleSelection clears whichever spec this index names.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 所有规格恢复可选
     */
    public void enableAllSpecs() {
        // Resets only clickability; the selected flags and selectedPosition are kept.
        for (Spec spec : specs) {
            spec.setClickAble(true);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView specText;

        ViewHolder(View itemView) {
            super(itemView);
            // Expects the item_spec layout to contain a TextView with the id spec_TextView.
            specText = itemView.findViewById(R.id.spec_TextView);
        }
    }

    public interface OnSpecClickListener {
        void onSpecClick(Spec spec, int index);
    }
}
