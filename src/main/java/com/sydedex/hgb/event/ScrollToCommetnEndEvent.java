package com.sydedex.hgb.event;

/**
 * 类说明：滑动到了底部
 */
public class ScrollToCommetnEndEvent {
}
