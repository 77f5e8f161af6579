/*
 * Supplies NewsBean items to a BaseQuickAdapter list whose rows are inflated from the
 * item_news_list layout.
 */
package com.sydedex.hgb.ui.news.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.news.bean.NewsBean

class NewsListAdapter(data: List<NewsBean>) : BaseQuickAdapter<NewsBean, BaseViewHolder>(R.layout.item_news_list,data) {

    override fun convert(helper: BaseViewHolder, item: NewsBean) {

    }
}
