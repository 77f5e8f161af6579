/*
 * Shows each review image URL as a thumbnail via Glide. Tapping a thumbnail opens
 * CommentPhotoActivity and passes that URL under the "photoUrl" extra.
 */
package com.sydedex.hgb.ui.store.adapter

import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.store.CommentPhotoActivity

class CommentPicAdapter(data : ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.comment_list_pic_item,data) {

    override fun convert(helper: BaseViewHolder, item: String) {

        val imageView = helper.getView<ImageView>(R.id.iv_commont_pic)
        Glide.with(mContext).load(item).into(imageView)

        // Re-set on every bind, so a recycled view opens the URL of the item it currently shows.
        imageView.setOnClickListener {
            val intent = Intent(mContext,CommentPhotoActivity::class.java)
            intent.putExtra("photoUrl",item)
            mContext.startActivity(intent)
        }

    }
}
