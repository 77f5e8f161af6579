package com.sydedex.hgb.event;

/**
 * 类说明：价格降序
 */
public class PriceDownTypeEvent {
}
