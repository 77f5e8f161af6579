/*
 * Shows an about/settings screen with the app name and version and four clickable rows: market
 * rating, two agreement pages and an update check. The two agreement rows open
 * CheckContractActivity with a title extra and a contract class extra. The update check sends the
 * platform and current version to the upgrade API. When an upgrade is needed, it inflates a custom
 * dialog and shows it through AppDialog. In that dialog a confirm tap starts an AppUpdater
 * download if the link begins with "http"; a forced upgrade swaps in a single button and a
 * non-default showDialog call.
 */
package com.sydedex.hgb.ui.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.base.core.tools.SPUtil
import com.blankj.utilcode.util.AppUtils
import com.king.app.dialog.AppDialog
import com.king.app.updater.AppUpdater
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.contract.CheckContractActivity
import com.sydedex.hgb.ui.mine.bean.UpdataBean
import com.sydedex.hgb.view.TitleView

import io.reactivex.functions.Consumer

import java.util.HashMap

class SettingActivity : BaseActivity(), View.OnClickListener {


    override fun initData() {
        // The title view's finish action is routed to this activity's onClick as well.
        findViewById<TitleView>(R.id.title_view).setFinishClickListener(this)

        findViewById<TextView>(R.id.tv_app_name).text = AppUtils.getAppName()
        findViewById<TextView>(R.id.tv_app_version).text = "版本号：" + AppUtils.getAppVersionName()

        findViewById<RelativeLayout>(R.id.rl_about_score).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_about_agreement).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_about_privacy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_about_upload).setOnClickListener(this)
    }

    /**
     * A null view or an id matching none of the branches does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.cyrevex.hgb.R.id.rl_about_score -> {
                marketScore(this)
            }
            com.cyrevex.hgb.R.id.rl_about_agreement -> {
                val intent = Intent(this, CheckContractActivity::class.java)
                intent.putExtra("AGREEMENT_TITLE", "平台协议");
                intent.putExtra("contractClass", 7);
                startActivity(intent)
            }
            com.cyrevex.hgb.R.id.rl_about_privacy -> {
                val intent = Intent(this, CheckContractActivity::class.java)
                // Same target and contractClass value as the agreement row; only the title extra
                // differs.
                intent.putExtra("AGREEMENT_TITLE", "隐私政策");
                intent.putExtra("contractClass", 7);
                startActivity(intent)
            }
            com.cyrevex.hgb.R.id.rl_about_upload -> {
                checkVersion()
            }
        }
    }

    private fun checkVersion() {

        // The channel code comes from shared preferences, defaulting to "". An empty code falls
        // back to "01", so the platform sent is "android-01".
        var channelCode = SPUtil.get(this, "channel_code_02", "") as String
        var appVersion = AppUtils.getAppVersionName()

        if (channelCode.equals("")) {
            channelCode = "01"
        }

        val map1 = java.util.HashMap<String, Any>()
        map1.put("platform", "android" + "-" + channelCode)
        map1.put("appVersion", appVersion)

        // On success, isNeedUpgrade chooses between the update dialog and an up-to-date toast. Any
        // error is logged under TAG and shown as a retry-later toast.
        addDispose(
                RetrofitService.getInstance().createShowApi().upgrade(map1)
                        .compose(Transformer.io_main())
                        .subscribe(Consumer { t ->
                            if (t.data.isNeedUpgrade) {
                                showUpdateWindow(t.data)
                            } else {
                                showToast("您已是最新版本")
                            }
                        }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        Log.e(TAG, t.message.toString())
                        showToast("检查更新失败，请稍后重试")
                    }
                })

        )
    }

    /**
     * A fresh AppUpdater is assigned on each download-starting tap in the update dialog; nothing
     * reads it before that assignment.
     */
    private lateinit var mAppUpdater: AppUpdater

    private fun showUpdateWindow(updataBean: UpdataBean) {
        // A forced upgrade changes both the button layout and how the dialog is shown further
        // down.
        val isMandatory = updataBean.isForceUpgrade

        val view = LayoutInflater.from(this).inflate(R.layout.version_update_layout, null)
        val ll_handle_version = view.findViewById(R.id.ll_handle_version) as LinearLayout
        val btnForceOK = view.findViewById(R.id.btnForceOK) as Button

        // The label is "V" plus the version string, e.g. "2.1.0" becomes "V2.1.0".
        view.findViewById<TextView>(R.id.tv_appVersion).text = "V" + updataBean.appVersion.appVersion

        // Forced mode hides the normal cancel/confirm row and shows the single force button.
        // Otherwise the layout's default visibility is kept.
        if (isMandatory) {
            btnForceOK.visibility = View.VISIBLE
            ll_handle_version.visibility = View.GONE
        }

        view.findViewById<TextView>(R.id.tv_title).text = "检测到新版本"
        view.findViewById<TextView>(R.id.tv_Content).text = updataBean.appVersion.upgradeDesc

        view.findViewById<Button>(R.id.btnCancel).setOnClickListener(DismissDialogListener)
        view.findViewById<Button>(R.id.btnOK).setOnClickListener {

            Log.e(TAG, "appVersion.upgradeLink:" + updataBean.appVersion.upgradeLink)

            // The download starts only for a non-null link beginning with "http", which also
            // covers "https". Either way the dialog is closed.
            if (updataBean.appVersion.downloadLink != null && updataBean.appVersion.downloadLink.startsWith("http")) {
                mAppUpdater = AppUpdater(this, updataBean.appVersion.downloadLink)
                mAppUpdater.start()
                AppDialog.dismissDialog()
            } else {
                AppDialog.dismissDialog()
            }
        }

        // The force button starts the download but leaves the dialog open, disabling itself and
        // changing its label so it cannot be tapped twice. A link not beginning with "http" just
        // closes the dialog.
        btnForceOK.setOnClickListener {
            Log.e(TAG, "appVersion.upgradeLink:" + updataBean.appVersion.upgradeLink)
            if (updataBean.appVersion.downloadLink != null && updataBean.appVersion.downloadLink.startsWith("http")) {
                mAppUpdater = AppUpdater(this, updataBean.appVersion.downloadLink)
                mAppUpdater.start()
                btnForceOK.setText("正在更新中...")
                btnForceOK.setEnabled(false)
            } else {
                AppDialog.dismissDialog()
            }
        }

        if (isMandatory) {
            // Forced upgrades use the three-argument showDialog with false; the normal case uses
            // the two-argument form.
            AppDialog.showDialog(this, view,false)
        } else {
            AppDialog.showDialog(this, view)
        }
    }


    private fun marketScore(context: Context) {
        try {//在try里面执行打开动作，因为用户的手机不一定会安装应用市场
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)

        } catch (e: Exception) {

            val toast = Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT)
            toast.show()
            e.printStackTrace()
        }

    }

    /**
     * Supplies the layout id that the base activity inflates for this screen.
     */
    override fun initView(): Int {
        return R.layout.activity_setting
    }
}
