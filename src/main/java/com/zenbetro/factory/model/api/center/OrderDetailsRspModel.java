/*
 * Order details response. It extends the order list item, so it also carries the store, amount,
 * coupon text and goods, and it adds the order number, payment method, three timestamps and the
 * shipping address.
 */
package com.zenbetro.factory.model.api.center;

//订单详情：订单列表的字段 + 以下字段
public class OrderDetailsRspModel extends OrderListRspModel.ListBean {

    private String order_sn;
    // "2" = 微信，其他 = 支付宝
    private String pay_method;
    // 时间均为秒级时间戳
    private long createtime;
    private long pay_time;
    private long shipping_time;
    private OrderAddressBean order_address;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_method() {
        return pay_method;
    }

    /**
     * The value is in seconds, so multiply by 1000 before building a java.util.Date; for example,
     * 60 becomes 60000 ms.
     */
    public long getCreatetime() {
        return createtime;
    }

    public long getPay_time() {
        return pay_time;
    }

    public long getShipping_time() {
        return shipping_time;
    }

    public OrderAddressBean getOrder_address() {
        return order_address;
    }

    // 与地址列表同字段
    public static class OrderAddressBean extends AddressListRspModel.ListBean {
    }
}
