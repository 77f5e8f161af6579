package com.sydedex.hgb.event;

/**
 * 类说明：滑动到顶部
 */
public class ScrollToCommetnTopEvent {
}
