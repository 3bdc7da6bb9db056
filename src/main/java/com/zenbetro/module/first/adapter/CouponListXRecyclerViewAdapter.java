/*
 * Lists coupons in a RecyclerView, splitting them into usable and unusable rows by comparing each
 * coupon's full amount, the spend shown as 满…元可用, with the threshold given at construction. Usable
 * rows get discount or reduction styling and a selection icon driven by selectedPosition, and they
 * report taps by position to an OnCouponSelectListener. Unusable rows only show text. A tap does
 * not change selectedPosition here, so the icon moves only when setSelectedPosition is called.
 * addCoupons and clearCoupons change the caller's list and redraw every row.
 */
package com.zenbetro.module.first.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.center.CouponListRspModel;

import java.util.ArrayList;
import java.util.List;

public class CouponListXRecyclerViewAdapter extends RecyclerView.Adapter {

    public ArrayList<CouponListRspModel.ListBean> coupons;
    /**
     * -1 matches no position, so every usable row starts with the unselected icon.
     */
    private int selectedPosition = -1;
    private OnCouponSelectListener listener;
    private float threshold = 0; // 阈值，用于区分可用与禁用的优惠券

    public static final int VIEW_TYPE_VALID = 0;
    public static final int VIEW_TYPE_PROHIBIT = 1;

    public CouponListXRecyclerViewAdapter(ArrayList<CouponListRspModel.ListBean> coupons, float threshold) {
        this.coupons = coupons;
        // 使用门槛不超过阈值的显示为正常优惠券，超过的显示为失效优惠券
        this.threshold = threshold;
    }

    @Override
    public int getItemViewType(int position) {
        // With threshold 100, coupons with full 50 or 100 are usable and one with full 150 is not.
        // A full of 0 is usable whenever the threshold is 0 or more.
        return coupons.get(position).getFull() <= threshold ? VIEW_TYPE_VALID : VIEW_TYPE_PROHIBIT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates item_my_coupon1 and type 1 inflates item_coupon_prohibit.
        // onBindViewHolder picks its branch from the holder class, so the two must stay paired.
        if (viewType == VIEW_TYPE_VALID)
            return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_coupon1, parent, false));
        else
            return new CouponProhibitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_prohibit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CouponListRspModel.ListBean coupon = coupons.get(position);
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            couponHolder.titleText.setText(coupon.getCoupon_name());

            // The discount type is compared as the string "2"; any other value, including null,
            // takes the reduction branch.
            if ("2".equals(coupon.getDiscount_type())) { // 折扣券
                couponHolder.flagText.setVisibility(View.GONE);
                // Discount coupons use the yhj_condition1 and yhjbg backgrounds and their own pair
                // of selection icons; a discount of 8 shows "8折".
                couponHolder.conditionText.setBackgroundResource(R.drawable.yhj_condition1);
                couponHolder.itemLayout.setBackgroundResource(R.drawable.yhjbg);
                couponHolder.priceText.setText(coupon.getDiscount() + "折");

                if (position == selectedPosition) {
                    couponHolder.selectionImage.setImageResource(R.drawable.icon_order_coupon_selected1);
                } else  {
                    couponHolder.selectionImage.setImageResource(R.drawable.icon_order_coupon_unselected1);
                }
            } else { // 满减抵用券
                // A recycled discount row gets the layout's flag and backgrounds back.
                couponHolder.flagText.setVisibility(View.VISIBLE);
                couponHolder.conditionText.setBackground(couponHolder.conditionBackground);
                couponHolder.itemLayout.setBackground(couponHolder.itemBackground);
                couponHolder.priceText.setText(coupon.getReduction());

                if (position == selectedPosition) {
                    couponHolder.selectionImage.setImageResource(R.drawable.icon_order_coupon_selected);
                } else  {
                    couponHolder.selectionImage.setImageResource(R.drawable.icon_order_coupon_unselected);

                }
            }

            // The validity text is the same in both branches; only the condition line differs, so
            // full 50 gives "满50元可用".
            if (coupon.getFull() == 0) {
                couponHolder.conditionText.setText("无使用门槛");
                couponHolder.timeText.setText("有效期：" + coupon.getCreatetime() + "-" + coupon.getExpiretime());
            } else {
                couponHolder.conditionText.setText("满" + coupon.getFull() + "元可用");
                couponHolder.timeText.setText("有效期：" + coupon.getCreatetime() + "-" + coupon.getExpiretime());
            }

            //点击事件
            couponHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at this bind, and unusable rows get no tap
                    // handler at all.
                    if (listener != null) {
                        listener.onCouponSelected(position);
                    }
                }
            });
        } else {
            CouponProhibitViewHolder prohibitHolder = (CouponProhibitViewHolder) holder;

            if ("2".equals(coupon.getDiscount_type())) {
                prohibitHolder.priceText.setText(coupon.getDiscount() + "折");
            } else {
                // Unusable reduction coupons carry a "¥ " prefix, while usable rows show the bare
                // reduction value.
                prohibitHolder.priceText.setText("¥ " + coupon.getReduction());
            }

            prohibitHolder.titleText.setText(coupon.getCoupon_name());

            if (coupon.getFull() == 0) {
                // Unusable rows have no separate time view, so the condition and validity share
                // one line.
                prohibitHolder.conditionText.setText("无使用门槛    有效期：" + coupon.getCreatetime() + "-" + coupon.getExpiretime());
            } else {
                prohibitHolder.conditionText.setText("满" + coupon.getFull() + "元可用    有效期：" + coupon.getCreatetime() + "-" + coupon.getExpiretime());
            }
        }
    }

    public void setOnCouponSelectListener(OnCouponSelectListener l) {
        listener = l;
    }

    /**
     * Accepts any position, including -1 to clear the selection; every row is rebound, not just
     * the old and new selected ones.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons != null ? coupons.size() : 0;
    }

    /**
     * View types are recomputed on the redraw, so appended coupons are split by the same
     * threshold.
     */
    public void addCoupons(List<CouponListRspModel.ListBean> newCoupons) {
        coupons.addAll(newCoupons);
        notifyDataSetChanged();
    }

    public void clearCoupons() {
        coupons.clear();
        notifyDataSetChanged();
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(int position);
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleText;
        public TextView priceText;
        public TextView flagText; // 打折券标识
        public TextView conditionText; // 使用条件
        public TextView timeText; // 使用时间
        public ImageView selectionImage; // 选中图标
        // The layout's own backgrounds, put back when the holder is bound to a reduction coupon.
        private Drawable itemBackground;
        private Drawable conditionBackground;

        public CouponViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_LinearLayout);
            titleText = itemView.findViewById(R.id.title_TextView);
            priceText = itemView.findViewById(R.id.price_TextView);
            flagText = itemView.findViewById(R.id.flag);
            timeText = itemView.findViewById(R.id.time_TextView);
            conditionText = itemView.findViewById(R.id.condition_TextView);
            selectionImage = itemView.findViewById(R.id.selection_ImageView);
            // Captured once at inflation, before any bind can replace them with the discount
            // backgrounds.
            itemBackground = itemLayout.getBackground();
            conditionBackground = conditionText.getBackground();
        }
    }

    public static class CouponProhibitViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView priceText;
        public TextView conditionText;

        public CouponProhibitViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.title_TextView);
            priceText = itemView.findViewById(R.id.price_TextView);
            conditionText = itemView.findViewById(R.id.condition_TextView);
        }
    }
}
