/*
 * Listener for the outcome of a permission request: a map of granted and denied results, or the
 * running action when cancelled.
 */
package com.sydedex.hgb.EasyPermission;

import java.util.Map;

public abstract class PermissionRequestListener {


    /**
     * Grant.
     * 这里会将成功和失败的权限都回调回来
     */
    public abstract void onGrant(Map<String, GrantResult> results);

    /**
     * Cancel.
     *
     * @param action 正在进行的action
     */
    public abstract void onCancel(String action);
}
