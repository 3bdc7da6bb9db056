package com.zenbetro.factory.model.api.center;

import java.io.Serializable;
import java.util.List;

//订单详情
public class OrderDetailsRspModel implements Serializable {

    // 订单状态，同订单列表
    private int type;
    private String order_sn;
    private String amount;
    private String coupon_text;
    // "2" = 微信，其他 = 支付宝
    private String pay_method;
    // 时间均为秒级时间戳
    private long createtime;
    private long pay_time;
    private long shipping_time;
    private int store_id;
    private String store_name;
    private String store_logo;
    private OrderAddressBean order_address;
    private List<OrderGoodsBean> order_goods;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoupon_text() {
        return coupon_text;
    }

    public void setCoupon_text(String coupon_text) {
        this.coupon_text = coupon_text;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public long getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(long shipping_time) {
        this.shipping_time = shipping_time;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public OrderAddressBean getOrder_address() {
        return order_address;
    }

    public void setOrder_address(OrderAddressBean order_address) {
        this.order_address = order_address;
    }

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(List<OrderGoodsBean> order_goods) {
        this.order_goods = order_goods;
    }

    // 与地址列表同字段
    public static class OrderAddressBean extends AddressListRspModel.ListBean {
    }

    // 与订单列表的商品同字段
    public static class OrderGoodsBean extends OrderListRspModel.ListBean.OrderGoodsBean {
    }
}
