/*
 * Binds BrandBean names into item_brand rows and highlights only the row whose layout position
 * equals the public select index. A new select value shows only after rows are rebound, for
 * example after a notify call on the adapter.
 */
package com.sydedex.hgb.ui.classify.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.classify.bean.BrandBean;

import java.util.List;

public class BrandAdapter extends BaseQuickAdapter<BrandBean, BaseViewHolder> {
    //默认选中第一个
    public int select = 0;

    public BrandAdapter(List<BrandBean> brandBeans) {
        super(R.layout.item_brand, brandBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean item) {
        //判断下标如果等于select设置颜色等
        if (helper.getLayoutPosition() == select) {
            helper.setTextColor(R.id.txt_name, ContextCompat.getColor(mContext,R.color.orangeFF6633));
            helper.setBackgroundColor(R.id.txt_name, ContextCompat.getColor(mContext,R.color.home_shadow_click));
        } else {
            helper.setTextColor(R.id.txt_name, ContextCompat.getColor(mContext,R.color.color_5C5C60));
            helper.setBackgroundColor(R.id.txt_name, ContextCompat.getColor(mContext,R.color.transparent));
        }
        helper.setText(R.id.txt_name, item.getName());
    }


}
