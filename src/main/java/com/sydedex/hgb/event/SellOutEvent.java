package com.sydedex.hgb.event;

/**
 * 类说明：优惠劵表格记录
 */
public class SellOutEvent {
}
