/*
 * Lists the user's published second-hand items with a photo, title, price, view count and sellNum,
 * and takes an item off the shelf. Each convert call binds one RecordsBean and attaches fresh
 * click listeners. A successful off-shelf request removes that item from the adapter's own list.
 */
package com.sydedex.hgb.ui.mine.adapter

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.base.core.network.bean.BaseBean
import com.base.core.tools.LogUtil
import com.sydedex.hgb.R
import com.sydedex.hgb.common.GlideUtils
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.ToPublishTaoGoodActivity
import com.sydedex.hgb.ui.mine.bean.TaoGoodList
import io.reactivex.functions.Consumer
import org.json.JSONArray

class MyTaoGooodGoodListAdapter(data: ArrayList<TaoGoodList.RecordsBean>) :
    BaseQuickAdapter<TaoGoodList.RecordsBean, BaseViewHolder>(R.layout.item_published_goods, data) {
    override fun convert(helper: BaseViewHolder, item: TaoGoodList.RecordsBean) {
        // imageUrl must hold a JSON array string; the first entry becomes the thumbnail, so an
        // empty array or malformed text makes this throw while binding.
        var jsonArray = JSONArray(item.imageUrl)
        GlideUtils.loadImage(jsonArray.get(0).toString(),helper.getView(R.id.iv_goods_pic))
        helper.setText(R.id.iv_good_name, item.productTitle)
        helper.setText(R.id.tv_good_price,"¥"+item.currentPrice)
        helper.setText(R.id.tv_look_num,"浏览："+item.viewNumber)
        helper.setText(R.id.tv_message_num,"留言："+item.sellNum)
        // The listener is replaced on every bind, so recycled rows never keep a stale item.
        helper.getView<View>(R.id.tv_edite_good).setOnClickListener {
            var intent= Intent(mContext,ToPublishTaoGoodActivity::class.java)
            mContext.startActivity(intent)
        }

        // status 2 takes the item off the shelf
        helper.getView<View>(R.id.tv_put_down).setOnClickListener {
            val map = HashMap<String, Any>()
            map["secondProductId"] = item.secondProductId
            map["status"] = 2
            RetrofitService.getInstance().createShowApi().upOrDownTaoGood(map)
                .compose(Transformer.io_main())
                .subscribe(Consumer<BaseBean<Boolean>> {
                    // The row disappears only when the server answers true; a false answer leaves
                    // the list untouched.
                    if (it.data){
                        // Removal goes by equality on the adapter's backing list, then the whole
                        // list is redrawn.
                        data.remove(item)
                        notifyDataSetChanged()
                    }
                }, Consumer {
                    // Network failures are only logged, so the row stays visible.
                    LogUtil.d(it.message)
                })
        }

    }

}
