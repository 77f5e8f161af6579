/*
 * Choices passed to NextAction.next: ignore, request the next permission, or stop.
 */
package com.sydedex.hgb.EasyPermission;

public enum NextActionType {
    /**
     * 忽略
     */
    IGNORE,

    /**
     * 申请下一个权限
     */
    NEXT,

    /**
     * 停止权限申请
     */
    STOP,

}
