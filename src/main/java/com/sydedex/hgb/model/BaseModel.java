/*
 * Gives every model its own RxManager, created in the constructor; subclasses add subscriptions to
 * it and clear() clears it.
 */
package com.sydedex.hgb.model;

import com.base.core.common.RxManager;

public class BaseModel {

    protected RxManager mRxManager;

    public BaseModel() {
        this.mRxManager = new RxManager();
    }

    //解绑rx 事件
    public void clear() {
        if (this.mRxManager != null) {
            this.mRxManager.clear();
        }
    }


}
