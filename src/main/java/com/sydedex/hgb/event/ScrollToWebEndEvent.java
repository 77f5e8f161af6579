package com.sydedex.hgb.event;

/**
 * 类说明：下滑到底部
 */
public class ScrollToWebEndEvent {
}
