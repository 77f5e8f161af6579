package com.sydedex.hgb.ui.home.bean;

import java.io.Serializable;

/**
 * A phone model that can be evaluated: its name, its shown price and the id of its question set.
 * Serializable because it is passed to the evaluation screen in an Intent.
 */
public class DeviceBean implements Serializable {

    private String model;
    private String price;
    private String question;

    public DeviceBean() {
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
