/*
 * Lists filter groups, each with a title and a strip of tags parsed from a JSON array string.
 * Selecting or unselecting a tag recolors it and posts an add or remove event carrying the tag
 * text. The receiver can keep the chosen keywords current from these events without reading this
 * adapter.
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
import com.sydedex.hgb.event.KeyWorldAddEvent
import com.sydedex.hgb.event.KeyWorldRemoveEvent
import com.sydedex.hgb.ui.store.bean.ShaixuanDataBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.json.JSONArray

class ShaixuanListAdapter(data: ArrayList<ShaixuanDataBean>) : BaseQuickAdapter<ShaixuanDataBean, BaseViewHolder>(R.layout.shai_xuan_list_item, data) {
    override fun convert(helper: BaseViewHolder, item: ShaixuanDataBean) {
        helper!!.setText(R.id.tv_title, item.title)
        val data = item!!.params
        // params must hold a JSON array text; JSONArray throws JSONException for anything else.
        val jsonArr = JSONArray(data)
        val arrName = ArrayList<String>()
        //解析参数数组
        for (i in 0 until jsonArr.length()) {
            // Each element is cast to String, so a number or nested object in the array throws
            // ClassCastException.
            val strArr = jsonArr.get(i) as String
            arrName.add(strArr)
        }
        val tagFlowLayout=helper.getView(R.id.tfl_shaixuan_params) as TagFlowLayout
        // No maxSelectCount is set here, unlike the goods parameter strip, so the tag limit is the
        // layout's own.
        tagFlowLayout!!.adapter = object : TagAdapter<String>(arrName) {

            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                //初始化标签布局
                val localLayoutInflater = LayoutInflater.from(mContext)
                val view: LinearLayout = localLayoutInflater.inflate(R.layout.params_text_item, tagFlowLayout, false) as LinearLayout
                val tvParamsName = view.findViewById(R.id.tv_params) as TextView
                tvParamsName.setText(t)
                return view
            }

            override fun onSelected(position: Int, view: View?) {
                val tvParamsName = view?.findViewById(R.id.tv_params) as TextView?
                tvParamsName?.setTextColor(Color.parseColor("#FF3300"))
                tvParamsName?.typeface = Typeface.DEFAULT_BOLD
                // Highlights the chosen tag and posts its text so it is added as a keyword.
                EventBusUtil.sendEvent(KeyWorldAddEvent(tvParamsName?.text.toString()))
            }

            override fun unSelected(position: Int, view: View?) {
                val tvParamsName = view?.findViewById(R.id.tv_params) as TextView?
                tvParamsName?.setTextColor(Color.parseColor("#262537"))
                tvParamsName?.typeface = Typeface.DEFAULT
                // Restores the normal colour and weight and posts the same text for removal,
                // mirroring the add event above.
                EventBusUtil.sendEvent(KeyWorldRemoveEvent(tvParamsName?.text.toString()))
            }
        }
    }
}
