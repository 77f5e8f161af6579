package com.sydedex.hgb.EasyPermission;

/**
 * Outcome of one permission in PermissionRequestListener.onGrant.
 */
public enum GrantResult {
    /**
     * 已授予
     */
    GRANT,

    /**
     * 被拒绝
     */
    DENIED,

    /**
     * 忽略
     */
    IGNORE,
}
