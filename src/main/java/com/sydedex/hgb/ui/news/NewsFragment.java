/*
 * Hosts a WebView that loads the news URL with JavaScript, DOM storage, a native bridge and no
 * cache. Page-level errors flow through isError: onPageStarted clears it, onReceivedError sets it
 * and onPageFinished shows or hides the error overlay from it. For file uploads the page's chooser
 * request stores a callback, choicePicture asks for storage permission and opens an image picker,
 * and onActivityResult hands the chosen Uri back and clears the callback. Geolocation prompts are
 * granted only for the news host with location permission, downloads go to an external activity,
 * and initBack walks web history before closing the activity.
 */
package com.sydedex.hgb.ui.news;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.core.base.BaseFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.Constant;
import com.sydedex.hgb.web.JsCallAndroid;

import java.util.HashMap;
import java.util.Map;

public class NewsFragment extends BaseFragment {
    /**
     * Request code shared by choicePicture and onActivityResult.
     */
    private static final int CHOOSEPIC = 2;
    WebView mWebHtml;
    TextView mTxtTryAgain;
    ProgressBar mPbWeb;
    ImageView mIvError;
    RelativeLayout mRlErrorLayout;

    private JsCallAndroid mJsCallAndroid;
    private WebSettings mWebSettings;
    /**
     * Shared by the MyWebViewClient callbacks; it is reset at each page start, so it reflects only
     * the current load.
     */
    private boolean isError = false;
    /**
     * Single-Uri callback used by the openFileChooser path; it stays pending until a result or a
     * permission denial answers it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback used by onShowFileChooser, answered and cleared the same way.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Page titles keyed by URL, filled in onReceivedTitle.
     */
    private Map<String, Object> mTitles = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();


    }

    /**
     * 初始化页面framgent
     */
    private void initView() {
        mWebHtml = (WebView) mViewContent.findViewById(R.id.web_html);
        mIvError = (ImageView) mViewContent.findViewById(R.id.iv_error);
        mTxtTryAgain = (TextView) mViewContent.findViewById(R.id.txt_try_again);
        mRlErrorLayout = (RelativeLayout) mViewContent.findViewById(com.cyrevex.hgb.R.id.rl_error_layout);
        mPbWeb = (ProgressBar) mViewContent.findViewById(R.id.pb_web);

        mWebSettings = mWebHtml.getSettings();
        mWebSettings.setBuiltInZoomControls(true);

        // Wide viewport plus overview mode makes pages start zoomed out to fit the screen width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置运行JS脚本
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes every load come from the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String appCachePath = mActivity.getFilesDir().getAbsolutePath();
        // 存储的路径
        mWebSettings.setAppCachePath(appCachePath);
        mWebSettings.setDomStorageEnabled(true);
        //放开位置信息调用限制,否则无法使用位置相关API
        mWebSettings.setGeolocationEnabled(true);
        //HTTPS页面仅可加载部分HTTP资源(如图片)，不加载HTTP脚本
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mJsCallAndroid = new JsCallAndroid(mActivity);
        // Page scripts reach the bridge object through the global name JsCallAndroid.
        mWebHtml.addJavascriptInterface(mJsCallAndroid, "JsCallAndroid");
        mWebHtml.setWebViewClient(new MyWebViewClient());
        mWebHtml.setWebChromeClient(new MyWebViewChromeClient());
        mWebHtml.setDownloadListener(new MyWebViewDownLoadListener());
        // 加载远程URL地址
        mWebHtml.loadUrl(Constant.URL.NEWSURL);

        //重试按钮
        mTxtTryAgain.setOnClickListener(v -> {
            // Reload runs through onPageStarted again, so the overlay hides on success.
            mWebHtml.reload();
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebHtml.destroy();
    }

    //申请存储权限后开启相册，进行图片选择
    private void choicePicture() {
        showToast("打开相册");
        // On a grant the picker opens with CHOOSEPIC; on a denial every pending callback gets null
        // so the page is not left waiting.
        rxManager.add(new RxPermissions(mActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, null), CHOOSEPIC);
                    } else {
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                }));
    }

    //当从本地相册选择好图片后回调该方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // API 21+ answers the array callback and older versions the single one, matching which
        // chooser path stored it.
        if (requestCode == CHOOSEPIC && resultCode == Activity.RESULT_OK && data != null) {
            Uri result = data.getData();//获取选择好的图片
            Log.i("tag", "图片数据:" + result.toString());
            if (Build.VERSION.SDK_INT >= 21) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                mUploadCallbackAboveL = null;
            } else {
                mUploadMessage.onReceiveValue(result);//将选择的图片回传给网页
                mUploadMessage = null;
            }
        }

        // A cancelled pick arrives with no data and is answered with null.
        if (requestCode == CHOOSEPIC && data == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            } else {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    /**
     * 返回上一页面
     */
    public void initBack() {
        // Back first walks the WebView history and closes the activity only when none is left.
        if (mWebHtml.canGoBack()) {
            mWebHtml.goBack();
        } else {
            mActivity.finish();
        }
    }


    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isError = false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The overlay is decided here because errors are reported before the page finishes.
            if (isError) {
                mRlErrorLayout.setVisibility(View.VISIBLE);
            } else {
                mRlErrorLayout.setVisibility(View.GONE);
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d(TAG, "error-->" + errorCode);
            Log.d(TAG, "error-->" + description);
            Log.d(TAG, "error-->" + failingUrl);
            isError = true;

        }
    }

    // 处理加载进度、定位权限、文件选择和页面标题
    public class MyWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides; any lower value shows it with that progress.
            if (newProgress == 100) {
                mPbWeb.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                mPbWeb.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                mPbWeb.setProgress(newProgress);//设置进度值
            }
        }

        /**
         * h5 获取地理位置
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            String host = Uri.parse(Constant.URL.NEWSURL).getHost();
            // Granted only when the origin's host equals the news URL's host; e.g. a prompt from
            // another host gets false even with permission.
            boolean allowed = host != null && host.equals(Uri.parse(origin).getHost());
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            rxManager.add(new RxPermissions(mActivity)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(aBoolean -> {
                        // The third argument false means the decision is not retained, so each
                        // later prompt runs this check again.
                        callback.invoke(origin, allowed && aBoolean, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                    }));
        }


        /**
         * Legacy WebView chooser hook; it is not an override and stores the single-Uri callback.
         */
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            choicePicture();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            choicePicture();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            choicePicture();//开启选择图片
            // Returning true tells the WebView the app will answer filePathCallback.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {//获取标题
            super.onReceivedTitle(view, title);
            if (mWebHtml.getUrl() != null) {
                // Titles are stored only when the WebView has a current URL.
                mTitles.put(mWebHtml.getUrl(), title);
            }
        }
    }


    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Hands the download URL to any browsable activity, and only logs when none exists.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no activity for download url", e);
            }
            // Goes back afterwards so the WebView leaves the page that started the download.
            mWebHtml.goBack();
        }
    }
}
