/*
 * Runs a credit authorization for an order through the Alipay SDK and reports the outcome to a
 * listener. goZhimaAuth asks the server for an auth order string for sequenceNbr and passes it to
 * zhimaSDK. zhimaSDK runs AuthTask.authV2 on an IO thread and handles the result on the main
 * thread. A success with a non-empty sequenceNbr goes to updateOrderEmpowerStatus, which notifies
 * the listener whether its request succeeds or fails; any other status fires zhimacreditPass and
 * notifies the listener at once. All requests are held in rxManager, which the ON_DESTROY handler
 * clears.
 */
package com.sydedex.hgb.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alipay.sdk.app.AuthTask;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.store.bean.AuthResult;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.actiondialog.widget.ActionDialog;

public class ZhimaAuthPresenter extends BasePresenter implements LifecycleObserver {

    private static final String TAG = ZhimaAuthPresenter.class.getSimpleName();
    private ActionDialog actionDialog;
    /**
     * The Activity handed to AuthTask; it is kept for the presenter's lifetime.
     */
    private Activity context;
    /**
     * The same order number is sent as "goodsOrderId" to the auth request and as "sequenceNbr" to
     * the status update.
     */
    String sequenceNbr;
    private OnupdateOrderListener listener;

    public ZhimaAuthPresenter(Activity context, String sequenceNbr,
                              OnupdateOrderListener onupdateOrderListener) {
        this.context = context;
        this.sequenceNbr = sequenceNbr;
        this.listener = onupdateOrderListener;
    }

    /**
     * Leaves sequenceNbr and listener null, and the order flows below read both.
     */
    public ZhimaAuthPresenter(Activity context) {
        this.context = context;
    }

    /**
     * 判断当前手机是否安装了支付宝
     */
    public boolean hasApplication(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager
                .queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    public void goZhimaAuth() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("goodsOrderId", sequenceNbr);
        rxManager.add(RetrofitService.getInstance().createShowApi()
                .zhimacredit(param)
                .compose(Transformer.io_main())
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200) {
                        String authOrderStr = baseBean.getData();
                        Log.e(TAG, "阿里支付-> " + authOrderStr);
                        // A 200 reply with empty data ends here silently: no SDK call and no
                        // listener callback.
                        if(!TextUtils.isEmpty(authOrderStr)){
                            zhimaSDK(authOrderStr);
                        }
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * Runs only if the presenter was added as an observer to a lifecycle; at ON_DESTROY it calls
     * the base class's clear().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destrory() {
        Log.e(TAG, "芝麻信用销毁了");
        clear();
    }

    public void zhimaSDK(final String authOrderStr) {
        // authV2 returns its result synchronously, so the work is moved onto Schedulers.io() and
        // the result is handed back on the main thread.
        rxManager.add(Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                AuthTask authTask = new AuthTask(context);
                Map<String, String> authResult = authTask.authV2(authOrderStr, true);
                emitter.onNext(authResult);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> authResult) throws Exception {
                        AuthResult authResult2 = new AuthResult(authResult, true);
                        Log.e(TAG, "整个结果-> " + authResult2.toString());
                        String resultStatus = authResult2.getResultStatus();
                        Log.e(TAG, "resultStatus||||-> " + resultStatus
                                + " , resultCode||||-> " + authResult2.getResultCode());
                        // Only a resultStatus of "9000" takes the success branch; any other value,
                        // null included, takes the failure branch.
                        if (TextUtils.equals(resultStatus, "9000")) { //成功回调 更新订单
                            Log.e(TAG, "验证成功-> $authResult");
                            Log.e(TAG, "sequenceNbr-> " + sequenceNbr);
                            // With an empty sequenceNbr the success path ends without calling the
                            // listener.
                            if (!TextUtils.isEmpty(sequenceNbr)) {
                                updateOrderEmpowerStatus();
                            }
                        } else { //失败回调
                            // The request is fired without waiting, so the listener runs before
                            // zhimacreditPass gets its reply.
                            zhimacreditPass();
                            listener.onupdateOrder();
                        }
                    }
                }));
    }

    /**
     * 更新订单状态
     */
    private void zhimacreditPass() {
        // The request carries an empty parameter map.
        HashMap<String, Object> param = new HashMap<>();
        rxManager.add(RetrofitService.getInstance().createShowApi()
                .zhimacreditPass(param)
                .compose(Transformer.io_main())
                .subscribe(baseBean -> {
                    Log.e(TAG, "更新订单成功 " + baseBean.getData());
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * 更新订单状态
     */
    private void updateOrderEmpowerStatus() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("sequenceNbr", sequenceNbr);
        rxManager.add(RetrofitService.getInstance().createShowApi()
                .updateOrderEmpowerStatus(param)
                .compose(Transformer.io_main())
                .subscribe(baseBean -> {
                    Log.e(TAG, "更新订单成功 " + baseBean.getData());
                    // The listener is called on success here and on error below, so the caller
                    // refreshes in both cases.
                    listener.onupdateOrder();
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                        listener.onupdateOrder();
                    }
                }));
    }

    public interface OnupdateOrderListener {
        void onupdateOrder();
    }
}
