package com.sydedex.hgb.event;

/**
 * 类说明：价格顺序
 */
public class PriceUpTypeEvent {
}
