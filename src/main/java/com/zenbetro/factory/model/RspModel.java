/*
 * A generic response envelope decoded from the API, holding a business code, a message and a typed
 * payload in data.
 */
package com.zenbetro.factory.model;

import java.io.Serializable;

//接口统一返回格式
public class RspModel<T> implements Serializable {

    // 1 = 成功，其他 = 失败（msg 为原因）
    private int code;
    private String msg;
    private T data;

    /**
     * 业务是否成功，与 HTTP 状态码无关
     */
    public boolean success() {
        // Any code other than 1 counts as failure, including the int default of 0 when the key is
        // absent.
        return code == 1;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
