package com.zenbetro.factory.model;

import java.io.Serializable;

//接口统一返回格式
public class RspModel<T> implements Serializable {

    // 1 = 成功，其他 = 失败（msg 为原因）
    private int code;
    private String msg;
    private String time;
    private T data;

    /**
     * 业务是否成功，与 HTTP 状态码无关
     */
    public boolean success() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
