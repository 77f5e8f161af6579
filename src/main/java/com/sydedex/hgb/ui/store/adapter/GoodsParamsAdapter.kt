/*
 * Shows one row per product attribute with a single-select strip of its values, and matches the
 * values picked in all rows to a stock entry. Every row's tags write into the one shared
 * clickParamsArray. Each selection scans kuncunArray, whose index lines up with kucunDataList, and
 * posts ParamsChooseEvent on a full match or SellOutEvent otherwise.
 */
package com.sydedex.hgb.ui.store.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.base.core.common.EventBusUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.event.SellOutEvent
import com.sydedex.hgb.ui.store.bean.GoodParamsBean
import com.sydedex.hgb.ui.store.bean.KucunBean
import com.sydedex.hgb.ui.store.bean.ParamsChooseEvent
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.json.JSONArray

class GoodsParamsAdapter(var data: ArrayList<GoodParamsBean>, var kucunDataList: ArrayList<KucunBean>, var kuncunArray: ArrayList<JSONArray>, chooseParamsArray: ArrayList<String>) :
        BaseQuickAdapter<GoodParamsBean, BaseViewHolder>(R.layout.item_goods_params, data) {
    /**
     * Picked value texts from all rows together; the stock lookup compares each combination
     * against this whole list.
     */
    var clickParamsArray: ArrayList<String> = ArrayList()

    override fun convert(helper: BaseViewHolder, item: GoodParamsBean) {
        helper.setText(R.id.tv_params_name, item.name)
        val paramsList: TagFlowLayout = helper.getView(R.id.tfl_params)// 标签流布局
        // One value per attribute, so picking another tag in the row unselects the previous one.
        paramsList!!.maxSelectCount = 1
        paramsList!!.adapter = object : TagAdapter<GoodParamsBean.ValueBean>(item!!.value) {
            override fun getView(parent: FlowLayout?, position: Int, t: GoodParamsBean.ValueBean?): View {
                //初始化标签布局
                val localLayoutInflater = LayoutInflater.from(mContext)
                val view: LinearLayout = localLayoutInflater.inflate(R.layout.text_item, paramsList, false) as LinearLayout
                val tvName = view.findViewById(R.id.tv_value) as TextView
                // The label is the value's size field, and this text is what the stock lookup
                // matches on.
                tvName.setText(t?.size)
                return view
            }

            override fun onSelected(position: Int, view: View?) {
                val tvName = view?.findViewById(R.id.tv_value) as TextView
                tvName.setTextColor(Color.parseColor("#FF3300"))
                tvName.typeface = Typeface.DEFAULT_BOLD

                clickParamsArray.add(tvName.text.toString())
                // paramsTag counts matches between a combination's entries and the picked texts:
                // for ["Red","XL"] with both picked, j=0 matches k=0 and j=1 matches k=1, reaching
                // the length 2; with only "Red" picked it stops at 1.
                for (i in kuncunArray.indices) {
                    val get = kuncunArray.get(i)
                    var paramsTag = 0
                    for (j in 0 until get.length()) {
                        for (k in 0 until clickParamsArray.size) {
                            if (get.get(j) == clickParamsArray.get(k)) {
                                paramsTag++
                                if (paramsTag == get.length()) {
                                    // Stock details come from kucunDataList at the matched
                                    // combination's index, so the two lists must stay parallel.
                                    val salePrice = kucunDataList.get(i).salesPrice
                                    val originPrice = kucunDataList.get(i).retailPrice
                                    val skuCode = kucunDataList.get(i).skuCode
                                    val stock = kucunDataList.get(i).stock
                                    EventBusUtil.sendEvent(ParamsChooseEvent(salePrice, originPrice, skuCode, stock))
                                    // Stops at the first fully covered combination and skips the
                                    // sell-out event.
                                    return
                                }
                            }
                        }
                    }
                }
                // Reached when no combination is fully covered, including while attributes are
                // still unpicked.
                EventBusUtil.sendEvent(SellOutEvent())
            }

            override fun unSelected(position: Int, view: View?) {
                val tvName = view?.findViewById(R.id.tv_value) as TextView
                tvName.setTextColor(Color.parseColor("#666666"))
                tvName.typeface = Typeface.DEFAULT
                // Removes the first equal text, so the next selection's lookup no longer counts
                // it.
                clickParamsArray.remove(tvName.text.toString())
            }
        }

        /**
         * 设置默认选中
         */
        paramsList!!.adapter.setSelectedList(0)
    }
}
