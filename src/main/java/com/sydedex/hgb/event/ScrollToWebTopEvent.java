package com.sydedex.hgb.event;

/**
 * 类说明：下滑到顶部
 */
public class ScrollToWebTopEvent {
}
