package com.sydedex.hgb.event;

/**
 * 通用的事件总线对象，免去每次写新的
 */
public class AnyEvent {
}
