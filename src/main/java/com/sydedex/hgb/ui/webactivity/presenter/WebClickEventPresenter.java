/*
 * Handles named click events from an in-app web page: opening other activities, copying a share
 * link, closing the page, or sharing a webpage card to WeChat. clickEvent dispatches on the name.
 * Share data is fetched lazily: the first share click with no cached data calls one of two
 * endpoints, chosen by whether url contains "/activity3_open", caches the result and shares on a
 * new thread, while later clicks reuse the cache. As a lifecycle observer it dismisses the result
 * dialog and calls clear() on ON_DESTROY.
 */
package com.sydedex.hgb.ui.webactivity.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.base.core.network.bean.ErrorMsg;
import com.base.core.tools.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.BasePresenter;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.dialog.ShareReultDialog;
import com.sydedex.hgb.ui.mine.bean.ShareDataBean;
import com.sydedex.hgb.ui.mine.wallet.MyWalletActivity;
import com.sydedex.hgb.ui.webactivity.MyInvideActivity;
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import retrofit2.HttpException;

public class WebClickEventPresenter extends BasePresenter implements LifecycleObserver {
    private static final String TAG = WebClickEventPresenter.class.getSimpleName();
    private Activity mActivity;
    /**
     * Holds the most recent server error message, which is shown as a toast; it starts as a
     * default label.
     */
    private String tip_error_share = "暂无数据";
    private IWXAPI api;
    /**
     * The page address; it picks the share endpoint and is the last fallback link in shareLink.
     */
    private String url;

    public WebClickEventPresenter(Activity activity, int isNoNeet, String url) {
        this.mActivity = activity;
        this.api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        this.url = url;

    }

    /**
     * Stays null until a share fetch returns code 200; after that, share clicks skip the network
     * and shareLink prefers its URL.
     */
    private ShareDataBean shareDataBean;
    private ShareReultDialog shareReultDialog;

    /**
     * Set only by getShareActivityData, so the banner path leaves it at its previous value,
     * initially 0.
     */
    private float inviteMoney;

    /**
     * Any unmatched name is shown as a toast, while "shareWebo" matches a branch that does
     * nothing.
     */
    public void clickEvent(String name) {
        if ("turnMoreGift".equals(name)) {//跳转福利规则
            turnAppMoreGift();
        } else if ("turnAppRecordDetail".equals(name)) {//跳转邀请记录详情
            turnAppRecordDetail();
        } else if ("turnAppMoneyDetail".equals(name)) {//跳转钱包
            checkWallet();
        } else if ("shareWechat".equals(name)) {//微信好友分享
            wechatSharePeople();
        } else if ("shareFriend".equals(name)) {//朋友圈分享
            wechatFriendShare();
        } else if ("shareWebo".equals(name)) {//微博分享不做处理

        } else if ("shareLink".equals(name)) {//复制链接
            shareLink();
        } else if ("turnApp".equals(name)) {//关闭页面返回应用
            turnApp();
        } else {
            ToastUtils.showShortToast(mActivity, name);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destrory() {
        // Dropping the reference after dismissing keeps the destroyed activity's dialog from being
        // held.
        if (shareReultDialog != null) {
            shareReultDialog.dismiss();
            shareReultDialog = null;
        }
        clear();
    }

    /**
     * ON_ANY fires for every lifecycle event, so each transition is logged here as well.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny() {
        Log.e(TAG, "ON_ANY");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void ON_PAUSE() {
        Log.e(TAG, "ON_PAUSE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void ON_START() {
        Log.e(TAG, "ON_START");
    }

    private void turnAppMoreGift() {
        Intent intent = new Intent(mActivity, CheckContractActivity.class);
        intent.putExtra("contractClass", 8);
        intent.putExtra("CONTRACT_CLASS_NAME", "福利规格");
        mActivity.startActivity(intent);
    }


    private void turnAppRecordDetail() {
        Intent intent = new Intent(mActivity, MyInvideActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * The link is chosen in order: the cached bean's URL, then the static
     * WebActivitiesActivity.url, then this presenter's url. For example, with no bean and an empty
     * static url, the constructor url is copied. A NullPointerException raised anywhere inside
     * shows a "link expired" toast instead.
     */
    private void shareLink() {
        try {
            ClipboardManager mClipboardManager = (ClipboardManager) mActivity.
                    getSystemService(Context.CLIPBOARD_SERVICE);
            String shareUrl = "";
            if (shareDataBean != null) {
                shareUrl = shareDataBean.getShareUrl();
            }
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = WebActivitiesActivity.url;
            }
            mClipboardManager.setPrimaryClip(ClipData.newPlainText("Label", TextUtils.isEmpty(shareUrl) ? url
                    : shareUrl));
            ToastUtils.showShortToast(null, "已复制");
        } catch (NullPointerException e) {
            ToastUtils.showLongToast(null, "链接已失效");
        }
    }

    public void turnApp() {
        mActivity.finish();
    }


    /**
     * flag is the WeChat scene: 0 comes from the friend share and 1 from the timeline share.
     * shareDataBean must be non-null. The thumbnail download blocks, so callers run this on a
     * background thread. If the download or decoding fails, the error is logged and the message is
     * still sent without thumbData.
     */
    public void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareDataBean.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareDataBean.getTitle();
        msg.description = shareDataBean.getContent();
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(shareDataBean.getImage());
            URLConnection conn = url.openConnection();
            httpConn = (HttpURLConnection) conn;
            // A positive content length sizes the read buffer so it can hold the whole image; an
            // unknown length (-1) falls back to the default buffer size.
            int contentLength = httpConn.getContentLength();
            conn.connect();
            try (InputStream is = conn.getInputStream();
                 BufferedInputStream bis = contentLength > 0
                         ? new BufferedInputStream(is, contentLength) : new BufferedInputStream(is)) {
                // decodeStream returns null for data it cannot decode, and bmpToByteArray then
                // throws, which is caught by the outer catch block.
                Bitmap bmp = BitmapFactory.decodeStream(bis);
                msg.thumbData = bmpToByteArray(bmp, true);
            }
        } catch (Exception e) {
            Log.e(TAG, "分享出错-> " + e.getLocalizedMessage());
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds to "webpage" gives each request its own
        // transaction id.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag;
        api.sendReq(req);
    }

    /*微信好友分享*/
    public void wechatSharePeople() {
        // With no cached data, the fetch callback performs the share itself, passing flag false so
        // the scene is 0.
        if (shareDataBean == null) {
            if (url.contains("/activity3_open")) {
                getShareBannerData(false);
            } else {
                getShareActivityData(false);
            }
        } else {
            // A new thread is needed because wechatShare performs a blocking network download.
            new Thread(() -> wechatShare(0)).start();
        }
    }

    /*微信朋友圈分享*/
    public void wechatFriendShare() {
        // Same flow as the friend share, but flag true leads to scene 1.
        if (shareDataBean == null) {
            if (url.contains("/activity3_open")) {
                getShareBannerData(true);
            } else {
                getShareActivityData(true);
            }
        } else {
            new Thread(() -> wechatShare(1)).start();
        }
    }

    public void checkWallet() {
        Intent intent = new Intent(mActivity, MyWalletActivity.class);
        mActivity.startActivity(intent);
    }

    //分享成功 显示dialog
    public void showShareReultDialog() {
        Log.e(TAG, "分享inviteMoney-> " + inviteMoney);
        // Only a positive amount shows the dialog, and only the activity endpoint sets one.
        if (inviteMoney > 0) {
            shareReultDialog = new ShareReultDialog(mActivity, String.valueOf(inviteMoney));
            shareReultDialog.show();
        }
    }

    public void rightClick(int position) {
        Intent intent = new Intent(mActivity, CheckContractActivity.class);
        // The caller's position is passed straight through as the contract class, unlike the fixed
        // value 8 used for the gift rules.
        intent.putExtra("contractClass", position);
        intent.putExtra("CONTRACT_CLASS_NAME", "活动规则");
        mActivity.startActivity(intent);
    }


    /**
     * The subscription is added to rxManager from BasePresenter. A code-200 response is cached and
     * shared on a new thread, and any other code toasts the server message. On failure, only an
     * HttpException is handled: its error body is parsed as ErrorMsg JSON and that message is
     * toasted, and parse errors are printed. Other errors show nothing.
     */
    private void getShareBannerData(boolean flag) {
        HashMap<String, Object> params = new HashMap<>();
        rxManager.add(RetrofitService.getInstance().createShowApi().getBannnerShareData(params)
                .compose(Transformer.io_main())
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200) {
                        shareDataBean = baseBean.getData();
                        new Thread(() -> {
                            if (flag) {
                                wechatShare(1);
                            } else {
                                wechatShare(0);
                            }
                        }).start();
                    } else {
                        tip_error_share = baseBean.getMsg();
                        ToastUtils.showShortToast(null, tip_error_share);
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        int code = ((HttpException) throwable).code();
                        try {
                            String respondBody = ((HttpException) throwable).response().errorBody().string();
                            ErrorMsg errorMsg = new Gson().fromJson(respondBody, ErrorMsg.class);
                            tip_error_share = errorMsg.getMsg();
                            ToastUtils.showShortToast(null, tip_error_share);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Behaves like getShareBannerData, but also records inviteMoney from the returned data for
     * showShareReultDialog.
     */
    private void getShareActivityData(boolean flag) {
        HashMap<String, Object> params = new HashMap<>();
        rxManager.add(RetrofitService.getInstance().createShowApi().getActivityShareData(params)
                .compose(Transformer.io_main())
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200) {
                        shareDataBean = baseBean.getData();
                        inviteMoney = shareDataBean.getInviteMoney();
                        Log.e(TAG, "inviteMoney-> " + inviteMoney);
                        new Thread(() -> {
                            if (flag) {
                                wechatShare(1);
                            } else {
                                wechatShare(0);
                            }
                        }).start();
                    } else {
                        tip_error_share = baseBean.getMsg();
                        ToastUtils.showShortToast(null, tip_error_share);
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        int code = ((HttpException) throwable).code();
                        try {
                            String respondBody = ((HttpException) throwable).response().errorBody().string();
                            ErrorMsg errorMsg = new Gson().fromJson(respondBody, ErrorMsg.class);
                            tip_error_share = errorMsg.getMsg();
                            ToastUtils.showShortToast(null, tip_error_share);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value of 100 has no effect.
     * When needRecycle is true the bitmap is recycled and can no longer be drawn. Closing a
     * ByteArrayOutputStream has no effect, so the bytes taken before the close stay valid.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond digits; otherwise the type is prefixed, for
        // example "webpage" followed by those digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
