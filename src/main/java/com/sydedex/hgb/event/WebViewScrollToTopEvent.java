package com.sydedex.hgb.event;

/**
 * 类说明：商品详情页面滑动到头部
 */
public class WebViewScrollToTopEvent {
}
