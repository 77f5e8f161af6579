/*
 * Binds DeviceBean models into item_model rows as a ranked list. Each row shows its 1-based
 * position number and the model string.
 */
package com.sydedex.hgb.ui.classify.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.home.bean.DeviceBean;

import java.util.List;

public class ModelAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public ModelAdapter(List<DeviceBean> modelBeans) {
        super(R.layout.item_model, modelBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        // The first three positions get distinct badge colors, and every later position shares
        // gray. The color comes from position, not from the item, so reordering items changes
        // which model gets which color once rows rebind.
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.setBackgroundColor(R.id.txt_seq_num, ContextCompat.getColor(mContext, R.color.orangeFF6633));
                break;
            case 1:
                helper.setBackgroundColor(R.id.txt_seq_num, ContextCompat.getColor(mContext, R.color.yellowFFCC33));
                break;
            case 2:
                helper.setBackgroundColor(R.id.txt_seq_num, ContextCompat.getColor(mContext, R.color.blue3399FF));
                break;
            default:
                helper.setBackgroundColor(R.id.txt_seq_num, ContextCompat.getColor(mContext, R.color.grayff999999));
                break;
        }
        // Position 0 shows "1", and position 3 shows "4".
        helper.setText(R.id.txt_seq_num, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.txt_name, item.getModel());
    }
}
