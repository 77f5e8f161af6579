package com.base.core.network.bean;

/**
 * The code and message of an error response, read with Gson from the response body.
 */
public class ErrorMsg {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
