package com.sydedex.hgb.ui.store.bean;

import java.util.List;

/**
 * One specification group of a commodity (for example colour) with its values, parsed from the
 * commodity's params JSON.
 */
public class GoodParamsBean {

    private String name;
    private List<ValueBean> value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * One value of a specification group.
     */
    public static class ValueBean {

        private String size;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
