/*
 * Loads the URL passed by openActivity as the "url" extra into a WebView with JavaScript and DOM
 * storage on. A chrome client drives the progress bar and the title. The back arrow and system
 * back both go through onBackPressed. The WebView is stopped and destroyed along with the screen.
 */
package com.sydedex.hgb.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.view.TitleView;

/**
 * A web page inside the app (customer service and other H5 pages). The title follows the page's
 * title; back goes through the page history before closing the screen.
 */
public class WebPageActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";

    private TitleView titleView;
    private WebView webView;
    private ProgressBar pbWeb;

    public static void openActivity(Context context, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an activity, such as the application, has no task to start into,
        // so NEW_TASK is needed.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int initView() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initData() {
        titleView = findViewById(R.id.title_view);
        titleView.setLeftClickListener(v -> onBackPressed());
        webView = findViewById(R.id.web_page);
        pbWeb = findViewById(R.id.pb_web_page);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links stay in this page instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWeb.setProgress(newProgress);
                // The bar shows while loading and hides once progress reaches 100.
                pbWeb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles starting with "http", such as a page's address, are skipped, so the
                // previous title stays.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    titleView.setTitleText(title);
                }
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL the screen closes at once; the return keeps loadUrl from running.
        if (TextUtils.isEmpty(url)) {
            showToast("页面地址错误");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Each back press steps one page back, and the screen closes only when there is no history
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
