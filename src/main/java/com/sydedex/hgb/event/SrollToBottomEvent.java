package com.sydedex.hgb.event;

/**
 * 类说明：添加优惠券滑动到了底部（用于加载更多）
 */
public class SrollToBottomEvent {

}
