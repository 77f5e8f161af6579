package com.sydedex.hgb.event;

/**
 * 类说明：综合排序
 */
public class ZhongHeTypeEvent {
}
