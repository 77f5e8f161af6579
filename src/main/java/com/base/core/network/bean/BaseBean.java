package com.base.core.network.bean;

/**
 * Response envelope of the app's API: a business code (200 means success), a message and the
 * payload.
 *
 * @param <T> the payload type
 */
public class BaseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBean{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
