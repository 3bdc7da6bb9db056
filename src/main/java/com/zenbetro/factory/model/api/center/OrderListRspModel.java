/*
 * Response for the order list. Each ListBean is one order from a single store, with its amount,
 * coupon text and goods lines, and each goods line carries attribute pairs of group text and value
 * text. OrderDetailsRspModel extends ListBean, and CommentListRspModel reuses AttributeBean, so
 * any field change here reaches those models.
 */
package com.zenbetro.factory.model.api.center;

import java.io.Serializable;
import java.util.List;

//订单列表
public class OrderListRspModel implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private int id;
        // 订单状态 1待付款 2待发货 3待收货 4待评价 5已完成 6已取消
        private int type;
        /**
         * store_id, store_name and store_logo together describe the single store that this order
         * belongs to.
         */
        private int store_id;
        private String store_name;
        private String store_logo;
        private String coupon_text;
        /**
         * The order total arrives as a string, so parse it before any arithmetic, for example with
         * new BigDecimal(getAmount()).
         */
        private String amount;
        private List<OrderGoodsBean> order_goods;

        public int getId() {
            return id;
        }

        /**
         * Returns the raw status int without checking it, so callers must handle values outside
         * the listed codes themselves.
         */
        public int getType() {
            return type;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getCoupon_text() {
            return coupon_text;
        }

        public String getAmount() {
            return amount;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean implements Serializable {

            private int product_id;
            private String product_name;
            private String product_image;
            private String price;
            private int product_num;
            /**
             * Each entry pairs a spec group label with the value chosen in that group for this
             * goods line.
             */
            private List<AttributeBean> attribute;

            public int getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_image() {
                return product_image;
            }

            public String getPrice() {
                return price;
            }

            public int getProduct_num() {
                return product_num;
            }

            public List<AttributeBean> getAttribute() {
                return attribute;
            }

            public static class AttributeBean implements Serializable {

                /**
                 * The group label, paired with product_attribute_text, which holds the chosen
                 * value in that group.
                 */
                private String product_attribute_group_text;
                private String product_attribute_text;

                public String getProduct_attribute_group_text() {
                    return product_attribute_group_text;
                }

                public String getProduct_attribute_text() {
                    return product_attribute_text;
                }
            }
        }
    }
}
