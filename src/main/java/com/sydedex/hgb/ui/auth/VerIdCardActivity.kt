/*
 * Identity-card screen with three IDAuthLayout sections: a hand-held card selfie, the card front
 * and the card back. Each section gets an example image and instruction text from two parallel
 * arrays. The selfie section opens an ISNav image picker, and the picked path comes back to
 * onActivityResult under handResult, where it is drawn into that section's content view. The front
 * and back sections launch CameraActivity with a fresh output file path and a content type, using
 * request code handResult + 1. Next opens VerBankActivity.
 */
package com.sydedex.hgb.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.baidu.ocr.ui.camera.CameraActivity
import com.base.core.base.BaseActivity
import com.base.core.tools.FileUtils
import com.bumptech.glide.Glide
import com.yuyh.library.imgsel.ISNav
import com.yuyh.library.imgsel.config.ISListConfig
import com.sydedex.hgb.R
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.common.SelectImageHandle
import com.sydedex.hgb.ui.bean.IDAuthBean
import com.sydedex.hgb.wxapi.IDAuthLayout
import kotlinx.android.synthetic.main.activity_ver_id_card.*

/**
 * 说明：------------身份证验证----------------
 */
class VerIdCardActivity : BaseActivity(), View.OnClickListener {


    // Request code for the picker. Camera launches use handResult + 1 (2), so the two results
    // arrive with different codes.
    private val handResult = 0x01


    // Index 0 is the selfie, 1 the card front and 2 the card back. This array and exampleInfo must
    // both hold three entries, because init reads indices 0 to 2 from each.
    var exampleIcons = intArrayOf(
        R.drawable.ic_id_card_hand,
        R.drawable.ic_id_card_pos,
        R.drawable.ic_id_card_back
    )
    var exampleInfo = arrayOf(
        "1、手持您的身份证自拍一张，以证明是您本人",
        "2、再拍一张身份证正面照片，请保证信息清晰可见。",
        "3、再拍一张身份证背面照片，请保证信息清晰可见。"
    )

    var arrayList = ArrayList<IDAuthBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_ver_id_card
    }

    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text = "身份证验证"

        // 0..2 is inclusive, so this creates one IDAuthBean per example pair, three in total.
        for (i in 0..2) {
            val authBean = IDAuthBean()
            authBean.exampleIcon = exampleIcons[i]
            authBean.info = exampleInfo[i]
            arrayList.add(authBean)
        }

        idl_handle.setExamplePic(exampleIcons[0])
        idl_handle.setExampleInfo(exampleInfo[0])
        idl_card_pos.setExamplePic(exampleIcons[1])
        idl_card_pos.setExampleInfo(exampleInfo[1])
        idl_card_back.setExamplePic(exampleIcons[2])
        idl_card_back.setExampleInfo(exampleInfo[2])
        btn_next.setOnClickListener(this)
        // Registers the loader that the ISNav picker uses to draw each image path, through Glide.
        ISNav.getInstance().init {context, path, imageView ->
            Glide.with(context).load(path).into(imageView)
        }
        var authLayout = IDAuthLayout(this)
        authLayout.onTakePhotoClickListener = object : IDAuthLayout.OnTakePhotoClickListener{
            override fun onTakePhotoClick() {
                ISNav.getInstance().toListActivity(this,null,0)
            }
        }
        idl_handle.onTakePhotoClickListener = object : IDAuthLayout.OnTakePhotoClickListener{
            override fun onTakePhotoClick() {
                loadImage()
            }
        }
        idl_card_pos.onTakePhotoClickListener = object : IDAuthLayout.OnTakePhotoClickListener{
            override fun onTakePhotoClick() {
                takePhoto(idl_card_pos)
            }
        }
        idl_card_back.onTakePhotoClickListener = object : IDAuthLayout.OnTakePhotoClickListener{
            override fun onTakePhotoClick() {
                takePhoto(idl_card_back)
            }
        }
    }


    fun loadImage() {
        // The picker config comes from SelectImageHandle. Starting the picker with handResult
        // routes its answer to the handResult branch of onActivityResult.
        val config: ISListConfig = SelectImageHandle.getSinleConfig(this,2,1, 658, 256)
        ISNav.getInstance().toListActivity(this,config,handResult)
    }

    // Output path of the current card photo, obtained again each time the camera is opened.
    private var mAbsolutePath = FileUtils.getSaveJpgFile().absolutePath

    // Each call asks FileUtils for a new JPG file, so every shot is written to its own path. Only
    // idl_card_back sends "IDCardBack"; any other section sends "IDCardFront".
    fun takePhoto(view: IDAuthLayout){
        val intent = Intent(this, CameraActivity::class.java)
        mAbsolutePath = FileUtils.getSaveJpgFile().absolutePath
        intent.putExtra("outputFilePath", mAbsolutePath)
        intent.putExtra("contentType", if (view == idl_card_back) "IDCardBack" else "IDCardFront")
        startActivityForResult(intent, handResult + 1)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            com.cyrevex.hgb.R.id.btn_next -> {
                startActivity(Intent(this, VerBankActivity::class.java))
            }
        }
    }


    // Results are handled only when they are RESULT_OK and carry data. The handResult branch reads
    // the "result" string list and loads only its first path into idl_handle.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null){
            when(requestCode){
                handResult -> {
                    val result = data.getStringArrayListExtra("result") as ArrayList<String>
                    GlideUtils.loadImage(result[0],idl_handle.contentView)
                }
            }
        }

    }

}
