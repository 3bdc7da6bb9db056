/*
 * Response holding the coupons usable on a goods item. Because ListBean extends the my-coupon
 * item, an instance can be passed wherever MyCouponListRspModel.ListBean is expected, and it adds
 * one int id.
 */
package com.zenbetro.factory.model.api.center;

import java.io.Serializable;
import java.util.List;

//商品可用优惠券
public class CouponListRspModel implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    // 我的优惠券字段 + 用户优惠券 id
    public static class ListBean extends MyCouponListRspModel.ListBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
