/*
 * Binds SelectMobileInfoBean rows to item_select_mobile_info. Each row shows its title on the left
 * and its content on the right.
 */
package com.sydedex.hgb.ui.postnumber.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.postnumber.bean.SelectMobileInfoBean;

import java.util.List;

public class SelectMobileInfoAdapter extends BaseQuickAdapter<SelectMobileInfoBean, BaseViewHolder> {
    public SelectMobileInfoAdapter(List<SelectMobileInfoBean> data) {
        super(R.layout.item_select_mobile_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectMobileInfoBean item) {
        helper.setText(R.id.tv_left, item.getTitle());
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the 请选择
        // placeholder instead of blank text.
        helper.setText(R.id.tv_right, TextUtils.isEmpty(item.getContent()) ? "请选择" : item.getContent());
    }
}
