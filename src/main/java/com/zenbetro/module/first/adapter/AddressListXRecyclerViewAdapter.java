/*
 * Feeds a RecyclerView with a list of address entries, where every entry but the last is drawn as
 * an address row and the last position is drawn as an add-new row. Binding reads the entry at each
 * position and marks the default address. It also wires the row's select, edit and delete taps, or
 * the add tap, to the one OnAddressActionListener given to setOnAddressActionListener.
 * addAddresses and clearAddresses change the same list object the caller passed in, then redraw
 * every row.
 */
package com.zenbetro.module.first.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.center.AddressListRspModel;

import java.util.ArrayList;
import java.util.List;

public class AddressListXRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. Its last entry occupies the add row's position, and that
     * entry's fields are never displayed.
     */
    private ArrayList<AddressListRspModel.ListBean> addresses;
    /**
     * Null until setOnAddressActionListener is called; every tap handler checks for null, so taps
     * before then do nothing.
     */
    private OnAddressActionListener listener;

    public static final int VIEW_TYPE_ADDRESS = 0;
    public static final int VIEW_TYPE_ADD = 1;

    public AddressListXRecyclerViewAdapter(ArrayList<AddressListRspModel.ListBean> addresses) {
        this.addresses = addresses;
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is always the add row: a list of 3 gives types 0, 0, 1, and a list of
        // one entry shows only the add row.
        return position < addresses.size() - 1 ? VIEW_TYPE_ADDRESS : VIEW_TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout, and the holder class chosen here is what
        // onBindViewHolder tests with instanceof, so the two must stay paired.
        if (viewType == VIEW_TYPE_ADDRESS)
            return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        else
            return new AddressAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_add, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read before the type check, so the list needs an entry at the add row's position too;
        // the add branch never uses it.
        AddressListRspModel.ListBean address = addresses.get(position);
        if (holder instanceof AddressViewHolder) {
            AddressViewHolder addressHolder = (AddressViewHolder) holder;

            // The default flag is compared as the string "1", and any other value, including null,
            // shows the unselected icon.
            if ("1".equals(address.getIf_default())) {
                addressHolder.selectionImage.setImageResource(R.drawable.icon_address_selected);
            } else {
                addressHolder.selectionImage.setImageResource(R.drawable.icon_address_unselected);
            }

            addressHolder.nameText.setText(address.getReceiver() + "   " + address.getTelephone());
            // Region and street are joined with no separator between them.
            addressHolder.addressText.setText(address.getRegion_name_merger() + address.getStreet());

            // Listeners are replaced on every bind, so a recycled holder reports the entry it now
            // shows, not the one it showed before.
            addressHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemSelected(address);
                }
            });
            addressHolder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemEdit(address);
                }
            });
            addressHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemDelete(address);
                }
            });

        } else {
            AddressAddViewHolder addViewHolder = (AddressAddViewHolder) holder;
            addViewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onAddClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    /**
     * Appends after the current last entry, so the old last entry becomes an ordinary address row
     * and the add row moves to the new last entry; notifyDataSetChanged rebinds every row.
     */
    public void addAddresses(List<AddressListRspModel.ListBean> newAddresses) {
        addresses.addAll(newAddresses);
        notifyDataSetChanged();
    }

    /**
     * Leaves zero items, so not even the add row is shown until entries are added again.
     */
    public void clearAddresses() {
        addresses.clear();
        notifyDataSetChanged();
    }

    public void setOnAddressActionListener(OnAddressActionListener l) {
        listener = l;
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;//姓名电话
        public TextView addressText;//详细地址
        private final LinearLayout itemLayout;
        private final ImageView selectionImage;
        private final ImageView editImage;
        private final ImageView deleteImage;

        public AddressViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_LinearLayout);
            selectionImage = itemView.findViewById(R.id.selection_ImageView);
            nameText = itemView.findViewById(R.id.name_TextView);
            addressText = itemView.findViewById(R.id.address_TextView);
            editImage = itemView.findViewById(R.id.edit_ImageView);
            deleteImage = itemView.findViewById(R.id.delete_ImageView);
        }
    }

    public static class AddressAddViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout addLayout; // 添加新地址

        public AddressAddViewHolder(View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.addAddress_LinearLayout);
        }
    }

    /**
     * 事件监听
     */
    public interface OnAddressActionListener {

        void onItemSelected(AddressListRspModel.ListBean address);

        void onItemEdit(AddressListRspModel.ListBean address);

        void onItemDelete(AddressListRspModel.ListBean address);

        void onAddClick();
    }
}
