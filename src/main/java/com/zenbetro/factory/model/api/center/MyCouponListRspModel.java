/*
 * Response for the user's coupon list. Each ListBean holds one coupon's name, type, amounts,
 * threshold and times, and most of these values are strings.
 */
package com.zenbetro.factory.model.api.center;

import java.io.Serializable;
import java.util.List;

//我的优惠券
public class MyCouponListRspModel implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String coupon_name;
        // "2" = 折扣券，其他 = 满减券
        private String discount_type;
        private String discount;
        private String reduction;
        // 使用门槛，0 = 无门槛
        private int full;
        /**
         * Creation and expiry times are strings here, unlike the long second-based timestamps in
         * OrderDetailsRspModel, so their format is whatever the server sends.
         */
        private String createtime;
        private String expiretime;

        public String getCoupon_name() {
            return coupon_name;
        }

        /**
         * This is a String, so test it with "2".equals(getDiscount_type()); comparing with ==
         * checks identity, not content.
         */
        public String getDiscount_type() {
            return discount_type;
        }

        public String getDiscount() {
            return discount;
        }

        public String getReduction() {
            return reduction;
        }

        public int getFull() {
            return full;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getExpiretime() {
            return expiretime;
        }
    }
}
