package com.base.core.network.bean;

import java.util.List;

/**
 * Response envelope whose payload is a list.
 *
 * @param <T> the list element type
 */
public class BaseListBean<T> {

    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseListBean{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
