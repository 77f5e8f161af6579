package com.sydedex.hgb.event;

/**
 * 类说明：调转到直接买
 */
public class ZhiJieMai {
}
