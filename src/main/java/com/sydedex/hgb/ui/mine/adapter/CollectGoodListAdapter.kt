/*
 * Renders collected goods with their title, subtitle, price and first image. Each row has a cancel
 * button that calls the API and removes the row once the server reports success.
 */
package com.sydedex.hgb.ui.mine.adapter

import android.view.View
import android.widget.ImageView

import com.base.core.tools.LogUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.home.bean.GoodsBean

import org.json.JSONArray

class CollectGoodListAdapter(data: java.util.ArrayList<GoodsBean>?) : BaseQuickAdapter<GoodsBean, BaseViewHolder>(
    R.layout.item_collect_good,
    data
) {
    override fun convert(helper: BaseViewHolder, item: GoodsBean) {
        helper.setText(R.id.iv_good_name, item.title)
        helper.setText(R.id.tv_order_good_desc, item.subtitle)
        helper.setText(R.id.tv_order_price, "¥ " + item.salesPrice)
        // images must hold a JSON array with at least one entry, because its first element is
        // loaded as the picture.
        var ja = JSONArray(item.images)
        Glide.with(mContext).load(ja.get(0)).into(helper.getView(R.id.iv_goods_pic) as ImageView)

        // A new listener is set each time the row is bound, so it always acts on the item bound
        // most recently.
        helper.getView<View>(R.id.tv_cancel_collect).setOnClickListener {

            var params = mutableMapOf<String, Any?>()
            params["commodity_id"] = item.commodityId
            RetrofitService.getInstance().createShowApi().cancelCollectGood(params)
                .compose(Transformer.io_main())
                .subscribe({
                    // The item leaves the adapter's data only on success. A failed call is only
                    // logged and the row stays.
                    data.remove(item)
                    notifyDataSetChanged()
                }, { LogUtil.d(it.message) })

        }
    }
}
