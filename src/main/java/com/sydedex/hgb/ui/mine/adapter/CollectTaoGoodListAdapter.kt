/*
 * Renders collected second-hand goods with their first image, title, description and current
 * price. Tapping a row opens the detail screen as a non-owner, and its cancel button calls the API
 * and drops the row once the call succeeds.
 */
package com.sydedex.hgb.ui.mine.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.base.core.tools.LogUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.TaoGoodDetailActivity
import com.sydedex.hgb.ui.mine.bean.TaoGoodBean

import org.json.JSONArray

class CollectTaoGoodListAdapter(data: java.util.ArrayList<TaoGoodBean>) : BaseQuickAdapter<TaoGoodBean, BaseViewHolder>(
    R.layout.item_collect_tao_good,
    data
) {
    override fun convert(helper: BaseViewHolder, item: TaoGoodBean) {

        // imageUrl is parsed as a JSON array, and its first element is the image shown, so it
        // needs at least one entry.
        var ja = JSONArray(item.imageUrl)
        Glide.with(mContext).load(ja.get(0)).into(helper.getView(R.id.iv_tao_goods_pic) as ImageView)
        helper.setText(R.id.iv_tao_good_name, item.productTitle)
        helper.setText(R.id.tv_tao_good_desc, item.productDecription)
        // Appending an empty string turns the price into text, so setText gets a String and not an
        // Int that could be read as a resource id.
        helper.setText(R.id.tv_tao_good_price, item.currentPrice.toString() + "")

        helper.getView<View>(R.id.rl_collect_tao_good_item_root).setOnClickListener {
            val intent = Intent(mContext, TaoGoodDetailActivity::class.java)
            intent.putExtra("taoGoodId", item.secondProductId)
            // Collected items are always opened with isYours false, with no check against the
            // stored user number.
            intent.putExtra("isYours", false)
            mContext.startActivity(intent)
        }

        helper.getView<View>(R.id.tv_cancle_collect).setOnClickListener {
            var params = mutableMapOf<String, Any?>()

            // The cancel request identifies the product by secondProductId, the same id the detail
            // screen receives.
            params["secondProductId"] = item.secondProductId
            RetrofitService.getInstance().createShowApi().cancelCollectTaoGood(params)
                .compose(Transformer.io_main())
                .subscribe({
                    // The row is removed only after the server call succeeds; errors are just
                    // logged and the list is unchanged.
                    data.remove(item)
                    notifyDataSetChanged()
                }, { LogUtil.d(it.message) })
        }
    }

}
