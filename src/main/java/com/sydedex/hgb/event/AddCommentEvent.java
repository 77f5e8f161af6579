package com.sydedex.hgb.event;

/**
 * 类说明：添加评论
 */
public class AddCommentEvent {
}
