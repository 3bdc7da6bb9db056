/*
 * Payment parameters response covering both payment channels. It holds the partner id, prepay id,
 * nonce, timestamp and sign fields, plus params for the Alipay order info, and every value is a
 * string.
 */
package com.zenbetro.factory.model.api.first;

import java.io.Serializable;

//支付参数（微信 / 支付宝）
public class OrderPayRspModel implements Serializable {

    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    // 支付宝订单信息
    private String params;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getParams() {
        return params;
    }
}
