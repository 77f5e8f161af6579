/*
 * Holds no fields, so receivers tell this event apart by its type alone.
 */
package com.sydedex.hgb.event;

public class CleanKeyWorldEvent {
    //空载体，搜索清空按钮对应的事件
}
