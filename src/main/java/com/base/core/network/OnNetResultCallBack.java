package com.base.core.network;

import com.base.core.network.bean.BaseBean;
import com.base.core.tools.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Success consumer for a BaseBean response: code 200 hands the payload to onSuccess, any other
 * code goes to onFail. Network and parse errors do not come here; they go to the error consumer.
 *
 * @param <T> the payload type
 */
public abstract class OnNetResultCallBack<T> implements Consumer<BaseBean<T>> {

    private static final int SUCCESS = 200;

    @Override
    public void accept(BaseBean<T> bean) throws Exception {
        if (bean.getCode() == SUCCESS) {
            onSuccess(bean.getData());
        } else {
            onFail(bean.getCode(), bean.getMsg());
        }
    }

    public abstract void onSuccess(T t);

    /**
     * Shows the server's message. Overrides that call super keep the toast.
     */
    public void onFail(int code, String errorMsg) {
        ToastUtils.showToast(null, errorMsg);
    }
}
