/*
 * Base for presenters owning an RxManager; clear releases its subscriptions and skips a null
 * manager.
 */
package com.sydedex.hgb.presenter;

import com.base.core.common.RxManager;

/**
 * 封装所有presenter共有的初始化操作
 */
public class BasePresenter {
    /**
     * 由RxManager统一管理订阅的注销
     */
    protected RxManager rxManager = new RxManager();

    public void clear() {
        if (rxManager != null)
            rxManager.clear();
    }
}
