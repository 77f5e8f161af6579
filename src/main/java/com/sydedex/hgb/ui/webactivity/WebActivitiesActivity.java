/*
 * Hosts a JavaScript-enabled WebView whose content comes from the launching Intent. It shows
 * either the page at the ACTIVITY_URL extra or, when webType is "upload_web", an HTML template
 * fetched by tempId. Page scripts reach the activity through the interface bound as getsomething.
 * Its show(dict) calls are posted to a Handler and forwarded to WebClickEventPresenter. A share
 * action is remembered, and the next onRestart asks the presenter to show the share result dialog
 * once.
 */
package com.sydedex.hgb.ui.webactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.base.core.base.SuperActivity;
import com.base.core.common.RxManager;
import com.base.core.network.bean.BaseBean;
import com.base.core.tools.ClickUtil;
import com.sydedex.hgb.R;
import com.sydedex.hgb.model.entity.ResponseFiveMode;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.service.RetrofitClient;
import com.sydedex.hgb.ui.dialog.ShareReultDialog;
import com.sydedex.hgb.ui.webactivity.jsinterface.HomeActivityJsInterface;
import com.sydedex.hgb.ui.webactivity.jsinterface.JsBridge;
import com.sydedex.hgb.ui.webactivity.presenter.WebClickEventPresenter;
import com.sydedex.hgb.util.OnErrorCallBack;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class WebActivitiesActivity extends SuperActivity implements JsBridge {

	private ImageView iv_go_back;
	private WebView webView;
	/**
	 * Static, so the value outlives this instance and is shared with every other one. The
	 * upload_web path never assigns it, so there it keeps whatever an earlier launch stored, or
	 * null.
	 */
	public static String url;
	private Handler mHandler;
	private ShareReultDialog shareReultDialog;
	/**
	 * Passed to the presenter and read by the back arrow: a value of 1 runs the page's showPopup()
	 * instead of finishing.
	 */
	private int activityFrom;
	private WebClickEventPresenter webClickEventPresenter;
	private TextView tv_right;
	private boolean hideStatusBarBackground = true;
	private String dict;
	/**
	 * Set to true once the share result dialog has been requested, so later restarts do not show
	 * it again.
	 */
	private boolean shareSuccess;
	private TextView tv_title;
	private double smallRed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_activities);
		StatusBarCompat.translucentStatusBar(WebActivitiesActivity.this,true);
		initView();
		initWebView();
	}

	private void initView() {
		tv_title = findViewById(R.id.tv_activity_title);
	}

	private void initWebView() {
		webView = findViewById(R.id.webView);
		iv_go_back = findViewById(R.id.iv_go_back);
		tv_right = findViewById(R.id.tv_right);
		tv_right.setOnClickListener((view->{
			// Ignored on a fast double click or while url is empty. A url containing
			// "/activity3_open" sends 3 to the presenter; any other url sends 4.
			if (!ClickUtil.isFastDoubleClick()){
				if (TextUtils.isEmpty(url)){
					return;
				}
				if (url.contains("/activity3_open"))
					webClickEventPresenter.rightClick(3);
				else webClickEventPresenter.rightClick(4);
			}
		}));
		iv_go_back.setOnClickListener((view -> {
			if (activityFrom==1){
				webView.loadUrl("javascript:showPopup()");

			}else {
				finish();
			}
		}));
		// Created in onCreate on the main thread, so show() can post script callbacks here and
		// have them run on that thread.
		mHandler = new Handler();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new HomeActivityJsInterface(this), "getsomething");
		webView.setHorizontalScrollBarEnabled(true);
		Intent intent = getIntent();
		if (intent!=null){
			String webType = intent.getStringExtra("webType");
			if (!TextUtils.isEmpty(webType)){
				if ("upload_web".equals(webType)) {
					tv_right.setVisibility(View.INVISIBLE);
					Map<String,Object> params = new HashMap<>();
					// A missing credit_tempId defaults to 7. An id of 7 gives the title "审核五要素",
					// any other id gives "审核四要素", and the id is sent as tempId.
					int credit_tempId = intent.getIntExtra("credit_tempId", 7);
					if (credit_tempId==7)tv_title.setText("审核五要素");else tv_title.setText("审核四要素");
					params.put("tempId",credit_tempId);
					// A fresh local RxManager is used, and its error callback does nothing, so a
					// failed request leaves the WebView empty with no message.
					new RxManager().add(RetrofitClient.getInstance().createApi().getTemplateById(params).compose(Transformer.io_main())
							.subscribe(templateBean -> {
								loadData(templateBean);
							}, new OnErrorCallBack() {
								@Override
								public void error(int errorCode, String errorMessage) {
								}
							}));
					// Built immediately, before the template arrives, with the static url as it
					// currently stands.
					webClickEventPresenter = new WebClickEventPresenter(WebActivitiesActivity.this, activityFrom, url);
					getLifecycle().addObserver(webClickEventPresenter);

				}else {
					// Any other non-empty webType loads ACTIVITY_URL just as the no-webType branch
					// below does. The title changes only when ACTIVITY_TITLE is non-empty.
					url = intent.getStringExtra("ACTIVITY_URL");
					Log.e(TAG, "获取到的url->  " + url);
					String title = intent.getStringExtra("ACTIVITY_TITLE");
					if (!TextUtils.isEmpty(title)) {
						tv_title.setText(title);
					}
					webView.loadUrl(url);
					webClickEventPresenter = new WebClickEventPresenter(WebActivitiesActivity.this, activityFrom, url);
					getLifecycle().addObserver(webClickEventPresenter);
				}
			}else {
				url = intent.getStringExtra("ACTIVITY_URL");
				Log.e(TAG, "获取到的url->  " + url);
				String title = intent.getStringExtra("ACTIVITY_TITLE");
				if (!TextUtils.isEmpty(title)) {
					tv_title.setText(title);
				}
				webView.loadUrl(url);
				webClickEventPresenter = new WebClickEventPresenter(WebActivitiesActivity.this, activityFrom, url);
				getLifecycle().addObserver(webClickEventPresenter);
			}
		}
	}

	/**
	 * Does nothing when the response or its data is null. A non-empty msg forces the "审核五要素"
	 * title, even after onCreate set "审核四要素". The content is loaded as an HTML string, with UTF-8
	 * declared in the MIME type.
	 */
	private void loadData(BaseBean<ResponseFiveMode> templateBean) {
		if (templateBean!=null){
			ResponseFiveMode data = templateBean.getData();
			if (data!=null){
				if (!TextUtils.isEmpty(data.getMsg())){
					tv_title.setText("审核五要素");
				}
				String content = data.getContent();
				String mimeType = "text/html;charset=UTF-8";
				String encode = null;
				webView.loadData(content,mimeType,encode);
			}
		}
	}

	@Override
	public void show(String dict) {
		// Posted rather than run in place, so the presenter work happens on the Handler's thread.
		mHandler.post(()->showDialog(dict));
	}

	private void showDialog(String dict) {
		// Every action reaches the presenter first. Only the two share actions are kept; any other
		// action clears dict, which cancels a pending share check in getMeneyAmount.
		webClickEventPresenter.clickEvent(dict);
		if (TextUtils.equals("shareWechat",dict)||TextUtils.equals("shareFriend",dict)){
			this.dict = dict;
		}else {
			this.dict = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getMeneyAmount();
	}

	private void getMeneyAmount() {
		// Skipped for an empty url, for an "/activity3_open" page, or once the dialog has been
		// shown. The latch is set only when a presenter exists.
		if (TextUtils.isEmpty(url) || url.contains("/activity3_open")){
			return;
		}
		if (shareSuccess){
			return;
		}
		if (TextUtils.equals("shareWechat",dict)||TextUtils.equals("shareFriend",dict)){
			Log.e(TAG, "-----");
			if (webClickEventPresenter !=null){
				webClickEventPresenter.showShareReultDialog();
				shareSuccess = true;
			}
		}
	}

	/**
	 * With hideStatusBarBackground true, the content draws behind a transparent status bar with a
	 * stable fullscreen layout; otherwise the translucent flag is set. The first content child
	 * then has fitsSystemWindows turned off and insets reapplied.
	 */
	protected void translucentStatusBar() {
		Window window = getWindow();
		// Translucent status bar
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (hideStatusBarBackground) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
		View mChildView = mContentView.getChildAt(0);
		if (mChildView != null) {
			ViewCompat.setFitsSystemWindows(mChildView, false);
			ViewCompat.requestApplyInsets(mChildView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareReultDialog !=null){
			shareReultDialog.dismiss();
			shareReultDialog = null;
		}
		if (mHandler != null) {
			// Drops pending posts, so a queued script callback cannot reach the presenter after
			// destroy.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e(TAG, "requestCode-> "+requestCode +" ,resultCode-> "+resultCode+",datagetScheme "+(data != null ? data.getScheme() : null));
	}
}
