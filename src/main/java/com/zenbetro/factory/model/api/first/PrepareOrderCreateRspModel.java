/*
 * Pre-order info response, holding the default address as an address-list item and an int coupon
 * count.
 */
package com.zenbetro.factory.model.api.first;

import com.zenbetro.factory.model.api.center.AddressListRspModel;

import java.io.Serializable;

//下单前信息
public class PrepareOrderCreateRspModel implements Serializable {

    // 默认地址，没有地址时为 null
    private AddressBean address;
    private int coupon_count;

    /**
     * The address can be null per the field's rule, so callers must null-check it before reading
     * any address fields.
     */
    public AddressBean getAddress() {
        return address;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    // 与地址列表同字段
    public static class AddressBean extends AddressListRspModel.ListBean {
    }
}
