/*
 * Runs image uploads on a shared pool of ten worker threads and routes their results, as Messages,
 * back to the thread that built the task, where the what code picks a callback. A subclass submits
 * bitmaps through submitImage or submitImageQuality, which wrap uploadImage in an UploadTask and
 * return a Future. The subclass waits on that Future off the handler thread, then calls postResult
 * with a code and a response. UiHandler holds its owner only weakly and sends each code to one of
 * the on* hooks, of which three are abstract and the rest do nothing unless overridden.
 */
package com.lorritor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.lorritor.api.AuthBuilder;
import com.lorritor.module.BaseResponse;
import com.lorritor.util.DeviceUtil;
import com.lorritor.util.ULog;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

abstract class AsyncAuthTask {

    private static final String logTag = AsyncAuthTask.class.getSimpleName();

    /**
     * Static, so every task instance shares it; at most ten uploads run at once and later
     * submissions wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(10);

    protected UiHandler uiHandler = null;

    /**
     * Shared by all instances and read only for logging in handleMessage; a code with no entry
     * logs as null.
     */
    static SparseArray<String> messageDescriptions = new SparseArray<>();

    AsyncAuthTask() {
        // The no-argument Handler binds to the Looper of the constructing thread, so the task must
        // be built on the thread that should receive the on* callbacks.
        uiHandler = new UiHandler(this);
        messageDescriptions.append(99999, "图片上传失败");
        messageDescriptions.append(99998, "拍照上传失败");
        messageDescriptions.append(90001, "正面识别结果");
        messageDescriptions.append(90002, "背面识别结果");
        messageDescriptions.append(90003, "质量检测结果");
        messageDescriptions.append(90004, "质量检测超时");
        messageDescriptions.append(90005, "OCR 配置查询");
        messageDescriptions.append(90006, "清晰度阈值查询");
        ULog.i(logTag, " init handler ");
    }

    /**
     * The weak reference lets the task be collected while messages are still queued; once it is
     * gone, handleMessage only logs and drops the message.
     */
    public static class UiHandler extends Handler {
        WeakReference<AsyncAuthTask> ownerRef;

        UiHandler(AsyncAuthTask owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AsyncAuthTask owner = (ownerRef != null) ? ownerRef.get() : null;
            ULog.i(logTag, "send message to UI main thread what: " + msg.what + " desc:" + messageDescriptions.get(msg.what));
            // The cast assumes every message carries a BaseResponse or null, which holds for
            // messages sent by postResult.
            BaseResponse obj = (BaseResponse) msg.obj;
            if (owner != null) {
                // Codes not listed here reach no hook, and code 90004 calls onTimeout without
                // passing obj.
                switch (msg.what) {
                    case 99999:
                        owner.onImageUploadFailed(obj);
                        break;
                    case 99998:
                        owner.onCaptureFailed(obj);
                        break;
                    case 90001: // 正面识别
                        owner.onFrontResult(obj);
                        break;
                    case 90002:
                        owner.onBackResult(obj);
                        break;//背面识别
                    case 90003:
                        owner.onQualityResult(obj);
                        break;//质量检测

                    case 90004:
                        owner.onTimeout();
                        break;
                    case 90005:
                        owner.onOcrConfig(obj);
                        break;
                    case 90006:
                        owner.onClarityThreshold(obj);
                        break;
                }
            }
        }
    }

    abstract void onImageUploadFailed(BaseResponse baseResponse);

    abstract void onFrontResult(BaseResponse baseResponse);

    abstract void onBackResult(BaseResponse baseResponse);

    /**
     * Optional hooks default to doing nothing, so a subclass overrides only the results it
     * consumes.
     */
    void onTimeout() {

    }

    void onCaptureFailed(BaseResponse baseResponse) {

    }

    void onQualityResult(BaseResponse baseResponse) {

    }

    void onOcrConfig(BaseResponse baseResponse) {

    }

    void onClarityThreshold(BaseResponse baseResponse) {

    }

    /**
     * Blocks while it compresses the bitmap to JPEG in memory at the given quality (0 to 100 for
     * Bitmap.compress), adds the order id and device parameters, and uploads the bytes; it runs on
     * a pool thread through UploadTask.
     */
    BaseResponse uploadImage(Context context, Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        Map<String, String> params = new HashMap<>();
        params.put("no_order", AuthBuilder.OUT_ORDER_ID);
        DeviceUtil.INSTANCE.putParams(params, context);
        return AuthApiClient.INSTANCE.uploadFile(baos.toByteArray(), params);//upload API
    }

    Future<BaseResponse> submitImage(Context context, Bitmap bitmap) {
        // Uses a fixed JPEG quality of 80.
        return executor.submit(new UploadTask(context, bitmap, 80));
    }

    Future<BaseResponse> submitImageQuality(Context context, Bitmap bitmap, int imgQuality) {
        return executor.submit(new UploadTask(context, bitmap, imgQuality));
    }


    void postResult(int what, BaseResponse baseResponse) {
        // Message.obtain with the handler sets it as target, so sendToTarget queues the message on
        // that handler's Looper.
        Message baseResponseMessage = Message.obtain(uiHandler);
        if (baseResponseMessage != null) {
            baseResponseMessage.what = what;
            baseResponseMessage.obj = baseResponse;
            baseResponseMessage.sendToTarget();
        }
    }

    /**
     * Raw Callable, so executor.submit yields a raw Future that callers hold as
     * Future<BaseResponse>; execute always returns a BaseResponse, so get gives that type back.
     */
    class UploadTask implements Callable {

        private Context context;
        private Bitmap bitmap;
        private int quality;

        @Override
        public Object call() throws Exception {
            return execute();
        }

        UploadTask(Context context, Bitmap bitmap, int quality) {
            this.context = context;
            this.bitmap = bitmap;
            this.quality = quality;
        }

        public BaseResponse execute() throws Exception {
            BaseResponse baseResponse = uploadImage(context, bitmap, quality);
            ULog.i(logTag, " -----------------------------------\n   ");
            ULog.i(logTag, " time " + (new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault())).format(new Date()));
            // A null response would make toJson throw here, and the Future's get then raises
            // ExecutionException for the waiting caller.
            ULog.i(logTag, baseResponse.toJson());
            ULog.i(logTag, " -----------------------------------\n   ");
            return baseResponse;
        }
    }

}
