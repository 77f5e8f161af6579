/*
 * Feedback screen where the user chooses a category tag from a fixed list and attaches up to two
 * images. Tapping an image slot opens the ISNav picker with request code 1 or 2. onActivityResult
 * loads the first returned path into the matching slot and shows that slot's clear button. The
 * clear buttons' visibility is the only record of whether a slot holds an image: clearing hides
 * the button and restores the placeholder. init must run first, because it installs the Glide
 * loader that the picker uses for thumbnails.
 */
package com.sydedex.hgb.ui.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.base.core.base.BaseActivity
import com.bumptech.glide.Glide
import com.yuyh.library.imgsel.ISNav
import com.cyrevex.hgb.R
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.common.SelectImageHandle
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_feed_back.*

class FeedBackActivity :BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_pic_one -> {
                choicePic(choiceOnePic)
            }
            R.id.iv_pic_two->{
                choicePic(choicetwoPic)
            }
            R.id.iv_pic_one_clear->{
                iv_pic_one_clear.visibility = View.GONE
                iv_pic_one.setImageResource(com.sydedex.hgb.R.drawable.ic_updata_pic)
            }
            R.id.iv_pic_two_clear->{
                iv_pic_two_clear.visibility = View.GONE
                iv_pic_two.setImageResource(com.sydedex.hgb.R.drawable.ic_updata_pic)
            }
            R.id.btn_next->{
                // A slot counts as filled only while its clear button is visible, so this check
                // reads that visibility rather than the ImageView.
                if (iv_pic_one_clear.visibility==View.GONE&&iv_pic_two_clear.visibility==View.GONE){
                    showToast("请先选择反馈图片!")
                    return
                }
            }
        }
    }

    // These request codes go to the picker and are matched again in onActivityResult, so they must
    // stay distinct.
    val choiceOnePic =1
    val choicetwoPic =2

    override fun getLayoutId()=com.sydedex.hgb.R.layout.activity_feed_back

    var arrayList=arrayOf("反馈BUG","功能建议","举报投诉","其他")

    override fun init(savedInstanceState: Bundle?) {
        mBaseToolbarTitle.text ="意见反馈"

        iv_pic_one.setOnClickListener(this)
        iv_pic_two.setOnClickListener(this)
        iv_pic_one_clear.setOnClickListener(this)
        iv_pic_two_clear.setOnClickListener(this)
        btn_next.setOnClickListener(this)

        fl_tag.adapter = object : TagAdapter<String>(arrayList) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                // Inflating against fl_tag gives each label the right layout params without
                // attaching it to fl_tag.
                val tv = layoutInflater.inflate(com.sydedex.hgb.R.layout.tv, fl_tag, false) as TextView
                tv.text = s
                return tv
            }
        }
        // Gives ISNav a Glide-backed image loader, set up before any click can reach choicePic.
        ISNav.getInstance().init { context, url, imageView -> Glide.with(context).load(url).into(imageView) }
    }

    fun choicePic(choice:Int){
        val config = SelectImageHandle.getSinleConfig(this)
        ISNav.getInstance().toListActivity(this, config, choice)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only index 0 is read, matching the single-image config built in choicePic; any other
            // request code leaves both slots unchanged.
            val pathList = data.getStringArrayListExtra("result") as ArrayList<String>
            if (requestCode == choiceOnePic){
                GlideUtils.loadImage(pathList[0],iv_pic_one)
                iv_pic_one_clear.visibility = View.VISIBLE
            }
            if (requestCode == choicetwoPic){
                GlideUtils.loadImage(pathList[0],iv_pic_two)
                iv_pic_two_clear.visibility = View.VISIBLE
            }
        }
    }
}
