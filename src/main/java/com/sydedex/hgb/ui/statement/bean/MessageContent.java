package com.sydedex.hgb.ui.statement.bean;

/**
 * The JSON content of an order message: the order type (2 for a credit recycling order) and the
 * text shown.
 */
public class MessageContent {

    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
