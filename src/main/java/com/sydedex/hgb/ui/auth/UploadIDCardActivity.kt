/*
 * Runs identity verification in two stages: photos of the ID card front and back are uploaded and
 * submitted to get a name and ID number, then a face check runs by the route held in authType. The
 * "shujubao" route starts the CDPDataApi interactive flow and compares the returned bitmap with
 * that name and number, going on only above a score threshold; the "wangan" route opens
 * BaiDuAuthActivity and uses the face photo it returns. Both routes continue through
 * uploadFaceImage into subFaceAuth. authType and authChannel come from sticky EventBus events, and
 * a set idName and idNum tells btn_next the card stage is done.
 */
package com.sydedex.hgb.ui.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.base.core.tools.CommonUtils
import com.base.core.tools.LogUtils
import com.example.widgetlib.utils.PhotoUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wildma.idcardcamera.camera.IDCardCamera
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.common.WangAnUtils
import com.sydedex.hgb.common.sjb.BaseModel
import com.sydedex.hgb.common.sjb.GsonUtils
import com.sydedex.hgb.common.sjb.ImageCompareModel
import com.sydedex.hgb.common.sjb.SjbUtils
import com.sydedex.hgb.event.AuthChannelEvent
import com.sydedex.hgb.event.AuthTypeEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.util.OnErrorCallBack
import com.sydedex.hgb.view.TitleView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import library.cdpdata.com.cdplibrary.CDPDataApi
import library.cdpdata.com.cdplibrary.call.CallBackListener
import library.cdpdata.com.cdplibrary.util.IntentUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import www.actiondialog.widget.ActionDialogSheet

/**
 * 身份证认证
 */
class UploadIDCardActivity : BaseActivity(), View.OnClickListener {
    /**
     * Chooses which side the next capture fills: it selects camera mode 1 or 2, which comes back
     * as requestCode 1 or 2 in onActivityResult.
     */
    private var isFront = true
    private var authType: String? = null//认证方式
    private var authChannel: String? = null//认证渠道

    /**
     * Filled only after submitIDCard returns code 200 with both values non-empty; while either is
     * empty, btn_next re-runs the card upload instead of the face step, and imageCompare refuses
     * to run.
     */
    private var idName: String? = null
    private var idNum: String? = null

    /**
     * Set from the camera result path; uploadIDCardImage requires both files to exist with
     * non-zero length.
     */
    private var frontFile: File? = null
    private var backFile: File? = null

    /**
     * Built once and reused; later opens call reset before the title and item are added again.
     */
    private var dialogSheet: ActionDialogSheet? = null

    companion object {
        /**
         * Request code for BaiDuAuthActivity; its value differs from 0, 1 and 2, the other request
         * codes onActivityResult checks.
         */
        const val REQUEST_BAIDU_AUTH = 10000 //百度人脸检测
    }

    override fun initView() = R.layout.activity_auth_upload

    override fun initData() {
        //标题设置
        findViewById<TitleView>(R.id.title_view).setFinishClickListener(this)
        //UI操作
        findViewById<ImageView>(R.id.iv_pic_one).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pic_two).setOnClickListener(this)
        findViewById<Button>(R.id.btn_next).setOnClickListener(this)
    }

    override fun initEventBus() = true

    /**
     * Sticky subscription: the most recent AuthTypeEvent posted before this activity registered is
     * delivered on registration, so authType can be set before any click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun registStatus(authTypeEvent: AuthTypeEvent) {
        authType = authTypeEvent.authType
        Log.e(TAG, "认证方式 -> ${authTypeEvent.authType}")
    }

    /**
     * Same sticky delivery for the channel; a non-empty channel adds orderId to both submissions,
     * skips BasicInfoActivity after success and clears sticky events in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun registStatus(authChannelEvent: AuthChannelEvent) {
        Log.e(TAG, "认证渠道 -> ${authChannelEvent.data}")
        authChannel = authChannelEvent.data
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.cyrevex.hgb.R.id.iv_go_back -> finish()

            com.cyrevex.hgb.R.id.iv_pic_one -> {
                isFront = true
                showSelectDialog()
            }

            com.cyrevex.hgb.R.id.iv_pic_two -> {
                isFront = false
                showSelectDialog()
            }
            //提交
            com.cyrevex.hgb.R.id.btn_next -> {
                // Example: on the first press idName is null, so the images are uploaded, and on
                // success the face step starts from that response handler; a later press goes
                // straight to the face step for the stored authType. An authType of "jx" or any
                // unmatched value does nothing here.
                if (idName.isNullOrEmpty() || idNum.isNullOrEmpty()) {
                    //上传身份证照片
                    uploadIDCardImage()
                } else {
                    when (authType) {
                        "shujubao" -> {//取证
                            initCDPDataApi()
                        }
                        "wangan" -> {//网安
                            WangAnUtils.initWangAnApi(this)
                            val intent = Intent(this, BaiDuAuthActivity::class.java)
                            startActivityForResult(intent, REQUEST_BAIDU_AUTH)
                        }
                        "jx" -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化取证的sdk
     */
    private fun initCDPDataApi() {
        // The interactive activity is started only inside the success callback of the
        // initialisation.
        SjbUtils.initCDPDataApi(applicationContext, object : SjbUtils.CDPCallBackListener {
            override fun success() {
                //启动交互式页面
                CDPDataApi.getInstance().startInteractiveActivity(this@UploadIDCardActivity, applicationContext)
            }
        })
    }

    /**
     * 拍照图片选择
     */
    private fun showSelectDialog() {
        if (dialogSheet == null) {
            dialogSheet = ActionDialogSheet(this)
        } else {
            dialogSheet?.reset()
        }
        // Only one item, taking a photo, is added; choosing it dismisses the sheet before the
        // permission request.
        dialogSheet?.setTitle("请选择图片来源")
                ?.addSheetItem("拍照", ContextCompat.getColor(this, R.color.color_52),
                        object : ActionDialogSheet.OnSheetItemClickListener {
                            override fun onClick(which: Int) {
                                dialogSheet?.dismiss()
                                checkPermissions(true, R.string.no_photo_write_permission, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            }
                        }
                )
                ?.show()
    }

    /**
     * 权限检查
     * @param type 来源 true 拍照 false：相册
     * @param permissionResId 权限提示文字
     * @param permission String 权限
     */
    private fun checkPermissions(type: Boolean, permissionResId: Int, vararg permission: String) {
        // RxPermissions.request emits one boolean that is true only if all requested permissions
        // are granted; the subscription is handed to addDispose. In this activity the only caller
        // passes type true, so the album branch is not reached from here.
        addDispose(RxPermissions(this)
                .request(*permission)
                .subscribe {
                    if (it) {
                        if (!type) {
                            //相册权限允许
                            PhotoUtils.startAlbum(this)
                        } else {
                            //拍照权限允许
                            if (isFront) {
                                //身份证正面
                                IDCardCamera.create(this).openCamera(1)
                            } else {
                                //身份证反面
                                IDCardCamera.create(this).openCamera(2)
                            }
                        }
                    } else {
                        showToast(permissionResId)
                    }
                }
        )
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The three checks below are separate ifs, so resultCode 17 is matched for any request
        // code and each block is tested independently.
        super.onActivityResult(requestCode, resultCode, data)
        //身份证相机返回的resultCode为17
        if (resultCode == 17) {
            //获取图片路径，显示图片
            val imagePath = IDCardCamera.getImagePath(data)
            // An empty path leaves both the stored file and the preview unchanged.
            if (!TextUtils.isEmpty(imagePath)) {
                // The request code echoes the mode passed to openCamera, so 1 stores the front and
                // 2 the back; the preview decodes the file at full size.
                if (requestCode == 1) {
                    //身份证正面
                    frontFile = File(imagePath)
                    findViewById<ImageView>(R.id.iv_pic_one).setImageBitmap(BitmapFactory.decodeFile(imagePath))
                } else if (requestCode == 2) {
                    //身份证反面
                    backFile = File(imagePath)
                    findViewById<ImageView>(R.id.iv_pic_two).setImageBitmap(BitmapFactory.decodeFile(imagePath))
                }
            }
        }
        // On RESULT_OK the bitmap is read from IntentUtils.getBimmapFromPath rather than from
        // data; any other result code is passed to SjbUtils.showErrorMessage.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                val extras = IntentUtils.getBimmapFromPath()
                imageCompare(extras)
            } else {
                SjbUtils.showErrorMessage(resultCode, applicationContext)
            }
        }
        if (requestCode == REQUEST_BAIDU_AUTH) {
            //人脸识别结果
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The face photo arrives as a Base64 string under "facePhoto"; it is uploaded
                    // with an empty confidence, so subFaceAuth sends an empty similarity for this
                    // route.
                    if (data != null) {
                        val photoStr = data.getStringExtra("facePhoto")
                        val photoBitmap = CommonUtils.base64ToBitmap(photoStr)
                        CommonUtils.compressImage(photoBitmap, 20)
                        uploadFaceImage("", photoBitmap)
                    }
                }
                Activity.RESULT_CANCELED -> {
                    showToast("人脸检测超时，请重试")
                }
                else -> {
                    showToast("人脸检测失败，请重试")
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private fun uploadIDCardImage() {
        // Both sides must be captured and non-empty, otherwise a toast is shown and nothing is
        // sent.
        if (frontFile == null || backFile == null || frontFile?.length() == 0L || backFile?.length() == 0L) {
            showToast("请确认身份证正反面完整!")
            return
        }
        //身份证选取
        val reqFiles = LinkedHashMap<String, RequestBody>()

        val frontRequestBody = RequestBody.create(MediaType.parse("image/*"), frontFile!!)
        val backRequestBody = RequestBody.create(MediaType.parse("image/*"), backFile!!)

        // The key closes the quoted part name and appends a filename, so a part header built as
        // name="KEY" reads name="files"; filename="...". The LinkedHashMap keeps front before
        // back, matching the index order read from the response; if both files had the same name,
        // the second put would replace the first.
        reqFiles["files\"; filename=\"" + frontFile?.name] = frontRequestBody
        reqFiles["files\"; filename=\"" + backFile?.name] = backRequestBody

        reqFiles.keys.forEach {
            LogUtils.e(TAG, "map key = $it")
        }
        //身份证信息接口
        val map = HashMap<String, Any?>()

        //判断认证渠道
        if (!authChannel.isNullOrEmpty()) {
            // orderId is added only for a non-empty channel, so an absent channel leaves the key
            // out instead of sending null.
            map["orderId"] = authChannel
        }

        showLoadingDialog()
        addDispose(RetrofitService.getInstance().createShowApi()
                .uploadFiles(reqFiles)
                .compose(Transformer.io_main())
                .filter {
                    LogUtils.e(TAG, "crop realFilePath= ${it.data}")
                    // Needs at least two returned objects: index 0 becomes idFront and index 1
                    // idBack. With fewer, it hides the dialog, shows the server message and drops
                    // the item, so submitIDCard is not called and the success block does not run.
                    if (it.data != null && it.data.size > 1) {
                        map["idFront"] = it.data[0].objectUrl
                        map["idBack"] = it.data[1].objectUrl
                        true
                    } else {
                        hideLoadingDialog()
                        showLongToast(it.msg)
                        false
                    }
                }
                .doOnError(object : OnErrorCallBack() {
                    // Hides the dialog on upload errors; the subscribe error callback also hides
                    // it, covering failures from submitIDCard.
                    override fun error(errorCode: Int, errorMsg: String) {
                        hideLoadingDialog()
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap {
                    // observeOn(io) puts this flatMap off the main thread; the map it sends was
                    // filled by the filter just before, so idFront and idBack are present when it
                    // runs.
                    RetrofitService.getInstance().createShowApi().submitIDCard(map)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            LogUtils.e(TAG, "submitIDCard it= $it")
                            hideLoadingDialog()
                            // Success needs code 200 and both identity fields; for example code
                            // 200 with an empty idNumber falls to the else branch, shows the
                            // message and resets both previews to placeholders, while frontFile
                            // and backFile keep their old values.
                            if (it.code == 200 && !it.data.idName.isNullOrEmpty() && !it.data.idNumber.isNullOrEmpty()) {
                                //保存名称 身份证
                                idName = it.data.idName
                                idNum = it.data.idNumber
                                //身份证上传成功之后，进行下一步
                                when (authType) {
                                    "shujubao" -> {//取证
                                        //初始化sdk
                                        initCDPDataApi()
                                    }
                                    "wangan" -> {//网安
                                        // Same as onClick's "wangan" branch: WangAnUtils is
                                        // initialised before BaiDuAuthActivity is launched.
                                        WangAnUtils.initWangAnApi(this)
                                        val intent = Intent(this, BaiDuAuthActivity::class.java)
                                        startActivityForResult(intent, REQUEST_BAIDU_AUTH)
                                    }
                                    "jx" -> {

                                    }
                                }
                            } else {
                                showLongToast(it.msg)
                                //重置展示图片
                                findViewById<ImageView>(R.id.iv_pic_one).setImageResource(R.mipmap.ic_id_card_front)
                                findViewById<ImageView>(R.id.iv_pic_two).setImageResource(R.mipmap.ic_id_card_back)
                            }
                        }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String) {
                        hideLoadingDialog()
                    }
                })
        )
    }

    /**
     * 上传人脸信息
     */
    private fun uploadFaceImage(confidence: String, bitmap: Bitmap) {

        // The same bitmap is compressed twice, with the arguments 20 and 150, into two files; the
        // logs print each size in whole kilobytes by integer division, so 30,000 bytes logs 29KB.
        val saveFile = CommonUtils.compressImageToFile(bitmap, 20)
        Log.e(TAG, "识别人像大小: ${saveFile.length() / 1024}KB ")
        val saveFile20 = CommonUtils.compressImageToFile(bitmap, 150)
        Log.e(TAG, "保存人像大小: ${saveFile20.length() / 1024}KB ")
        val photoRequestBody = RequestBody.create(MediaType.parse("image/*"), saveFile)
        val photoRequestBody20 = RequestBody.create(MediaType.parse("image/*"), saveFile20)
        //人像选取
        val reqFiles = LinkedHashMap<String, RequestBody>()

        // Both parts share the "files" name; insertion order puts the first file first, and the
        // response's index 0 and 1 are read in that order as faceImgData and faceImgDataOld.
        reqFiles["files\"; filename=\"" + saveFile.name] = photoRequestBody
        reqFiles["files\"; filename=\"" + saveFile20.name] = photoRequestBody20

        showLoadingDialog()
        addDispose(RetrofitService.getInstance().createShowApi()
                .uploadFiles(reqFiles)
                .compose(Transformer.io_main())
                .subscribe(
                        {
                            // On success the loading dialog stays open, since subFaceAuth hides it
                            // when its own request finishes; only this failure branch and the
                            // error callback hide it here.
                            if (it.data != null && it.data.size > 1) {
                                val faceImgData = it.data[0].objectUrl
                                val faceImgDataOld = it.data[1].objectUrl
                                //上传人脸信息接口
                                subFaceAuth(confidence, faceImgData, faceImgDataOld)
                            } else {
                                hideLoadingDialog()
                                showLongToast(it.msg)
                            }
                        }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String) {
                        hideLoadingDialog()
                    }
                })
        )
    }

    /**
     * 判断照片与身份证证件照是否一致
     * @param bitmap 照片
     */
    private fun imageCompare(bitmap: Bitmap?) {
        // Checks run in order, missing identity first and then a null bitmap, each ending with a
        // toast before any dialog is shown.
        if (idName.isNullOrEmpty() || idNum.isNullOrEmpty()) {
            showToast("身份信息识别失败，请重试！")
            return
        }
        if (bitmap == null) {
            showToast("活体检测失败，请重试！")
            return
        }
        showLoadingDialog()
        // The comparison uses the name and number from submitIDCard; the dialog opened above stays
        // up through uploadFaceImage when the score passes.
        CDPDataApi.getInstance().callImageCompareGroupApi(idName, idNum, bitmap, 1, object : CallBackListener {
            override fun onSuccess(s: String) {
                // The SDK returns a JSON string, parsed with GsonUtils and cast to
                // BaseModel<ImageCompareModel>; a null data part leads to the server msg being
                // shown.
                val baseModel = GsonUtils.getInstance().fromJson(s, ImageCompareModel::class.java) as BaseModel<ImageCompareModel>
                if (baseModel.data != null) {
                    Log.d(TAG, "匹配相似度: data.data.score ${baseModel.data!!.score}")
                    // Strictly greater than 0.7: a score of 0.71 continues and is sent as
                    // similarity "0.71", while exactly 0.7 shows the failure toast.
                    if (baseModel.data!!.score > 0.7) {
                        //持久化人脸信息
                        uploadFaceImage(baseModel.data!!.score.toString(), bitmap!!)
                    } else {
                        hideLoadingDialog()
                        showLongToast("身份验证不通过，请重试")
                    }
                } else {
                    //认证失败
                    hideLoadingDialog()
                    showLongToast(baseModel.msg)
                }
            }

            // Only the dialog is hidden and the message logged; the user sees no toast.
            override fun onFailure(s: String) {
                hideLoadingDialog()
                Log.e(TAG, "onFailure: $s")
            }
        })
    }

    /**
     * 提交人脸
     */
    private fun subFaceAuth(confidence: String, faceImgData: String, faceImgDataOld: String) {
        // The request carries authType as dataplatform, the similarity string, both face URLs and
        // a fixed isFake of "false".
        val map = HashMap<String, Any?>()
        map["dataplatform"] = authType
        map["similarity"] = confidence
        map["idHead"] = faceImgData
        map["idHeadSource"] = faceImgDataOld
        map["isFake"] = "false"

        //判断认证渠道
        if (!authChannel.isNullOrEmpty()) {
            map["orderId"] = authChannel
        }

        addDispose(RetrofitService.getInstance().createShowApi()
                .submitFaceAuth(map)
                .compose(Transformer.io_main())
                .subscribe(
                        {
                            hideLoadingDialog()
                            // On code 200 the screen always finishes; BasicInfoActivity is opened
                            // first only when authChannel is empty, with the identity fields from
                            // the response packed into a Bundle under "bundle_data". Other codes
                            // show the message and keep the screen open.
                            if (it.code == 200) {
                                showToast("身份认证成功")
                                Thread.sleep(500)
                                //判断认证渠道
                                if (authChannel.isNullOrEmpty()) {
                                    //进入个人信息界面
                                    val bundle = Bundle()
                                    bundle.putString("name", it.data.idName)
                                    bundle.putString("num", it.data.idNumber)
                                    bundle.putString("gender", it.data.gender)
                                    bundle.putString("nation", it.data.nation)
                                    bundle.putString("birthday", it.data.birthday)
                                    val basicIntent = Intent(this, BasicInfoActivity::class.java)
                                    basicIntent.putExtra("bundle_data", bundle)
                                    startActivity(basicIntent)
                                }
                                finish()
                            } else {
                                showLongToast(it.msg)
                            }
                        }, object : OnErrorCallBack() {
                    override fun error(errorCode: Int, errorMsg: String) {
                        hideLoadingDialog()
                    }
                })
        )
    }

    /**
     * Sticky events are cleared only when a channel was received; otherwise they remain and are
     * delivered again to the next sticky subscriber that registers.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!authChannel.isNullOrEmpty()) {
            EventBus.getDefault().removeAllStickyEvents()
        }
    }
}
