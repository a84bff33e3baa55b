/*
 * The constructor sets code, msg and data once. isOk checks only the code, so an ok answer may
 * still carry null data.
 */
package com.lib.http.bean;

/**
 * The server's answer envelope: {"code": 200, "msg": "...", "data": ...}.
 */
public class ApiResult<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public ApiResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == CODE_SUCCESS;
    }
}
