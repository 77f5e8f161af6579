package com.sydedex.hgb.event;

/**
 * 类说明：组件被点击
 */
public class PeizhiEvent {
}
