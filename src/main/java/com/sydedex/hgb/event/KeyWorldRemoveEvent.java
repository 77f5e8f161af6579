/*
 * Wraps the keyword to remove; it is set once in the constructor and read through getKeyWorld.
 */
package com.sydedex.hgb.event;

/**
 * 类说明：移除某个关键字对应的事件
 */
public class KeyWorldRemoveEvent {


    String keyWorld;

    public KeyWorldRemoveEvent(String searchKeyWorld) {
        this.keyWorld = searchKeyWorld;
    }

    public String getKeyWorld() {
        return keyWorld;
    }




}
