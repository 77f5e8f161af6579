/*
 * Builds a review-and-photo screen for an ordered item, filling the item's picture, title and
 * details from intent extras. A four-column grid shows the chosen photos, ending with an add tile
 * marked by "paizhao". Tapping that tile asks for storage permission and then opens a multi-select
 * photo picker; the picker's result is read back in onActivityResult. Publishing checks the text
 * length, uploads any photos, and only then posts the four star scores, the text and the returned
 * image URLs. imagePaths is the one list that the grid adapter, the picker result handling and the
 * upload all share.
 */
package com.sydedex.hgb.ui.store

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView

import com.base.core.base.SuperActivity
import com.base.core.common.EventBusUtil
import com.base.core.network.bean.BaseBean
import com.base.core.network.bean.BaseListBean
import com.base.core.tools.LogUtil
import com.bumptech.glide.Glide
import com.sydedex.hgb.R
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.event.AddCommentEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.bean.FileUrlBean
import com.sydedex.hgb.util.ToastUtil
import com.sydedex.hgb.widget.StarBarView

import java.io.File

import kotlinx.android.synthetic.main.activity_add_acomment.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray

import com.tbruyelle.rxpermissions2.RxPermissions

import photopicker.SelectModel
import photopicker.intent.PhotoPickerIntent

import qiu.niorgai.StatusBarCompat

class AddACommentActivity : SuperActivity(), View.OnClickListener {
    /**
     * Selected local photo paths, followed by the "paizhao" marker as the last entry. GridAdapter
     * wraps this same list instance, so anything the adapter does to its list changes this one
     * too.
     */
    val imagePaths = ArrayList<String>()
    val REQUEST_CAMERA_CODE = 10
    private val REQUEST_PREVIEW_CODE = 20
    private lateinit var gridAdapter: GridAdapter
    /**
     * Read from the intent in initView; addComment uses !! on it, so a missing extra throws when
     * the comment is posted.
     */
    var sequenceNbr: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_acomment)
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        initView()
        initEvent()
    }

    private fun initEvent() {
        tv_right.setOnClickListener(this)
        tv_right.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.cyrevex.hgb.R.id.iv_go_back -> finish()
            com.cyrevex.hgb.R.id.tv_right -> {
                // Starts the publish chain; addComment is reached from here either directly or
                // after the photo upload succeeds.
                upLoadPicaddComment()
            }
        }
    }

    fun initView() {
        tv_activity_title.text = "评价晒单"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "发布"
        tv_right.setTextColor(Color.parseColor("#ffffffff"))

        var goodTitle = intent.getStringExtra("goodTitle")
        var params = intent.getStringExtra("params")
        val imageUrl = intent.getStringExtra("imagUrl")
        sequenceNbr = intent.getStringExtra("sequenceNbr")
        GlideUtils.loadImage(imageUrl, iv_goods_pic)
        tv_order_good_name.text = goodTitle
        tv_good_detail.text = params
        gv_pic.setNumColumns(4)
        // Each tap first requests write-storage permission through RxPermissions, and the
        // subscription is kept in mRxManager.
        gv_pic.setOnItemClickListener { parent, view, position, id ->
            val permissions = RxPermissions(this@AddACommentActivity)
            // 获取写SD卡（写文件）权限
            mRxManager.add(permissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            val item = parent.getItemAtPosition(position) as String
                            // Only the add tile reacts; tapping a photo tile does nothing here.
                            if ("paizhao" == item) {
                                val intent = PhotoPickerIntent(this@AddACommentActivity)
                                intent.setSelectModel(SelectModel.MULTI)
                                intent.setShowCarema(true)
                                intent.setMaxTotal(9)
                                // The current list is handed to the picker so it opens with the
                                // existing selection.
                                intent.setSelectedPaths(imagePaths)
                                startActivityForResult(intent, REQUEST_CAMERA_CODE)
                            }
                        } else {
                            ToastUtil.showToast(resources.getString(R.string.no_write_permission))
                        }
                    })

        }
        // Seeds the grid with a single add tile before any photos are picked.
        imagePaths.add("paizhao")
        gridAdapter = GridAdapter(imagePaths)
        gv_pic.setAdapter(gridAdapter)
    }

    private fun upLoadPicaddComment() {
        val et_comment = findViewById<EditText>(R.id.et_comment)
        // The check counts characters before trimming, so nine characters are rejected while ten
        // spaces pass; addComment later sends the trimmed text.
        if (et_comment.text.length < 10) {
            ToastUtil.showToast("评价内容过短")
        } else {
            LogUtil.d(imagePaths.size.toString() + "张图片")
            // A size below 2 means only the marker is in the list, so the comment is posted with
            // an empty JSON array and nothing is uploaded.
            if (imagePaths.size < 2) {
                addComment("[]")
            } else {
                val strings = ArrayList<String>()
                // The "paizhao" add tile, when present, is left out and only real photo paths
                // are uploaded.
                for (i in 0 until imagePaths.size) {
                    if (imagePaths[i] != "paizhao") strings.add(imagePaths[i])
                }
                val map = HashMap<String, RequestBody>()
                for (i in 0 until strings.size) {
                    val file = File(strings[i]) //生成文件

                    val requestBody = RequestBody.create(MediaType.parse("image/*"), file)
                    // The map key carries the part name "files" and then the file's name. Two
                    // photos with the same file name from different folders produce the same key,
                    // so only the last one is uploaded.
                    map.put("files\"; filename=\"" + file.name, requestBody)

                }
                val imgs = ArrayList<String>()
                // The returned objectUrl values are collected in response order. On failure a
                // toast is shown and no comment is posted, so the review is only sent once every
                // photo has been uploaded.
                mRxManager.add(RetrofitService.getInstance().createShowApi().uploadFiles(map)
                        .compose<BaseListBean<FileUrlBean>>(Transformer.io_main<BaseListBean<FileUrlBean>>())
                        .subscribe({ baseBean ->
                            for (i in 0 until baseBean.data.size) {
                                imgs.add(baseBean.data[i].objectUrl)
                            }
                            // Two URLs u1 and u2 become the string ["u1","u2"], which is passed on
                            // as the "images" field.
                            val substring = JSONArray(imgs).toString()
                            val addPicTrim = substring.trim()
                            addComment(addPicTrim)
                        }, { throwable ->
                            LogUtil.d(throwable.message)
                            ToastUtil.showToast("图片上传失败")
                        }))
            }


        }
    }

    /**
     * Reads the four star bars and truncates each rating with toInt, so a rating of 3.5 is sent as
     * 3.
     */
    private fun addComment(imgs: String) {
        val map = HashMap<String, Any>()
        val item_score = findViewById<StarBarView>(R.id.star_good).getStarRating().toInt()
        val baozhuang_score = findViewById<StarBarView>(R.id.star_baozhuang)
        val baozhuang = baozhuang_score.getStarRating().toInt()
        val star_spead = findViewById<StarBarView>(R.id.star_spead)
        val spead = star_spead.getStarRating().toInt()
        val people_star = findViewById<StarBarView>(R.id.star_people)
        val people = people_star.getStarRating().toInt()
        val et_comment = findViewById<EditText>(R.id.et_comment)
        val comment = et_comment.text.trim().toString()
        map.put("comment", comment)

        map.put("sequence_nbr", sequenceNbr!!)
        map.put("score", item_score)
        map.put("packageScore", baozhuang)
        map.put("speedScore", spead)
        map.put("serviceScore", people)
        map.put("images", imgs)

        mRxManager.add(RetrofitService.getInstance().createShowApi().addComment(map)
                .compose<BaseBean<Boolean>>(Transformer.io_main<BaseBean<Boolean>>())
                .subscribe({ resultBean ->
                    if (resultBean.data) {
                        // The event is sticky, so a subscriber that registers after this screen
                        // closes still receives it.
                        EventBusUtil.sendStickyEvent(AddCommentEvent())
                        ToastUtil.showToast("发表成功")
                        this@AddACommentActivity.finish()
                    }
                }, { throwable -> LogUtil.d(throwable.message) }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave the current selection untouched. For both request codes,
        // !! throws if the expected list extra is missing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CODE) {
                val list = data?.getStringArrayListExtra("select_result")
                loadAdpater(list!!)

            } else if (requestCode == REQUEST_PREVIEW_CODE) {
                val list = data?.getStringArrayListExtra("preview_result")
                loadAdpater(list!!)
            }
        }
    }

    /**
     * Replaces the selection with the picker's list and makes sure the marker ends up last. For
     * example, a result of [a, paizhao, b] becomes [a, b, paizhao]. A new adapter is then attached
     * to the grid.
     */
    private fun loadAdpater(paths: ArrayList<String>) {
        if (imagePaths.size > 0) {
            imagePaths.clear()
        }
        if (paths.contains("paizhao")) {
            // remove drops only the first occurrence of the marker.
            paths.remove("paizhao")
        }
        paths.add("paizhao")
        imagePaths.addAll(paths)
        gridAdapter = GridAdapter(imagePaths)
        gv_pic.setAdapter(gridAdapter)
        try {
            JSONArray(imagePaths)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The adapter holds the same ArrayList as imagePaths rather than a copy, so trimming in init
     * also shortens imagePaths.
     */
    private inner class GridAdapter(private val listUrls: ArrayList<String>) : BaseAdapter() {

        init {
            // With exactly six photos plus the marker, the marker is removed and the grid shows no
            // add tile. With seven photos the size is eight, so the marker stays.
            if (listUrls.size == 7) {
                listUrls.removeAt(listUrls.size - 1)
            }
        }

        private val inflater: LayoutInflater

        init {
            inflater = LayoutInflater.from(this@AddACommentActivity)
        }

        override fun getCount(): Int {
            return listUrls.size
        }

        override fun getItem(position: Int): String {
            return listUrls[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses the recycled row through the ViewHolder kept in its tag. The marker entry gets
         * the local add image, and every other entry is loaded from its path with Glide.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View?
            var holder: ViewHolder
            if (convertView == null) {
                holder = ViewHolder()
                view = inflater.inflate(R.layout.tao_good_pic_item, parent, false)
                holder.image = view!!.findViewById<View>(R.id.imageView) as ImageView
                view.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
                view = convertView
            }

            val url =listUrls[position]
            if (url == "paizhao") {
                holder.image.setImageResource(R.mipmap.find_add_img)
            } else {
                Glide.with(this@AddACommentActivity).load(url).into(holder.image)
            }

            return view
        }

        internal  inner class ViewHolder {
            lateinit var image: ImageView
        }
    }
}
