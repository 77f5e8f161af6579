/*
 * Holds no data; its explicit no-argument constructor does the same as the default one.
 */
package com.sydedex.hgb.event;

/**
 * 类说明：滑动的时候的接受者--主要是用在订单页面
 */
public class ScrollViewScrollToTopEvent {


    public ScrollViewScrollToTopEvent() {
    }
}
