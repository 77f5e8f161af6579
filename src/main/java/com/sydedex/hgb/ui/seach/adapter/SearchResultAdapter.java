/*
 * Binds DeviceBean items to item_search_result rows. Each row shows the model as the name and the
 * price prefixed with "¥ ".
 */
package com.sydedex.hgb.ui.seach.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.home.bean.DeviceBean;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public SearchResultAdapter(List<DeviceBean> data) {
        // The list passed in becomes the adapter's data, so SearchResultFragment can refill it and
        // then call notifyDataSetChanged.
        super(R.layout.item_search_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.txt_devices_name, item.getModel());
        helper.setText(R.id.txt_devices_price, "¥ " + item.getPrice());
    }
}
