package com.sydedex.hgb.event;

/**
 * 类说明：确认按钮对应的事件
 */
public class ConfrimKeyWorldEvent {
}
