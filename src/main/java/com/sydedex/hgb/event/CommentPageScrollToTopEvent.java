package com.sydedex.hgb.event;

/**
 * 类说明：商品评论页面滑动到头部
 */
public class CommentPageScrollToTopEvent {
}
