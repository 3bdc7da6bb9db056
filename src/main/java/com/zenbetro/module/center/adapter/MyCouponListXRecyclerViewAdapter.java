package com.zenbetro.module.center.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.center.MyCouponListRspModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券适配器
 */
public class MyCouponListXRecyclerViewAdapter extends RecyclerView.Adapter<MyCouponListXRecyclerViewAdapter.ViewHolder> {

    private ArrayList<MyCouponListRspModel.ListBean> coupons; // 优惠券列表
    /**
     * Read only when holders are created, so it sets one layout for the adapter's whole life.
     */
    private String couponType; // 优惠券类型

    /**
     * 构造方法
     *
     */
    public MyCouponListXRecyclerViewAdapter(ArrayList<MyCouponListRspModel.ListBean> coupons, String couponType) {
        this.coupons = coupons;
        this.couponType = couponType;
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout contentLayout; // 内容布局
        public TextView priceText; // 价格
        public TextView titleText; // 标题
        public TextView conditionText; // 使用条件
        public TextView timeText; // 有效期
        public TextView flagText; // 标记
        // The layout's own backgrounds, put back when the holder is bound to a non-discount coupon.
        private Drawable contentBackground;
        private Drawable conditionBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.price_TextView);
            titleText = itemView.findViewById(R.id.title_TextView);
            flagText = itemView.findViewById(R.id.flag);
            conditionText = itemView.findViewById(R.id.condition_TextView);
            timeText = itemView.findViewById(R.id.time_TextView);
            contentLayout = itemView.findViewById(R.id.content);
            contentBackground = contentLayout.getBackground();
            conditionBackground = conditionText.getBackground();
        }
    }


    /**
     * 创建ViewHolder
     * @param parent parent
     * @param viewType viewType
     * @return ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // "3" selects the expired layout. "2", null and any other value use item_my_coupon.
        if ("2".equals(couponType)) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_coupon, parent, false);
        } else if ("3".equals(couponType)) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_coupon_expired, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_coupon, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 填充数据ViewHolder
     * @param holder holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyCouponListRspModel.ListBean couponsBean = coupons.get(position);

        // 标题
        holder.titleText.setText(couponsBean.getCoupon_name());

        // 折扣
        if ("2".equals(couponsBean.getDiscount_type())) {
            // Only discount type "2" hides the flag, swaps both backgrounds and shows the discount
            // with "折". Other types show the flag and the layout's backgrounds again, since a
            // recycled holder may have been bound to a discount coupon.
            holder.flagText.setVisibility(View.GONE);
            holder.conditionText.setBackgroundResource(R.drawable.yhj_condition1);
            holder.contentLayout.setBackgroundResource(R.drawable.yhjbg);
            holder.priceText.setText(couponsBean.getDiscount() + "折");
        } else {
            holder.flagText.setVisibility(View.VISIBLE);
            holder.conditionText.setBackground(holder.conditionBackground);
            holder.contentLayout.setBackground(holder.contentBackground);
            holder.priceText.setText(couponsBean.getReduction());
        }

        // 使用条件
        if (couponsBean.getFull() == 0) {
            // A full value of 0 means no spending threshold. Otherwise the text reads "满N元可用". The
            // validity line is the same in both branches.
            holder.conditionText.setText("无使用门槛");
            holder.timeText.setText("有效期：" + couponsBean.getCreatetime() + "-" + couponsBean.getExpiretime());
        } else {
            holder.conditionText.setText("满" + couponsBean.getFull() + "元可用");
            holder.timeText.setText("有效期：" + couponsBean.getCreatetime() + "-" + couponsBean.getExpiretime());
        }
    }

    /**
     * 带payloads的数据填充，交给父类处理
     * @param holder holder
     * @param position position
     * @param payloads payloads
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are not used. The base class falls back to the two-argument bind, so a partial
        // update redraws the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 获取总数量
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return coupons != null ? coupons.size() : 0;
    }

    /**
     * 添加更多数据
     * @param moreCoupons
     */
    public void addCoupons(List<MyCouponListRspModel.ListBean> moreCoupons) {
        // Appends in place to the constructor's list, so that list must not be null. The call to
        // notifyDataSetChanged rebinds every row.
        coupons.addAll(moreCoupons);
        notifyDataSetChanged();
    }

    /**
     * 数据重置
     */
    public void clear() {
        // Empties the same list the caller passed in, not a copy.
        coupons.clear();
        notifyDataSetChanged();
    }
}
