/*
 * Shows each order as one row with its store, status, first goods entry (picture, name, attribute
 * spec, price, quantity), coupon text and amount paid, plus action buttons chosen by the order's
 * numeric type. onCreateViewHolder inflates rows through inflateViewHolder, and onBindViewHolder
 * hands each row to bindOrder, which fills the views and then calls setupActionButtons. Actions
 * that change an order on the server (cancel, confirm receipt, delete) first show a ConfirmDialog,
 * then call OrderApi with the session token, and on success tell the host through
 * OrderActionListener.onOrdersChanged. Navigation actions start activities straight from the
 * adapter's context, while row taps and payment are handed to the listener.
 */
package com.zenbetro.module.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.common.widget.dialog.ClickListener;
import com.zenbetro.common.widget.dialog.ConfirmDialog;
import com.zenbetro.factory.model.api.center.LogisticsInfoRspModel;
import com.zenbetro.factory.model.api.center.OrderListRspModel;
import com.zenbetro.module.center.activity.LogisticsInfoActivity;
import com.zenbetro.module.center.activity.OrderCommentActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;
import com.zenbetro.module.first.activity.StoreActivity;

import java.util.ArrayList;

import unnamed.Callbacks;
import unnamed.ImageLoader;
import unnamed.OrderApi;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 存在XRecyclerView的订单列表RecyclerViewAdapter
 *
 */
public class OrderListXRecyclerViewAdapter extends RecyclerView.Adapter{

    /**
     * Besides inflating rows, this is the context for every toast, ConfirmDialog and startActivity
     * call in the adapter.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself is kept, not a copy, so changes the host makes show after it
     * notifies the adapter; every position passed to binding and to click handlers indexes into
     * this list.
     */
    public ArrayList<OrderListRspModel.ListBean> orders;

    /**
     * Optional: every use is null-checked, so with no listener set, row taps, pay taps and the
     * refresh after a change do nothing.
     */
    private OrderActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        bindOrder((ViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Handlers read this field when clicked, not when bound, so a listener set later still reaches
     * rows already on screen.
     */
    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public OrderListXRecyclerViewAdapter(Context context, ArrayList<OrderListRspModel.ListBean> orders) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // layout's params resolve against it.
        View view = inflater.inflate(R.layout.item_order_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives and bindOrder
        // is then never called.
        return orders != null ? orders.size() : 0;
    }

    /**
     * The order must have at least one goods entry, since the first one is read here and by
     * several buttons without a size check.
     */
    public void bindOrder(final ViewHolder holder, final int position){
        final OrderListRspModel.ListBean order = orders.get(position);
        ImageLoader.load(context, order.getStore_logo(), holder.storeImage);
        holder.storeName.setText(order.getStore_name());
        // Types 1 to 6 have labels; any other type leaves the status text empty.
        holder.orderStatus.setText(statusText(order.getType()));
        // 取第一件宝贝作为显示
        OrderListRspModel.ListBean.OrderGoodsBean goods = order.getOrder_goods().get(0);
        ImageLoader.load(context, goods.getProduct_image(), holder.goodsImage);
        holder.goodsName.setText(goods.getProduct_name());
        StringBuilder specBuilder = new StringBuilder();
        // Each attribute adds "group：value" and two spaces; trim then drops the trailing gap, so
        // attributes (A, x) and (B, y) show as "A：x  B：y". With no attributes the spec is empty.
        for (OrderListRspModel.ListBean.OrderGoodsBean.AttributeBean specOption : goods.getAttribute()) {
            specBuilder.append(specOption.getProduct_attribute_group_text() + "：" + specOption.getProduct_attribute_text() + "  ");
        }
        String spec = specBuilder.toString().trim();
        holder.specText.setText(spec);
        // Unit price and quantity come from the first goods entry, while payPriceText shows the
        // order's whole amount.
        holder.priceText.setText("¥" + goods.getPrice());
        holder.countText.setText("x" + goods.getProduct_num());
        holder.couponText.setText(order.getCoupon_text());
        holder.payPriceText.setText("¥" + order.getAmount());

        // Tapping the store name opens that store, passing its id and name as extras.
        holder.storeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreActivity.class);
                intent.putExtra("ID", order.getStore_id());
                intent.putExtra("STORE_NAME", order.getStore_name());
                context.startActivity(intent);
            }
        });

        // The position reported is the one captured when this row was bound.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onOrderClick(position);
                }
            }
        });

        // Runs last; it hides every action button before showing the ones for this type.
        setupActionButtons(holder, order.getType(), position);
    }

    /**
     * Rows are recycled, so all buttons are hidden first and only this type's buttons are shown;
     * without that, a row last bound as type 3 would keep its confirm button when rebound as type
     * 1. Each setOnClickListener replaces the listener left from the previous bind. A type outside
     * 1 to 6 ends with no buttons at all.
     */
    public void setupActionButtons(ViewHolder holder, int type, final int position){
        hideAllButtons(holder);
        // Type 1, awaiting payment: cancel and pay.
        if(type == 1){
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);
            // 取消订单
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No title; the message asks the user to confirm cancelling the order.
                    final ConfirmDialog dialog = new ConfirmDialog(context, "", "确定要取消订单？", "取消", "确定");
                    dialog.setClickListener(new ClickListener() {
                        @Override
                        public void doConfirm() {
                            // The dialog is closed before the request starts, so it does not stay
                            // open while the call runs.
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            // 调取消订单接口
                            OrderApi.cancelOrder(UserSession.getToken(), orders.get(position).getId(), new Callbacks.ApiCallback<Object>() {
                                @Override
                                public void onError(String message) {
                                    // On failure the server's message is shown and the list is
                                    // left unchanged.
                                    ToastUtil.show(context, message);
                                }

                                @Override
                                public void onValue(Object value) {
                                    // The adapter does not edit its own list; the row changes only
                                    // when the host reloads after onOrdersChanged.
                                    ToastUtil.show(context, "订单已取消");
                                    if(listener != null){
                                        listener.onOrdersChanged();
                                    }
                                }
                            });
                        }

                        @Override
                        public void doCancel() {
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            // 立即付款
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // The int id is turned into a string by joining it with an empty string.
                        listener.onPayRequest(orders.get(position).getId() + "");
                    }
                }
            });
        }else if(type == 2){
            // Type 2, awaiting shipment: rebuy and urge shipping; width and centred gravity of the
            // urge button are set in code only for this type.
            holder.rebuyButton.setVisibility(View.VISIBLE);
            holder.urgeButton.setWidth(234);
            holder.urgeButton.setGravity(Gravity.CENTER);
            holder.urgeButton.setVisibility(View.VISIBLE);
            // 催发货
            holder.urgeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Urging only shows a toast; no request is sent.
                    ToastUtil.show(context, "已催发");
                }
            });
            // 再次购买
            bindGoodsClick(holder.rebuyButton, orders.get(position).getOrder_goods().get(0).getProduct_id());
        }else if(type == 3){
            holder.delayConfirmButton.setVisibility(View.VISIBLE);
            holder.logisticsButton.setVisibility(View.VISIBLE);
            holder.confirmButton.setVisibility(View.VISIBLE);
            // 延长收货
            holder.delayConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Extending receipt likewise only shows a toast; no request is sent.
                    ToastUtil.show(context, "已延长收货3天");
                }
            });
            // 查看物流
            holder.logisticsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logistics are fetched on every tap, and the result model is passed to
                    // LogisticsInfoActivity with the first product's image.
                    OrderApi.loadLogistics(UserSession.getToken(), orders.get(position).getId(), new Callbacks.ApiCallback<LogisticsInfoRspModel>() {
                        @Override
                        public void onError(String message) {
                            ToastUtil.show(context, message);
                        }

                        @Override
                        public void onValue(LogisticsInfoRspModel value) {
                            // With an empty trace list nothing opens and no message is shown.
                            if(value.getTraces().size() >0) {
                                Intent intent = new Intent(context, LogisticsInfoActivity.class);
                                intent.putExtra("LOGISTICS_INFO", value);
                                intent.putExtra("GOODS_IMG", orders.get(position).getOrder_goods().get(0).getProduct_image());
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            });
            // 确认收货
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same dialog flow as cancelling, but the confirm button calls confirmOrder.
                    final ConfirmDialog dialog = new ConfirmDialog(context, "", "确定要收货？", "取消", "确定");
                    dialog.setClickListener(new ClickListener() {
                        @Override
                        public void doConfirm() {
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            // 调用确认收货接口
                            OrderApi.confirmOrder(UserSession.getToken(), orders.get(position).getId(), new Callbacks.ApiCallback<Object>() {
                                @Override
                                public void onError(String message) {
                                    ToastUtil.show(context, message);
                                }

                                @Override
                                public void onValue(Object value) {
                                    ToastUtil.show(context, "确认收货成功");
                                    if(listener != null){
                                        // After a successful confirmation the host reloads, and
                                        // the row is rebound with the order's new type and
                                        // buttons.
                                        listener.onOrdersChanged();
                                    }
                                }
                            });
                        }

                        @Override
                        public void doCancel() {
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }else if(type == 4){
            // Type 4, awaiting review: delete, rebuy and write a review.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.rebuyButton.setVisibility(View.VISIBLE);
            holder.commentButton.setVisibility(View.VISIBLE);

            bindDeleteClick(holder.deleteButton, orders.get(position).getId());
            bindGoodsClick(holder.rebuyButton, orders.get(position).getOrder_goods().get(0).getProduct_id());

            // 待评价
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review screen gets the first product's name, image and id plus the order
                    // id, so an order with several products is reviewed through its first one.
                    Intent intent = new Intent(context, OrderCommentActivity.class);
                    intent.putExtra("PRODUCT_NAME", orders.get(position).getOrder_goods().get(0).getProduct_name());
                    intent.putExtra("PRODUCT_IMAGE", orders.get(position).getOrder_goods().get(0).getProduct_image());
                    intent.putExtra("PRODUCT_ID", orders.get(position).getOrder_goods().get(0).getProduct_id());
                    intent.putExtra("ORDER_ID",orders.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }else if(type == 5 || type == 6){
            // Type 5, reviewed, and type 6, cancelled: delete and rebuy only.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.rebuyButton.setVisibility(View.VISIBLE);

            bindDeleteClick(holder.deleteButton, orders.get(position).getId());
            bindGoodsClick(holder.rebuyButton, orders.get(position).getOrder_goods().get(0).getProduct_id());
        }
    }

    // 再次购买后转跳到商品详情页
    private void bindGoodsClick(TextView rebuyButton, final int productId) {
        // productId is copied at bind time, so the button keeps pointing at that product until the
        // row is rebound.
        rebuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                // Passed under the same "ID" key that the store tap uses for its store id.
                intent.putExtra("ID", productId);
                context.startActivity(intent);
            }
        });
    }

    // 点击“删除”，弹窗
    private void bindDeleteClick(TextView deleteButton, final int orderId) {
        // orderId is captured at bind time, unlike cancel and confirm, which look the id up in
        // orders when the dialog is confirmed.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context, "", "确定要删除订单？", "取消", "确定");
                dialog.setClickListener(new ClickListener() {
                    @Override
                    public void doConfirm() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // 调用删除订单接口
                        OrderApi.deleteOrder(UserSession.getToken(), orderId, new Callbacks.ApiCallback<Object>() {
                            @Override
                            public void onError(String message) {
                                ToastUtil.show(context, message);
                            }

                            @Override
                            public void onValue(Object value) {
                                // Success shows a toast and leaves removing the row to the host's
                                // reload.
                                ToastUtil.show(context, "删除订单成功");
                                if (listener != null) {
                                    listener.onOrdersChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public void doCancel() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Covers all nine action buttons; a button added to the layout must be added here too, or a
     * recycled row may show it for the wrong type.
     */
    public void hideAllButtons(ViewHolder holder){
        holder.deleteButton.setVisibility(View.GONE);
        holder.delayConfirmButton.setVisibility(View.GONE);
        holder.logisticsButton.setVisibility(View.GONE);
        holder.confirmButton.setVisibility(View.GONE);
        holder.urgeButton.setVisibility(View.GONE);
        holder.rebuyButton.setVisibility(View.GONE);
        holder.commentButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.payButton.setVisibility(View.GONE);
    }

    /**
     * Maps 1 to awaiting payment, 2 awaiting shipment, 3 awaiting receipt, 4 awaiting review, 5
     * reviewed and 6 cancelled; other values return the empty string.
     */
    private String statusText(int type){
        String text = "";
        switch (type){
            case 1:
                text = "待付款";
                break;
            case 2:
                text = "待发货";
                break;
            case 3:
                text = "待收货";
                break;
            case 4:
                text = "待评价";
                break;
            case 5:
                text = "已评价";
                break;
            case 6:
                text = "已取消";
                break;
        }
        return text;
    }

    /**
     * Looks up each view of item_order_list once per row, so binding only sets values. The outer
     * adapter reads the private fields directly, which Java allows for a nested class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemLayout;
        public final TextView storeName;
        private final ImageView storeImage;
        private final TextView orderStatus;
        private final ImageView goodsImage;
        private final TextView goodsName;
        private final TextView specText;
        private final TextView priceText;
        private final TextView countText;
        private final TextView couponText;
        private final TextView payPriceText;
        private final TextView deleteButton;
        private final TextView delayConfirmButton;
        private final TextView logisticsButton;
        private final TextView confirmButton;
        private final TextView urgeButton;
        private final TextView rebuyButton;
        private final TextView commentButton;
        private final TextView cancelButton;
        private final TextView payButton;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_LinearLayout);
            storeName = itemView.findViewById(R.id.storeName_TextView);
            storeImage = itemView.findViewById(R.id.store_ImageView);
            orderStatus = itemView.findViewById(R.id.orderStatus_TextView);
            goodsImage = itemView.findViewById(R.id.goods_ImageView);
            goodsName = itemView.findViewById(R.id.goodsName_TextView);
            specText = itemView.findViewById(R.id.spec_TextView);
            priceText = itemView.findViewById(R.id.price_TextView);
            countText = itemView.findViewById(R.id.count_TextView);
            couponText = itemView.findViewById(R.id.coupon_TextView);
            payPriceText = itemView.findViewById(R.id.payPrice_TextView);
            deleteButton = itemView.findViewById(R.id.delete_TextView);
            delayConfirmButton = itemView.findViewById(R.id.delayConfirm_TextView);
            logisticsButton = itemView.findViewById(R.id.logistics_TextView);
            confirmButton = itemView.findViewById(R.id.confirm_TextView);
            urgeButton = itemView.findViewById(R.id.urge_TextView);
            rebuyButton = itemView.findViewById(R.id.rebuy_TextView);
            commentButton = itemView.findViewById(R.id.comment_TextView);
            cancelButton = itemView.findViewById(R.id.cancel_TextView);
            payButton = itemView.findViewById(R.id.pay_TextView);
        }
    }

    /**
     * Callbacks for the hosting screen. onOrderClick gets the bound row index. onPayRequest
     * gets the order id as a string. onOrdersChanged fires after a cancel, confirm or delete
     * succeeds.
     */
    public interface OrderActionListener {
        public void onOrderClick(int position);
        public void onPayRequest(String orderId);
        public void onOrdersChanged();
    }

}
