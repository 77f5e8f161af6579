/*
 * Runs a manual test screen for screen recording and signed video upload, where each button calls
 * one step from onClick. The handlers share state through fields: savePath holds the video to work
 * on, publicKey is filled by getPublicKey only after its signature checks out, and aesKey/signKey
 * are stored only after uploadKey gets code 200. The network steps therefore need the order
 * getPublicKey, then uploadKey, then createVideoID, because the video upload signs with the stored
 * signKey. Every Rx subscription goes through addDispose, and onDestroy clears pending handler
 * callbacks and recordUtil.
 */
package com.sydedex.hgb.ui.auth

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yorhp.recordlib.RecordFileUtil
import com.yorhp.recordlib.RecordUtil
import com.yorhp.recordlib.VideoCompressUtil
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.setting.SettingActivity
import com.sydedex.hgb.util.NotificationUtil
import com.sydedex.hgb.util.encrypt.VideoEncryptUtil
import com.sydedex.hgb.view.TitleView
import com.sydedex.hgb.widget.dialog.LoadingDialog
import com.sydedex.hgb.widget.dialog.VideoFuncDialog

import io.reactivex.functions.Consumer

import java.io.File
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import www.actiondialog.widget.ActionDialog

/**
 * The activity is the single click listener for the title bar and all seven test buttons, and
 * onClick routes by view id.
 */
class TestActivity : BaseActivity(), View.OnClickListener {
    lateinit var recordUtil: RecordUtil
    var handler: Handler = Handler()
    /**
     * Starts as a fixed path and is replaced when a recording ends (onEnd) or when a rename in the
     * btn_test2 branch succeeds; btn_test2 and createVideoID both read it.
     */
    var savePath = "/storage/emulated/0/Android/data/com.cyrevex.hgb/files/Screen/123.mp4"
    /**
     * Written only in getPublicKey's code-200 branch: the server key when verification passes, an
     * empty string when it fails; uploadKey refuses to run while it is empty.
     */
    private var publicKey: String = ""
    /**
     * These two fields are assigned only in uploadKey's success branch; inside uploadKey, locals
     * of the same names shadow them, so `this.` is needed there.
     */
    private var aesKey: String = ""
    private var signKey: String = ""
    override fun initData() {
        findViewById<TitleView>(R.id.title_view).setFinishClickListener(this)
        findViewById<Button>(R.id.btn_test).setOnClickListener(this)
        findViewById<Button>(R.id.btn_test1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_test2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_test3).setOnClickListener(this)
        findViewById<Button>(R.id.btn_test4).setOnClickListener(this)
        findViewById<Button>(R.id.btn_test5).setOnClickListener(this)
        findViewById<Button>(R.id.btn_test6).setOnClickListener(this)
        // recordUtil is lateinit, so any click that reaches it before initData has run would
        // throw.
        recordUtil = RecordUtil(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.cyrevex.hgb.R.id.btn_test -> {
                // Recording is only offered from API 21 on; older systems get a toast and no
                // permission request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkPermissions()
                } else {
                    showToast("当前系统版本不支持")
                }
            }
            com.cyrevex.hgb.R.id.btn_test1 -> {
                recordUtil.stopRecord()
            }
            com.cyrevex.hgb.R.id.btn_test2 -> {
                // The clip is compressed only when savePath is non-empty and
                // isFileSizeExceed(savePath, 20) reports it over the limit; otherwise the else
                // branch tries a direct rename.
                if (!TextUtils.isEmpty(savePath) && RecordFileUtil.isFileSizeExceed(savePath, 20)) {

                    val loadDialog = LoadingDialog(this)
                    loadDialog.setLoading("压缩处理中")
                    VideoCompressUtil().compressVideoMedium(
                        mContext,
                        savePath,
                        object : VideoCompressUtil.OnCompressListener {
                            override fun onStart() {
                                loadDialog.show()
                            }

                            override fun onFailed() {
                                loadDialog.dismiss()
                                showToast("压缩失败")
                            }

                            // The compressed file is kept and renamed only if it is now within the
                            // same limit of 20; otherwise it is deleted and savePath keeps
                            // pointing at the uncompressed original.
                            override fun onEnd(videoPath: String?) {
                                Log.e(TAG, videoPath.toString())
                                loadDialog.dismiss()
                                if (!RecordFileUtil.isFileSizeExceed(videoPath, 20)) {
                                    if (FileUtils.rename(videoPath, "111111111.mp4")) {
                                        Log.e(TAG, savePath)
                                        // savePath is rebuilt from RecordFileUtil.createFolder
                                        // plus the new name, not from videoPath's own folder,
                                        // while FileUtils.rename keeps the file in its current
                                        // directory.
                                        savePath =
                                            RecordFileUtil.createFolder(mContext) + "/111111111.mp4"
                                        Log.e(TAG, savePath)
                                    }
                                } else {
                                    FileUtils.delete(videoPath)
                                }
                            }
                        })
                } else {
                    // Reached when savePath is empty or its file is within the limit; the rename
                    // happens only if the size check passes here again.
                    if (!RecordFileUtil.isFileSizeExceed(savePath, 20)) {
                        if (FileUtils.rename(savePath, "111111111.mp4")) {
                            Log.e(TAG, savePath)
                            savePath = RecordFileUtil.createFolder(mContext) + "/111111111.mp4"
                            Log.e(TAG, savePath)
                        }
                    }
                }
            }
            com.cyrevex.hgb.R.id.btn_test3 -> {
                showTipsDialog()
            }
            com.cyrevex.hgb.R.id.btn_test4 -> {
                getPublicKey()
            }
            com.cyrevex.hgb.R.id.btn_test5 -> {
                uploadKey()
            }
            com.cyrevex.hgb.R.id.btn_test6 -> {
                createVideoID()
            }
        }
    }

    private fun checkPermissions() {
        addDispose(
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(b: Boolean?) {
                        // RxPermissions emits one Boolean for the single requested permission;
                        // `!!` assumes that value is never null.
                        if (b!!) {
                            showTips()
                        } else {
                            showToast("缺少必要权限")
                        }
                    }
                })
        )
    }

    /**
     * The dialog is built but not shown here: it appears only when createRecord triggers
     * RecordListener.onStart, and Cancel removes the pending delayed start so recording never
     * begins.
     */
    private fun showTips() {
        val dialog = ActionDialog(mContext)
        dialog.setTitle(
                mContext.resources.getString(R.string.warm_prompt)
            )
            .setMessage("3秒后将开始录制屏幕")
            .setNegativeButton("取消", object : View.OnClickListener {
                override fun onClick(view: View?) {
                    showToast("您取消了录屏，无法完成下单")
                    handler.removeCallbacksAndMessages(null)
                }

            })


        recordUtil.setRecordListener(object : RecordUtil.RecordListener {
            override fun onStart() {
                dialog.show()
                // The 3000 ms delay matches the three seconds promised in the dialog;
                // moveTaskToBack then hides this app so the recording captures whatever screen is
                // in front.
                handler.postDelayed(Runnable {
                    dialog.dismiss()
                    recordUtil.startRecord()
                    moveTaskToBack(true)
                    showToast("录屏开始")
                }, 3000)
            }

            override fun onRefuse() {
                showToast("您拒绝了录屏，无法完成下单")
            }

            // Brings this activity back to the front and stores the new path, so btn_test2 and
            // btn_test6 work on this recording from now on.
            override fun onEnd(videoPath: String) {
                showToast("录屏结束")
                onStartActivity(mContext)
                savePath = videoPath
                findViewById<TextView>(R.id.tv_test).text = videoPath
                Log.e(TAG, videoPath)
                RecordFileUtil.isFileSizeExceed(videoPath, 20)
                Log.e(TAG, FileUtils.getFileMD5ToString(videoPath))
            }

        }).createRecord()
    }

    /**
     * The left button posts a start notice whose intent reopens this activity with
     * CLEAR_TOP|NEW_TASK; the right button dismisses the dialog and posts an end notice that opens
     * SettingActivity with the current savePath as the "path" extra.
     */
    private fun showTipsDialog() {
        val dialog = VideoFuncDialog(this)
        dialog.setTitle("视频参考")
            .setContent("请参考视频录制教程录制有效的证明视频！")
            .setOnLeftClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val intent = Intent(mContext, TestActivity::class.java)
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    NotificationUtil.sendRecordStartNotice(mContext, intent)
                }
            })
            .setOnRightClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialog.dismiss()
                    val intent = Intent(mContext, SettingActivity::class.java)
                    intent.putExtra("path", savePath)
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    NotificationUtil.sendRecordEndNotice(mContext, intent)
                }
            }).show()

    }

    /**
     * The request carries only a timestamp; non-200 responses leave publicKey unchanged, and
     * errors are only logged.
     */
    private fun getPublicKey() {
        val map = HashMap<String, Any>()
        map["timestamp"] = System.currentTimeMillis().toString()
        addDispose(RetrofitService.getInstance().createShowApi()
            .getPublicKey(map)
            .compose(Transformer.io_main())
            .subscribe(
                Consumer { bean ->
                    if (bean.code == 200) {
                        // The checked string covers only rsaPublicKey and timestamp, so the
                        // server's sign must be computed over exactly these two fields, with the
                        // key that VideoEncryptUtil.puk holds.
                        val map = HashMap<String, String>()
                        map["rsaPublicKey"] = bean.data.rsaPublicKey
                        map["timestamp"] = bean.data.timestamp.toString()
                        val mMapStr = VideoEncryptUtil.createLinkStringByGet(map)
                        Log.e(TAG, "mMapStr = $mMapStr")
                        val verifyPublicKey = VideoEncryptUtil.verifyPublicKey(
                            mMapStr,
                            VideoEncryptUtil.puk,
                            bean.data.sign
                        )
                        if (verifyPublicKey) {
                            publicKey = bean.data.rsaPublicKey
                            Log.e(TAG, "校验通过")
                        } else {
                            publicKey = ""
                            Log.e(TAG, "校验失败")
                        }
                    }
                },
                Consumer { e ->
                    Log.e(TAG, e.message.toString())
                })
        )
    }

    /**
     * Each call creates a fresh AES key and signKey. The AES key is RSA-encrypted with the
     * verified public key, and signKey is AES-encrypted with that AES key. For fields appId,
     * appVer, timestamp, encryptKey and signKey joined into string S, the sign is MD5(S + plain
     * signKey), so checking it requires recovering signKey first.
     */
    private fun uploadKey() {
        if (TextUtils.isEmpty(publicKey)) {
            showToast("请先获取公钥")
            return
        }
        val aesKey = VideoEncryptUtil.generateKey()
        val signKey = VideoEncryptUtil.getUUID_16()
        val map = HashMap<String, String>()
        map["appId"] = "hgb-android"
        map["appVer"] = "1.4.10"
        map["timestamp"] = System.currentTimeMillis().toString()
        val encryptKey = VideoEncryptUtil.rsaEncryptAESKey(aesKey, publicKey)
        map["encryptKey"] = encryptKey
        val encryptedSignKey = VideoEncryptUtil.aesEncrypt(
            signKey,
            aesKey
        )
        map["signKey"] = encryptedSignKey
        val mMapStr = VideoEncryptUtil.createLinkStringByGet(map)
        Log.e(TAG, "mMapStr = $mMapStr")
        val sign = EncryptUtils.encryptMD5ToString("$mMapStr$signKey")
        // sign is added after the link string has been built, so it is not part of the signed
        // data.
        map["sign"] = sign

        addDispose(RetrofitService.getInstance().createShowApi()
            .uploadEncryptKey(map)
            .compose(Transformer.io_main())
            .subscribe(
                Consumer { bean ->
                    if (bean.code == 200) {
                        // The new pair replaces the stored keys only on code 200; a failed or
                        // erroring upload keeps the previous pair.
                        this.aesKey = aesKey
                        this.signKey = signKey
                        Log.e(TAG, "秘钥上传成功")
                    } else {
                        Log.e(TAG, "秘钥上传失败")
                    }
                },
                Consumer { e ->
                    Log.e(TAG, e.message.toString())
                })
        )

    }

    /**
     * Requests a video id with factor "WX", and on code 200 uploads whatever savePath holds at
     * that moment under the returned id; the MD5 logged first is of that same file.
     */
    private fun createVideoID() {
        val map = HashMap<String, Any>()
        map["factor"] = "WX"
        addDispose(RetrofitService.getInstance().createShowApi()
            .createVideoID(map)
            .compose(Transformer.io_main())
            .subscribe(
                Consumer { bean ->
                    if (bean.code == 200) {
                        Log.e(TAG, "改名前MD5 ${FileUtils.getFileMD5ToString(savePath)}")
                        uploadVideoFile(savePath,bean.data.videoId)
                    }
                },
                Consumer { e ->
                    Log.e(TAG, e.message.toString())
                })
        )
    }
    /**
     * Builds two multipart parts: the raw file under "files" and a JSON "requestModel" holding the
     * signed fields plus sign. The empty-path check runs only after createVideoID has already
     * obtained an id.
     */
    private fun uploadVideoFile(path: String,videoId:String){
        if (TextUtils.isEmpty(path)) {
            showToast("请先录制视频")
            return
        }
        val file = File(path)
        val actualImage: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val photo = MultipartBody.Part.createFormData("files", file.name, actualImage)
        val map = HashMap<String, String>()
        map["appId"] = "hgb-android"
        map["appVer"] = "1.4.10"
        map["timestamp"] = System.currentTimeMillis().toString()
        map["factor"] = "WX"
        // fileMd5 is taken from the path at upload time, so a rename between recording and upload
        // does not change it, only the file name sent.
        map["fileMd5"] = FileUtils.getFileMD5ToString(path)
        map["videoId"] = videoId
        map["orderId"] = "123456"
        val mMapStr = VideoEncryptUtil.createLinkStringByGet(map)
        Log.e(TAG, "mMapStr = $mMapStr")
        // Uses the signKey field, which holds a value only after uploadKey has succeeded.
        val sign = EncryptUtils.encryptMD5ToString("$mMapStr$signKey")
        map["sign"] = sign
        Log.e(TAG, "sign = ${map["sign"]}")
        // The JSON is built after sign is put into map, so the server receives the signed fields
        // and their sign together.
        val imageJson = MultipartBody.Part.createFormData("requestModel",
            JSONObject(map as Map<*, *>?).toString()
            )
        // Both the success and the error consumer hide this dialog, so it closes on any outcome.
        showLoadingDialog()
        addDispose(RetrofitService.getInstance().createShowApi()
            .uploadVideoFile(photo,imageJson)
            .compose(Transformer.io_main())
            .subscribe(
                Consumer { bean ->
                    hideLoadingDialog()
                    if (bean.code == 200) {
                        Log.e(TAG, "视频上传成功")
                    } else {
                        Log.e(TAG, "视频上传失败")
                    }
                },
                Consumer { e ->
                    hideLoadingDialog()
                    Log.e(TAG, e.message.toString())
                })
        )
    }


    override fun initView(): Int {
        return R.layout.activity_test
    }

    override fun onDestroy() {
        // Removing pending callbacks stops a queued delayed recording start from running against a
        // destroyed activity; recordUtil is cleared before super.onDestroy.
        handler.removeCallbacksAndMessages(null);
        recordUtil.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Starts this activity without extra flags; onEnd uses it to bring the screen back after
         * recording.
         */
        fun onStartActivity(context: Context) {
            val intent = Intent(context, TestActivity::class.java)
            context.startActivity(intent)
        }
    }
}
