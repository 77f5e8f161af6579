/*
 * Shows labelled icon rows with an optional count badge; icons and counts are parallel lists
 * indexed by row position, and notifyIcons replaces only the counts before redrawing every row.
 */
package com.sydedex.hgb.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;

import java.util.List;

public class RedPointIconAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    List<Integer> mIcons;
    List<Integer> numbers;

    public RedPointIconAdapter(List<String> data, List<Integer> icons, List<Integer> numbers) {
        super(R.layout.item_redpoint, data);
        mIcons = icons;
        this.numbers = numbers;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.txt_item, item);
        // A null or empty counts list hides every badge, so the adapter can be built before any
        // counts are known.
        if (numbers == null || numbers.size() == 0) {
            helper.setGone(R.id.tv_pointCount, false);
            ImageView imageView = helper.getView(R.id.iv_item);
            Glide.with(mContext).load(mIcons.get(helper.getAdapterPosition())).into(imageView);
        } else {
            Integer integer = numbers.get(helper.getAdapterPosition());
            // Zero or negative counts hide the badge (GONE), while a count of 3 shows the text
            // "3"; a non-empty counts list must cover every row position.
            if (integer <= 0) {
                helper.setGone(R.id.tv_pointCount, false);
            } else {
                helper.setVisible(R.id.tv_pointCount, true);
                helper.setText(R.id.tv_pointCount, String.valueOf(integer) + "");
            }
            ImageView imageView = helper.getView(R.id.iv_item);
            Glide.with(mContext).load(mIcons.get(helper.getAdapterPosition())).into(imageView);
        }

    }

    public void notifyIcons(List<Integer> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }

}
