package com.sydedex.hgb.event;

/**
 * 类说明：商品滑动到了顶部，订阅该事件
 */
public class PutonTaoGoodEvent {

}
