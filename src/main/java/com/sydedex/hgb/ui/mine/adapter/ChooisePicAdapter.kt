/*
 * Binds each string in the list as an image source, loading it with Glide into the iv_pic view of
 * an item_chooise_pic_item row.
 */
package com.sydedex.hgb.ui.mine.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R

class ChooisePicAdapter(data: java.util.ArrayList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_chooise_pic_item,
    data
) {
    override fun convert(helper: BaseViewHolder, item: String) {
        Glide.with(mContext).load(item).into(helper.getView(R.id.iv_pic) as ImageView)
    }

}
