package com.sydedex.hgb.event;

/**
 * 类说明：上拉刷新 自定义header 监听回调
 */
public class RefreshHotGoodEvent {
}
