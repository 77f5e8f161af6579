package com.sydedex.hgb.event;

/**
 * 类说明：提交 优惠券订单
 */
public class SubmitCreditOrderEvent {
}
