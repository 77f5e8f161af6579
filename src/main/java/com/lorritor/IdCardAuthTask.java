/*
 * Drives ID-card capture against the auth server: a quality check on single photos, then front and
 * back submission, then handing the recognised data on. The first constructor sets up the quality
 * path, where only a QualityListener is set. The second sets up submission, using an AuthCallback
 * and an activity for submitFrontSide, submitBackSide and the config queries. Each request uploads
 * images through the inherited pool, waits on its own thread, calls the API and posts a code, so
 * the hooks below run on the handler's thread. One volatile requestStamp marks the newest request;
 * threads whose stamp no longer matches drop their results. Back submission and proceedToNext read
 * the idResponse filled by a successful front result.
 */
package com.lorritor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.lorritor.api.AuthBuilder;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.IDBean;
import com.lorritor.module.IDResponse;
import com.lorritor.module.IDSingleBean;
import com.lorritor.module.QualityRequestBean;
import com.lorritor.module.QualityResponse;
import com.lorritor.module.SendFileResponse;
import com.lorritor.ui.SuperActivity;
import com.lorritor.util.DeviceUtil;
import com.lorritor.util.ULog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class IdCardAuthTask extends AsyncAuthTask {

    private static final String logTag = IdCardAuthTask.class.getSimpleName();
    /**
     * Only the front and quality threads are tracked so they can be cancelled; back and config
     * threads are not kept.
     */
    private Thread frontThread;
    private Thread qualityThread;

    private AuthCallback callback;
    private QualityListener qualityListener;

    private SuperActivity activity;
    private Context context;
    private String authType;

    private Gson gson;

    /**
     * Set by the first successful front response only, then extended by back results, and read by
     * proceedToNext.
     */
    private IDResponse idResponse;

    /**
     * Written on the calling thread and read by worker threads, hence volatile. Front, quality and
     * back requests share it, so starting any one invalidates another still in flight; for example
     * a front request stamped 1000 followed by a quality check stamped 1005 makes the front thread
     * see 1000 != 1005 and return without posting.
     */
    private volatile long requestStamp;

    /**
     * Incremented on worker threads; only the back count is exposed, through getBackAttempts.
     */
    private int frontAttempts = 0;
    private int backAttempts = 0;

    /**
     * Quality-only mode: callback and activity stay null, so only checkQuality and its listener
     * hooks apply.
     */
    public IdCardAuthTask(Context context, QualityListener qualityListener) {
        this.qualityListener = qualityListener;
        this.context = context;
        gson = new Gson();
    }

    public IdCardAuthTask(AuthCallback callback, SuperActivity activity, String authType) {
        this.callback = callback;
        this.activity = activity;
        this.authType = authType;
        // The activity also serves as the Context for uploads and API calls.
        this.context = activity;
        gson = new Gson();
    }

    /**
     * Uploads front, back and photoget in parallel at quality 80 and stores copies of front and
     * photoget through the activity first. The back bitmap's filename is sent as
     * idcard_front_original_photo, not as a back image.
     */
    public void submitFrontSide(final Bitmap front, final Bitmap back, final Bitmap photoget) {
        callback.setLoading(true);
        activity.storeImage(front, "sdk_url_frontcard");
        activity.storeImage(photoget, "sdk_url_photoget");
        final Future<BaseResponse> frontFuture = submitImageQuality(activity, front, 80);
        final Future<BaseResponse> backFuture = submitImageQuality(activity, back, 80);
        final Future<BaseResponse> photoFuture = submitImageQuality(activity, photoget, 80);

        // Stamps come from the wall clock, so two calls within the same millisecond get equal
        // stamps and cannot tell each other apart.
        final long frontStamp = System.currentTimeMillis();
        requestStamp = frontStamp;
        try {
            // The stamp is already updated above, so when the interrupted old thread leaves
            // Future.get and reaches its catch branch, its stamp check fails and it posts nothing.
            cancelFrontThread();
            frontThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The gets block in order front, photo, back; a failed upload task raises
                        // ExecutionException and leads to the generic failure post.
                        BaseResponse frontRes = frontFuture.get();
                        BaseResponse photoRes = photoFuture.get();
                        BaseResponse backRes = backFuture.get();
                        // Posts one 99999 message per failed upload, so the callback may get up to
                        // three failures for one request.
                        if (!frontRes.isSuccess() || !photoRes.isSuccess() || !backRes.isSuccess()) {
                            if (frontStamp != requestStamp) {
                                return;
                            }
                            if (!frontRes.isSuccess()) {
                                postResult(99999, frontRes);
                            }
                            if (!photoRes.isSuccess()) {
                                postResult(99999, photoRes);
                            }
                            if (!backRes.isSuccess()) {
                                postResult(99999, backRes);
                            }
                            return;
                        }

                        // The filename in each upload response is what the API calls below use to
                        // refer to that image.
                        String frontUrl = gson.fromJson(frontRes.toJson(), SendFileResponse.class).filename;
                        String photoUrl = gson.fromJson(photoRes.toJson(), SendFileResponse.class).filename;
                        String backUrl = gson.fromJson(backRes.toJson(), SendFileResponse.class).filename;

                        BaseResponse clientResponse;
                        ULog.i(logTag, "post client");
                        // Single-OCR mode sends the front side only; other modes build an IDBean
                        // whose type_order follows authType, and an authType matching no branch
                        // leaves type_order unset.
                        if ("idcardsingleocr".equals(authType)) {
                            IDSingleBean idSingleBean = new IDSingleBean();
                            idSingleBean.photo_get = photoUrl;
                            idSingleBean.photo_card = frontUrl;
                            idSingleBean.side_card = "front";
                            idSingleBean.idcard_front_original_photo = backUrl;
                            idSingleBean.no_order = AuthBuilder.OUT_ORDER_ID;
                            idSingleBean.oid_authorder = AuthBuilder.OID_AUTH_ORDER;
                            String json = new Gson().toJson(idSingleBean);
                            // Return IDSingle information overhere
                            clientResponse = AuthApiClient.INSTANCE.idCardSingleOcr(activity, json);
                        } else {
                            IDBean identityInfoCollection = new IDBean();
                            identityInfoCollection.user_id = AuthBuilder.USER_ID;
                            identityInfoCollection.front_card = frontUrl;
                            identityInfoCollection.photo_get = photoUrl;
                            identityInfoCollection.idcard_front_original_photo = backUrl;
                            identityInfoCollection.url_notify = AuthBuilder.URL_NOTIFY;
                            identityInfoCollection.token = activity.token;
                            identityInfoCollection.bankcard_no = AuthBuilder.BANKCARD_NO;
                            identityInfoCollection.info_ext = AuthBuilder.INFO_EXT;
                            identityInfoCollection.mobile_auth = AuthBuilder.MOBILE_AUTH;
                            identityInfoCollection.info_order = AuthBuilder.INFO_ORDER;
                            identityInfoCollection.oid_authorder = AuthBuilder.OID_AUTH_ORDER;
                            identityInfoCollection.no_order = AuthBuilder.OUT_ORDER_ID;
                            if ("auth".equals(authType)) {
                                identityInfoCollection.type_order = "1008";
                            } else if ("single_auth".equals(authType)) {
                                identityInfoCollection.type_order = "1007";
                            } else if ("auth_simple".equals(authType)) {
                                identityInfoCollection.type_order = "1012";
                            } else if ("recognize".equals(authType)) {
                                identityInfoCollection.type_order = "1022";
                            }

                            String identityRequest = gson.toJson(identityInfoCollection);

                            clientResponse = AuthApiClient.INSTANCE.submitFrontCard(activity, identityRequest, identityInfoCollection.type_order);
                        }

                        // Checked again because the blocking API call gives a newer request or
                        // release time to replace the stamp.
                        if (frontStamp != requestStamp) {
                            return;
                        }

                        // Only the first success fills idResponse; later successes still post but
                        // keep the earlier data. The token and the AuthBuilder statics updated
                        // here are shared with every later request, and auth_simple keeps its
                        // existing OID_AUTH_ORDER.
                        if (clientResponse.isSuccess() && idResponse == null) {
                            idResponse = gson.fromJson(clientResponse.toJson(), IDResponse.class);
                            activity.token = idResponse.token;
                            if (!"auth_simple".equals(authType)) {
                                AuthBuilder.OID_AUTH_ORDER = idResponse.oid_authorder;
                            }
                            AuthBuilder.ID_NO = idResponse.id_no;
                            AuthBuilder.ID_NAME = idResponse.id_name;
                        }

                        // Counts every response, successes included, except one whose ret_msg is
                        // "700002".
                        if (!"700002".equals(clientResponse.getRet_msg())) {
                            frontAttempts += 1;
                        }

                        // Posted whether or not the call succeeded, leaving the callback to
                        // inspect ret_code.
                        postResult(90001, clientResponse);
                    } catch (ExecutionException e) {
                        // All three catch branches post the same generic network-failure response
                        // with ret_code 900002, unless a newer request or release replaced the stamp.
                        e.printStackTrace();
                        if (frontStamp != requestStamp) {
                            return;
                        }
                        postResult(99999, new BaseResponse("{\"ret_code\":\"900002\",\"ret_msg\":\"网络异常，连接服务器失败\"}"));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        if (frontStamp != requestStamp) {
                            return;
                        }
                        postResult(99999, new BaseResponse("{\"ret_code\":\"900002\",\"ret_msg\":\"网络异常，连接服务器失败\"}"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (frontStamp != requestStamp) {
                            return;
                        }
                        postResult(99999, new BaseResponse("{\"ret_code\":\"900002\",\"ret_msg\":\"网络异常，连接服务器失败\"}"));
                    }
                }
            });

            frontThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Interrupts the thread so a blocked Future.get wakes, then stops it; any exception from that
     * is logged and the finally block clears the reference in every case.
     */
    public void cancelFrontThread() {
        try {
            if (frontThread != null) {
                frontThread.interrupt();
                frontThread.stop();
                frontThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            frontThread = null;
        }
    }

    /**
     * Lets a caller drop in-flight results by setting a value that matches no running request's
     * stamp.
     */
    public void setRequestStamp(long requestStamp) {
        this.requestStamp = requestStamp;
    }

    /**
     * Uploads the cropped back and the original back at quality 80 with no cancellation of earlier
     * back threads. Unlike the front path, its catch branches post failures without checking the
     * stamp.
     */
    public void submitBackSide(final Bitmap back, final Bitmap originalBack) {
        callback.setLoading(true);
        activity.storeImage(back, "sdk_url_backcard");

        final Future<BaseResponse> backFuture = submitImage(activity, back);
        final Future<BaseResponse> originalFuture = submitImage(activity, originalBack);

        // Replacing the stamp here also invalidates any front or quality thread still running.
        final long backStamp = System.currentTimeMillis();
        requestStamp = backStamp;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse backRes = backFuture.get();
                    BaseResponse originalRes = originalFuture.get();
                    if (!backRes.isSuccess() || !originalRes.isSuccess()) {
                        if (backStamp != requestStamp) {
                            return;
                        }
                        if (!backRes.isSuccess()) {
                            postResult(99999, backRes);
                        }

                        if (!originalRes.isSuccess()) {
                            postResult(99999, originalRes);
                        }
                        return;
                    }
                    String backUrl = gson.fromJson(backRes.toJson(), SendFileResponse.class).filename;
                    String originalBackUrl = gson.fromJson(originalRes.toJson(), SendFileResponse.class).filename;
                    BaseResponse identityInfoResponse;
                    // Single-OCR back requests carry user_id and the order id saved from the front
                    // step, not no_order.
                    if ("idcardsingleocr".equals(authType)) {
                        IDSingleBean idSingleBean = new IDSingleBean();
                        idSingleBean.photo_card = backUrl;
                        idSingleBean.side_card = "back";
                        idSingleBean.idcard_back_original_photo = originalBackUrl;
                        idSingleBean.oid_authorder = AuthBuilder.OID_AUTH_ORDER;
                        idSingleBean.user_id = AuthBuilder.USER_ID;
                        String json = new Gson().toJson(idSingleBean);
                        // Return IDSingle information overhere
                        identityInfoResponse = AuthApiClient.INSTANCE.idCardSingleOcr(activity, json);
                    } else {
                        IDBean identityInfoCollection = new IDBean();
                        identityInfoCollection.user_id = AuthBuilder.USER_ID;
                        identityInfoCollection.back_card = backUrl;
                        identityInfoCollection.idcard_back_original_photo = originalBackUrl;
                        identityInfoCollection.token = activity.token;
                        identityInfoCollection.oid_authorder = AuthBuilder.OID_AUTH_ORDER;
                        if ("auth".equals(authType)) {
                            identityInfoCollection.type_order = "1008";
                        } else if ("single_auth".equals(authType)) {
                            identityInfoCollection.type_order = "1007";
                        } else if ("auth_simple".equals(authType)) {
                            identityInfoCollection.type_order = "1012";
                        } else if ("recognize".equals(authType)) {
                            identityInfoCollection.type_order = "1022";
                        }

                        String identityRequest = gson.toJson(identityInfoCollection);

                        identityInfoResponse = AuthApiClient.INSTANCE.submitBackCard(activity, identityRequest, identityInfoCollection.type_order);
                    }

                    if (backStamp != requestStamp) {
                        return;
                    }

                    // Copies only the back-side fields into the idResponse kept from the front
                    // step; if that is still null, the resulting exception is caught below and
                    // reported as a 99999 failure.
                    if (identityInfoResponse.isSuccess()) {
                        IDResponse idInfo = gson.fromJson(identityInfoResponse.toJson(), IDResponse.class);
                        idResponse.branch_issued = idInfo.branch_issued;
                        idResponse.start_card = idInfo.start_card;
                        idResponse.url_backcard = idInfo.url_backcard;
                    }

                    // Same rule as the front count: a "700002" ret_msg is not counted.
                    if (!"700002".equals(identityInfoResponse.getRet_msg())) {
                        backAttempts += 1;
                    }

                    postResult(90002, identityInfoResponse);

                } catch (ExecutionException e) {
                    e.printStackTrace();
                    postResult(99999, new BaseResponse("{\"ret_code\":\"900002\",\"ret_msg\":\"网络异常，连接服务器失败\"}"));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    postResult(99999, new BaseResponse("{\"ret_code\":\"900002\",\"ret_msg\":\"网络异常，连接服务器失败\"}"));
                } catch (Exception e) {
                    e.printStackTrace();
                    postResult(99999, new BaseResponse("{\"ret_code\":\"900002\",\"ret_msg\":\"网络异常，连接服务器失败\"}"));
                }
            }
        }).start();
    }

    /**
     * Queries OCR settings keyed by the device model on its own thread and posts 90005, which
     * reaches callback.onOcrConfig; it neither sets nor checks the stamp.
     */
    public void queryOcrConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("config_key", Build.MODEL);
                params.put("auth_key", AuthBuilder.AUTH_KEY);
                DeviceUtil.INSTANCE.putParams(params, activity);
                String json = new Gson().toJson(params);
                BaseResponse response = AuthApiClient.INSTANCE.queryOcrConfig(activity, json);
                postResult(90005, response);
            }
        }).start();
    }

    /**
     * Like queryOcrConfig but also sends the configured OCR level, posting 90006 for
     * callback.onClarityThreshold.
     */
    public void queryClarityThreshold() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("model", Build.MODEL);
                params.put("auth_key", AuthBuilder.AUTH_KEY);
                params.put("level", String.valueOf(AuthBuilder.OCR_LEVEL));
                DeviceUtil.INSTANCE.putParams(params, activity);
                String json = new Gson().toJson(params);
                BaseResponse response = AuthApiClient.INSTANCE.queryClarityThreshold(activity, json);
                postResult(90006, response);
            }
        }).start();
    }

    @Override
    void onClarityThreshold(BaseResponse baseResponse) {
        super.onClarityThreshold(baseResponse);
        callback.onClarityThreshold(baseResponse);
    }

    @Override
    void onOcrConfig(BaseResponse baseResponse) {
        super.onOcrConfig(baseResponse);
        callback.onOcrConfig(baseResponse);
    }

    /**
     * Uploads one picture at JPEG quality 100 and, if that works, runs the server quality check on
     * it. The stamp is set before the old quality thread is cancelled, so that thread's catch
     * branches post nothing.
     */
    public void checkQuality(final Bitmap picture) {
        final long qualityStamp = System.currentTimeMillis();
        requestStamp = qualityStamp;
        cancelQualityThread();
        if (qualityListener != null) {
            qualityListener.setLoading(true);
        }
        final Future<BaseResponse> bitmapPromise = submitImageQuality(context, picture, 100);
        qualityThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final BaseResponse uploadResponse = bitmapPromise.get();
                    if (!uploadResponse.isSuccess()) {
                        if (requestStamp != qualityStamp) {
                            return;
                        }

                        postResult(99998, uploadResponse);
                    } else {
                        // Posted right after a successful upload with no stamp check; the handler
                        // routes 90004 to onTimeout, which calls the listener's onTimeout.
                        postResult(90004, uploadResponse);
                        SendFileResponse picInfo = gson.fromJson(uploadResponse.toJson(), SendFileResponse.class);
                        final QualityRequestBean qualityCheckRequest = new QualityRequestBean();
                        qualityCheckRequest.idcard_photo = picInfo.filename;
                        final BaseResponse qualityResult = AuthApiClient.INSTANCE.checkQuality(context, gson.toJson(qualityCheckRequest));
                        ULog.i(qualityResult.toJson());
                        // A newer request during the blocking quality call makes this result be
                        // dropped.
                        if (requestStamp != qualityStamp) {
                            return;
                        }
                        postResult(90003, qualityResult);
                    }
                } catch (ExecutionException e) {
                    // Unless the stamp was replaced, exceptions post a generic failure, which
                    // resets the listener's loading state.
                    e.printStackTrace();
                    if (requestStamp == qualityStamp) {
                        postResult(99998, new BaseResponse("{\"ret_code\":\"900002\",\"ret_msg\":\"网络异常，连接服务器失败\"}"));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (requestStamp == qualityStamp) {
                        postResult(99998, new BaseResponse("{\"ret_code\":\"900002\",\"ret_msg\":\"网络异常，连接服务器失败\"}"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (requestStamp == qualityStamp) {
                        postResult(99998, new BaseResponse("{\"ret_code\":\"900002\",\"ret_msg\":\"网络异常，连接服务器失败\"}"));
                    }
                }
            }
        });

        qualityThread.start();
    }

    @Override
    void onTimeout() {
        super.onTimeout();
        if (qualityListener != null) {
            qualityListener.onTimeout();
        }
    }

    @Override
    void onCaptureFailed(BaseResponse baseResponse) {
        super.onCaptureFailed(baseResponse);
        if (qualityListener != null) {
            qualityListener.onCaptureFailed(baseResponse);
            qualityListener.setLoading(false);
        }
    }

    @Override
    void onQualityResult(BaseResponse baseResponse) {
        super.onQualityResult(baseResponse);
        if (baseResponse.isSuccess()) {
            final QualityResponse qcinfo = gson.fromJson(baseResponse.toJson(), QualityResponse.class);
            if (qualityListener != null) {
                qualityListener.onQualityResult(qcinfo);
            }
        } else {
            if (qualityListener != null) {
                qualityListener.onQualityFailed(baseResponse);
            }
        }
    }

    /**
     * Interrupts, then stops, the running quality thread and clears the reference when both calls
     * return normally.
     */
    public void cancelQualityThread() {
        try {
            if (qualityThread != null) {
                qualityThread.interrupt();
                qualityThread.stop();
                qualityThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects idResponse from a successful front result. auth shows the confirm screen only when
     * SHOW_CONFIRM is set; single_auth also shows it when no ID number is stored yet. recognize
     * and idcardsingleocr return the data as JSON with HTML escaping off, so characters such as <
     * and & stay literal. auth_simple and any other type do nothing.
     */
    public void proceedToNext() {
        ULog.i(logTag, "AuthBuilder.SHOW_CONFIRM  " + AuthBuilder.SHOW_CONFIRM);
        if ("auth".equals(authType)) {
            if (AuthBuilder.SHOW_CONFIRM) {
                activity.showConfirm(idResponse);
            } else {
                AuthBuilder.ID_NAME = idResponse.id_name;
                AuthBuilder.ID_NO = idResponse.id_no;

                activity.startNextStep("auth");
            }
        } else if ("single_auth".equals(authType)) {
            if (TextUtils.isEmpty(AuthBuilder.ID_NO) || AuthBuilder.SHOW_CONFIRM) {
                idResponse.mode = "single_auth";
                activity.showConfirm(idResponse);
            } else {
                AuthBuilder.ID_NAME = idResponse.id_name;
                AuthBuilder.ID_NO = idResponse.id_no;

                activity.startNextStep("single_auth");
            }
        } else if ("recognize".equals(authType) || "idcardsingleocr".equals(authType)) {
            // Hand the recognised info back as a JSON string
            String idInfoJson = new GsonBuilder().disableHtmlEscaping().create().toJson(idResponse);
            activity.finishWithResult(idInfoJson);
        }
    }

    @Override
    void onImageUploadFailed(BaseResponse baseResponse) {
        // Loading is cleared before each forward, so the callback sees a settled state.
        callback.setLoading(false);
        callback.onImageUploadFailed(baseResponse);
    }

    @Override
    void onFrontResult(BaseResponse baseResponse) {
        callback.setLoading(false);
        callback.onFrontResult(baseResponse);
    }

    @Override
    void onBackResult(BaseResponse baseResponse) {
        callback.setLoading(false);
        callback.onBackResult(baseResponse);
    }

    public int getBackAttempts() {
        return backAttempts;
    }

    /**
     * A stamp of -1 never equals a currentTimeMillis value, so running front and quality threads
     * drop results at their next check. Messages already queued are removed, and the handler
     * reference is then cleared.
     */
    public void release() {
        requestStamp = -1L;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        ULog.i(" release handler ");
    }

    /**
     * Receiver for submission mode; every method is called on the handler's thread through the
     * overrides above.
     */
    public interface AuthCallback {
        void setLoading(boolean isLoading);

        void onFrontResult(BaseResponse response);

        void onBackResult(BaseResponse response);

        void onImageUploadFailed(BaseResponse response);

        void onOcrConfig(BaseResponse response);

        void onClarityThreshold(BaseResponse response);
    }
}
