/*
 * Holds two int icon values and one info string, reached only through getters and setters. Nothing
 * here checks the ints or resolves them to resources.
 */
package com.sydedex.hgb.ui.bean;

public class IDAuthBean {
    private int exampleIcon;
    private int selectIcon;
    private String info;

    public int getExampleIcon() {
        return exampleIcon;
    }

    public void setExampleIcon(int exampleIcon) {
        this.exampleIcon = exampleIcon;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
