/*
 * Order creation response that carries only the new order's id, as a string.
 */
package com.zenbetro.factory.model.api.first;

import java.io.Serializable;

//创建订单
public class OrderCreateRspModel implements Serializable {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
