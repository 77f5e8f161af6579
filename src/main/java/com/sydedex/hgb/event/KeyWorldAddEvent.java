/*
 * Wraps one keyword string, fixed at construction and read back through getKeyWorld.
 */
package com.sydedex.hgb.event;

/**
 * 类说明：搜索历史 添加的关键字
 */
public class KeyWorldAddEvent {
    String keyWorld;

    public KeyWorldAddEvent(String searchKeyWorld) {
        this.keyWorld = searchKeyWorld;
    }

    public String getKeyWorld() {
        return keyWorld;
    }
}
