/*
 * Binds each shipment tracking step to an item_track row, showing its time and its text. The row
 * at adapter position 0 is tinted orange and every other row grey, so the first entry in the list
 * stands out. update swaps in a whole new list and redraws every row.
 */
package com.sydedex.hgb.ui.order.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.order.bean.TrackingBean;

import java.util.List;

public class TrackListAdapter extends BaseQuickAdapter<TrackingBean.TransportDetailListBean,BaseViewHolder> {


    public TrackListAdapter(@Nullable List<TrackingBean.TransportDetailListBean> list) {
        super(R.layout.item_track,list);

    }

    @Override
    protected void convert(BaseViewHolder helper, TrackingBean.TransportDetailListBean item) {
        helper.setText(com.cyrevex.hgb.R.id.tv_time,item.getTime());
        // TextUtils.isEmpty is also true for null, so a missing context shows as blank text
        // instead of being passed to setText as null.
        helper.setText(R.id.tv_tracking, TextUtils.isEmpty(item.getContext())?"":item.getContext());
        // Both branches set both colors, so a recycled row that was orange at position 0 turns
        // grey again when it is reused further down.
        if(helper.getAdapterPosition()==0){
            helper.setTextColor(com.cyrevex.hgb.R.id.tv_time, Color.parseColor("#FF6600"));
            helper.setTextColor(R.id.tv_tracking,Color.parseColor("#FF6600"));
        }else {
            helper.setTextColor(com.cyrevex.hgb.R.id.tv_time, Color.parseColor("#999999"));
            helper.setTextColor(R.id.tv_tracking,Color.parseColor("#999999"));
        }

    }
    public void update(List<TrackingBean.TransportDetailListBean> datas){

        // The adapter keeps the caller's list reference, so later changes to that list show up at
        // the next redraw.
        mData=datas;
        notifyDataSetChanged();
    }
}
