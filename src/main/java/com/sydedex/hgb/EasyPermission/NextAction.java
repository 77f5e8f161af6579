/*
 * Callback given to a rationale listener to decide how permission requests continue.
 */
package com.sydedex.hgb.EasyPermission;

public interface NextAction {

    /**
     * 下一个Action  next会接着申请对应的权限
     */
    void next(NextActionType nextActionType);

}
