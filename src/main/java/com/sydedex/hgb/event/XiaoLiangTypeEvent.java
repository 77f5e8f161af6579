package com.sydedex.hgb.event;

/**
 * 类说明：销量排序
 */
public class XiaoLiangTypeEvent {
}
