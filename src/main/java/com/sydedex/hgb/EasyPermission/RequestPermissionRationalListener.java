package com.sydedex.hgb.EasyPermission;

/**
 * When alwaysDenied is true, asking again is not supported; answer through nextActionCallback to
 * continue or stop.
 */
public interface RequestPermissionRationalListener {

    /**
     * On request permission rational.
     *
     * @param action              the action
     * @param alwaysDenied        是否可以再次申请 true 不支持再次申请
     * @param nextActionCallback the next action callback 下个任务回调
     */
    void onRequestPermissionRational(String action, boolean alwaysDenied, NextAction nextActionCallback);

}
