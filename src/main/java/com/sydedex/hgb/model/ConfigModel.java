package com.sydedex.hgb.model;

import java.util.List;

/**
 * One configuration entry: the values stored under a config key, in the order the server sends
 * them (BasicInfoActivity fills its pickers from them).
 */
public class ConfigModel<T> {

    private List<T> value;

    public List<T> getValue() {
        return value;
    }

    public void setValue(List<T> value) {
        this.value = value;
    }
}
