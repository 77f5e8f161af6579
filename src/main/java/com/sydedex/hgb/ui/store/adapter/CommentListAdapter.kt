/*
 * Binds one product review per row. It loads the avatar with a fallback image, fills in the text
 * fields, and rebuilds a five-star row that reflects the score. The review's images arrive as a
 * JSON array string. They are parsed into a URL list that is handed to a horizontal nested
 * CommentPicAdapter. Parsing failures are only logged.
 */
package com.sydedex.hgb.ui.store.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.core.tools.LogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.store.bean.GoodCommentBean
import org.json.JSONArray

/**
 * The data list is passed straight to BaseQuickAdapter, which drives convert once per visible row.
 */
class CommentListAdapter(data: ArrayList<GoodCommentBean>) : BaseQuickAdapter<GoodCommentBean, BaseViewHolder>(R.layout.comment_list_item,data) {

    override fun convert(helper: BaseViewHolder, item: GoodCommentBean) {

        val imageView = helper.getView<ImageView>(R.id.user_icon)
        val options = RequestOptions()
            .error(R.mipmap.photo_default)
        Glide.with(imageView.context).load(item.avatar).apply(options).into(imageView)
        helper.setText(R.id.user_name,item.userName)
        //逗比命名。统一一下吧
        helper.setText(com.cyrevex.hgb.R.id.tv_time,item.createTime)
        helper.setText(com.cyrevex.hgb.R.id.tv_order_good_name,item.params)
        helper.setText(R.id.tv_content,item.comment)

        val layoutContain = helper.getView<LinearLayout>(R.id.ll_grand)
        // Rows are recycled, so the old stars must be removed or each rebind would append five
        // more.
        layoutContain.removeAllViews()
        // Filled stars go at indices below the score. For example, score 3 fills indices 0–2 and
        // leaves 3–4 empty. A score of 5 or more fills all five, and 0 or less fills none.
        for (i in 0 until 5) {
            val image = ImageView(mContext)
            if (i < item.score) {
                image.setImageResource(R.mipmap.wujiaoxing_shixing)
            } else {
                image.setImageResource(R.mipmap.wujiaoxing_kongxin)
            }
            val displayMetrics = DisplayMetrics()
            (mContext as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Each star is 11 dp converted to pixels. At density 3.0 that gives 33 px square. The
            // leftMargin below is in raw pixels.
            val params = LinearLayout.LayoutParams((11 * displayMetrics.density).toInt(),
                (11 * displayMetrics.density).toInt())
            params.leftMargin = 8
            layoutContain.addView(image, params)
        }

        //RecyclerView
        try {
            // This expects a string like ["a.jpg","b.jpg"]. Invalid JSON, or an element that is
            // not a String, jumps to the catch block, and no new picture adapter is set.
            val arr = JSONArray(item.images)
            val picList = arrayListOf<String>()
            for(i in 0 until arr.length()){
                picList.add(arr.get(i) as String)
            }

            val recyclerView = helper.getView<RecyclerView>(R.id.rv_pic)
            // A fresh layout manager and adapter are created on every bind of the row.
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = CommentPicAdapter(picList)
        }catch (e : Exception){
            LogUtil.d(e.message)
        }

    }
}
