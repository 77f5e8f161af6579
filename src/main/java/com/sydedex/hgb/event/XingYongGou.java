package com.sydedex.hgb.event;

/**
 * 类说明：调转到信用购
 */
public class XingYongGou {
}
