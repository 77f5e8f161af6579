/*
 * Shows text rows, each with an icon taken from a parallel list at the same position; notifyIcons
 * swaps that list and redraws.
 */
package com.sydedex.hgb.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;

import java.util.List;

public class MineItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    List<Integer> mIcons;

    public MineItemAdapter(List<String> data, List<Integer> icons) {
        super(R.layout.item_mine_other, data);
        mIcons = icons;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.txt_item, item);
        // mIcons must have at least as many entries as the data, or this get throws for the extra
        // rows.
        helper.setImageResource(R.id.iv_item, mIcons.get(helper.getAdapterPosition()));
    }

    public void notifyIcons(List<Integer> icons) {
        mIcons = icons;
        notifyDataSetChanged();
    }
}
