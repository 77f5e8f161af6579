/*
 * Binds a plain list of strings, each one to the tv_good_type text of one item_tao_good_type row.
 */
package com.sydedex.hgb.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;

import java.util.List;

/**
 * Names of the second-hand goods types, one row each.
 */
public class TaoGoodTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TaoGoodTypeAdapter(List<String> data) {
        super(R.layout.item_tao_good_type, data);
    }

    /**
     * Sets the row text only; no click handling is set up for the row here.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_good_type, item);
    }
}
