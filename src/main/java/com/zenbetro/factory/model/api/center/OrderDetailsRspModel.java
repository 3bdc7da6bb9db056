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

    public static class OrderAddressBean implements Serializable {

        private String receiver;
        private String telephone;
        private String region_name_merger;
        private String street;

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getRegion_name_merger() {
            return region_name_merger;
        }

        public void setRegion_name_merger(String region_name_merger) {
            this.region_name_merger = region_name_merger;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }
    }

    public static class OrderGoodsBean implements Serializable {

        private int product_id;
        private String product_name;
        private String product_image;
        private String price;
        private int product_num;
        private List<AttributeBean> attribute;

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getProduct_num() {
            return product_num;
        }

        public void setProduct_num(int product_num) {
            this.product_num = product_num;
        }

        public List<AttributeBean> getAttribute() {
            return attribute;
        }

        public void setAttribute(List<AttributeBean> attribute) {
            this.attribute = attribute;
        }

        public static class AttributeBean implements Serializable {

            private String product_attribute_group_text;
            private String product_attribute_text;

            public String getProduct_attribute_group_text() {
                return product_attribute_group_text;
            }

            public void setProduct_attribute_group_text(String product_attribute_group_text) {
                this.product_attribute_group_text = product_attribute_group_text;
            }

            public String getProduct_attribute_text() {
                return product_attribute_text;
            }

            public void setProduct_attribute_text(String product_attribute_text) {
                this.product_attribute_text = product_attribute_text;
            }
        }
    }
}
