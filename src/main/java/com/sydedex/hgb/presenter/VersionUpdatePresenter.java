/*
 * Asks the server whether this build needs upgrading, then either shows an upgrade dialog or tells
 * the caller to go on. checkVersion stores the listener, sends the platform string and the
 * installed version name, and sorts the reply: upgrade tag 1 always opens the dialog, tag 2 opens
 * it unless the user skipped that version, and anything else calls onNext. showUpdataWindow builds
 * the dialog from a layout, and its buttons either start an AppUpdater download or dismiss and
 * call onNext. The listener field and the "IGNORE_VERSION" preference are shared by both methods,
 * so checkVersion must run before the dialog's buttons can report back.
 */
package com.sydedex.hgb.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.core.tools.AppUtils;
import com.base.core.tools.SPUtil;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.model.PopupPriorityListener;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.mine.bean.UpdataBean;
import com.sydedex.hgb.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class VersionUpdatePresenter extends BasePresenter {
    private static final String TAG = VersionUpdatePresenter.class.getSimpleName();
    /**
     * Holds the most recent AppUpdater started by either download button; each valid click
     * replaces it with a new one.
     */
    private AppUpdater mAppUpdater;
    /**
     * Set by checkVersion and read later by the dialog's click handlers; each path that ends the
     * check without a download calls onNext, so a caller can chain its next popup.
     */
    private PopupPriorityListener listener;

    public void checkVersion(Activity activity, PopupPriorityListener listener) {
        this.listener = listener;
        // 1.从SharedPreferences中取出渠道号
        String channelName = (String) SPUtil.get(activity, "channel_code_02", "");
        //2.获取app版本
        String versionName = AppUtils.getAppVersionName(activity);
        //3.上传服务器请求
        Map<String, Object> params = new HashMap<>();
        // Example: an empty stored channel gives "android-01", and a stored channel "05" gives
        // "android-05".
        params.put("platform", "android-" + ("".equals(channelName) ? "01" : channelName));
        params.put("appVersion", versionName);
        rxManager.add(RetrofitService.getInstance().createShowApi().upgrade(params)
                .compose(Transformer.io_main())
                .subscribe(updata -> {
                    // A non-200 code or missing data skips the dialog and falls to the final else,
                    // which only continues.
                    if (updata.getCode() == 200 && updata.getData() != null) {
                        UpdataBean updataBean = updata.getData();
                        if (!updataBean.isNeedUpgrade()) {
                            if (null != listener) {
                                //不需要更新回调
                                listener.onNext();
                            }
                            return;
                        }
                        UpdataBean.AppVersionBean appVersionBean = updataBean.getAppVersion();
                        // This value is written by the dialog's cancel button with the version it
                        // offered, so a skipped optional version is remembered across checks.
                        String ignoreVersion = (String) SPUtil.get(BaseApplication.getAppContenxt(), "IGNORE_VERSION", "");
                        // Example: with "1.2.0" stored as skipped, tag 2 offering "1.2.0"
                        // continues to onNext, while offering "1.3.0" shows the dialog; tag 1
                        // shows the dialog whatever is stored.
                        if (updataBean.getUpgradeTag() == 1) {
                            //强制升级,弹窗升级更新
                            showUpdataWindow(activity, updataBean);
                        } else if (updataBean.getUpgradeTag() == 2 && !TextUtils.equals(ignoreVersion, appVersionBean.getAppVersion())) {
                            showUpdataWindow(activity, updataBean);
                        } else {  //忽略当前版本进入主流程
                            if (null != listener) {
                                //非强制升级回调
                                listener.onNext();
                            }
                        }
                    } else {
                        if (null != listener) {
                            //其他情况回调
                            listener.onNext();
                        }
                    }
                }, throwable -> {
                    // A failed request still calls onNext, so a network or parse error never holds
                    // up the caller's flow.
                    if (null != listener) {
                        //请求失败回调
                        listener.onNext();
                    }
                }));
    }

    private void showUpdataWindow(Activity context, UpdataBean updataBean) {
        int upgradeIndex = updataBean.getUpgradeTag();
        UpdataBean.AppVersionBean appVersion = updataBean.getAppVersion();
        // Returning here shows nothing and does not call onNext, so the listener hears nothing in
        // this case.
        if (appVersion == null) return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.version_update_layout, null);
        LinearLayout llHandleVersion = contentView.findViewById(R.id.ll_handle_version);
        Button btn_forceOK = contentView.findViewById(R.id.btnForceOK);
        TextView tv_appVersion = contentView.findViewById(R.id.tv_appVersion);
        tv_appVersion.setText("V" + updataBean.getAppVersion().getAppVersion());
        // The forced button uses these two values captured now; the optional OK button reads the
        // link again from appVersion when clicked.
        String downloadLink = appVersion.getDownloadLink();
        String upgradeLink = appVersion.getUpgradeLink();
        // Tag 1 shows only the single forced button, and tag 2 only the cancel/OK row; other tags
        // leave the layout's own visibility.
        if (upgradeIndex == 1) {
            btn_forceOK.setVisibility(View.VISIBLE);
            llHandleVersion.setVisibility(View.GONE);
        } else if (upgradeIndex == 2) {
            btn_forceOK.setVisibility(View.GONE);
            llHandleVersion.setVisibility(View.VISIBLE);
        }
        TextView tv_Title = contentView.findViewById(R.id.tv_title);
        tv_Title.setText("检测到新版本");
        String upgradeDesc = updataBean.getAppVersion().getUpgradeDesc();
        Log.e(TAG, "showUpdataWindow: upgradeDesc = " + upgradeDesc);
        TextView tv_Content = contentView.findViewById(R.id.tv_Content);
        tv_Content.setText(upgradeDesc);

        //普通流程取消按钮
        Button btnCancel = contentView.findViewById(R.id.btnCancel);
        // Cancel lets the flow go on and records this version as skipped, so the next tag 2 check
        // for the same version continues without a dialog.
        btnCancel.setOnClickListener(view -> {
            AppDialog.INSTANCE.dismissDialog();
            if (null != listener) {
                listener.onNext();
            }
            SPUtil.put(BaseApplication.getAppContenxt(), "IGNORE_VERSION", appVersion.getAppVersion());
        });

        //普通流程更新按钮
        Button btnOK = contentView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(view -> {
            //点击确定按钮
            Log.e(TAG, "appVersion.upgradeLink:" + appVersion.getUpgradeLink());
            //后台下载
            if (TextUtils.isEmpty(appVersion.getDownloadLink()) || !appVersion.getDownloadLink().startsWith("http")) {  //判断下载地址
                AppDialog.INSTANCE.dismissDialog();
                if (null != listener) {
                    listener.onNext();
                }
                return;
            }
            // A valid link starts the download, closes the dialog and shows a toast; onNext is not
            // called on this path.
            mAppUpdater = new AppUpdater(context, appVersion.getDownloadLink());
            mAppUpdater.start();
            AppDialog.INSTANCE.dismissDialog();
            ToastUtil.showToast("后台更新中");
        });
        //强制更新按钮
        btn_forceOK.setOnClickListener(view -> {
            Log.e(TAG, "appVersion.upgradeLink:" + upgradeLink);
            if (TextUtils.isEmpty(downloadLink) || !downloadLink.startsWith("http")) {  //判断下载地址
                AppDialog.INSTANCE.dismissDialog();
                if (null != listener) {
                    listener.onNext();
                }
                return;
            }
            mAppUpdater = new AppUpdater(context, downloadLink);
            mAppUpdater.start();
            // The forced dialog stays open and the button is disabled, so a second click cannot
            // start another download.
            btn_forceOK.setText("正在更新中...");
            btn_forceOK.setEnabled(false);
        });
        // The forced dialog has no cancel button and is shown with an extra false flag; the
        // optional one uses the two-argument overload.
        if (upgradeIndex == 1) {
            AppDialog.INSTANCE.showDialog(context, contentView, false);
        } else {
            AppDialog.INSTANCE.showDialog(context, contentView);
        }
    }
}
