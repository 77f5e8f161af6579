/*
 * Lists the user's off-shelf second-hand items with a photo, title, price and description, and
 * puts an item back on sale. Tapping the put-up view sends the item id with status 1. On a true
 * reply the adapter shows a success toast and drops the item from its own list.
 */
package com.sydedex.hgb.ui.mine.adapter

import android.view.View
import com.base.core.network.bean.BaseBean
import com.base.core.tools.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.bean.TaoGoodDownList
import com.sydedex.hgb.util.ToastUtil
import io.reactivex.functions.Consumer
import org.json.JSONArray

class OutOfGoodListAdapter(data: ArrayList<TaoGoodDownList.RecordsBean>) :
    BaseQuickAdapter<TaoGoodDownList.RecordsBean, BaseViewHolder>(R.layout.item_out_of_goods, data) {
    override fun convert(helper: BaseViewHolder, item: TaoGoodDownList.RecordsBean) {
        // The first entry of the imageUrl JSON array is the thumbnail, so an empty or malformed
        // array throws during binding.
        var jsonArray = JSONArray(item.imageUrl)
        GlideUtils.loadImage(jsonArray.get(0).toString(),helper.getView(R.id.iv_goods_pic))
        helper.setText(R.id.iv_good_name, item.productTitle)
        helper.setText(R.id.tv_good_price,"¥"+item.currentPrice)
        helper.setText(R.id.tv_order_good_desc,item.productDecription)
        // status 1 puts the item back on the shelf
        helper.getView<View>(R.id.tv_put_up).setOnClickListener {
                val map = HashMap<String, Any>()
                map["secondProductId"] = item.secondProductId
                map["status"] = 1
                RetrofitService.getInstance().createShowApi().upOrDownTaoGood(map)
                    .compose(Transformer.io_main())
                    .subscribe(Consumer<BaseBean<Boolean>> {
                        // Only a true result counts as success; a false one gives no toast and
                        // keeps the row.
                        if (it.data){
                            ToastUtil.showToast("上架成功")
                            // The item is removed by equality from the backing list, and the full
                            // list is then refreshed.
                            data.remove(item)
                            notifyDataSetChanged()
                        }
                    }, Consumer {
                        // Errors are just logged, with no message to the user.
                        LogUtil.d(it.message)
                    })
        }

    }

}
