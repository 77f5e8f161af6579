package com.sydedex.hgb.event;

/**
 * 类说明：评论全部类型
 */
public class CommentTypeEvent {
}
