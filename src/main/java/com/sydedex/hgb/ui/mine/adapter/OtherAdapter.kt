/*
 * Rows for a list of strings using the item_mine_other layout; convert sets no views, so each row
 * shows the layout as inflated.
 */
package com.sydedex.hgb.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R

class OtherAdapter (data: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mine_other, data) {
    /**
     * Four drawable ids in a fixed order: testing, guide, feedback, server.
     */
    private val icons =
        intArrayOf(
            R.drawable.ic_mine_testing,
            R.drawable.ic_mine_zhinan,
            R.drawable.ic_mine_feed_back,
            R.drawable.ic_mine_server
        )

    override fun convert(helper: BaseViewHolder, item: String) {

    }

}
