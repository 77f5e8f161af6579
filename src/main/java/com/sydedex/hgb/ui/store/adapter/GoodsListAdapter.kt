/*
 * Binds a goods card: title, subtitle, and a price with its fractional part cut off. It also shows
 * the first image from a JSON image array and toggles the "new" and "special" badges from integer
 * flags.
 */
package com.sydedex.hgb.ui.store.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.home.bean.GoodsBean
import org.json.JSONArray

class GoodsListAdapter(data : ArrayList<GoodsBean>?) : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_goods,data) {

    override fun convert(helper: BaseViewHolder, item: GoodsBean) {
        helper.setText(R.id.txt_goods_name,item.title)
        helper.setText(R.id.txt_goods_desc,item.subtitle)
        // The price is cut at the last dot, so 12.5 becomes "12.5" and then "¥ 12". The string is
        // expected to contain a dot.
        val priceStr = item.salesPrice.toString()
        val pos = priceStr.lastIndexOf(".")
        helper.setText(R.id.txt_goods_price,"¥ ${priceStr.substring(0,pos)}")
        try {
            // Only the first image in the JSON array is loaded. An empty or malformed array
            // clears the view.
            val picArr = JSONArray(item.images)
            Glide.with(mContext).load(picArr.get(0).toString()).into(helper.getView<View>(com.cyrevex.hgb.R.id.iv_goods_pic) as ImageView)
        }catch (e : Exception){
            // Clearing the image keeps a recycled row from showing the previous item's picture.
            Glide.with(mContext).load(null as String?).into(helper.getView<View>(com.cyrevex.hgb.R.id.iv_goods_pic) as ImageView)
        }

        // Only the value 1 shows the badge; any other value takes the else branch.
        if (item.isNew == 1){
            helper.setVisible(R.id.tv_news_good,true)
        }else{
            helper.setGone(R.id.tv_news_good,false)
        }

        // Same rule as isNew: only 1 shows the special-price badge.
        if (item.isSpecial == 1){
            helper.setVisible(R.id.tv_tejia,true)
        }else{
            helper.setGone(R.id.tv_tejia,false)
        }
    }

}
