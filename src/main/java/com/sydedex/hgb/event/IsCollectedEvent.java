package com.sydedex.hgb.event;

/**
 * 类说明：删除了收藏或者添加了收藏刷新数据
 */
public class IsCollectedEvent {
}
