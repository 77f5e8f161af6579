/*
 * Binds each UseContionBean as a row, with the title on the left and the content on the right.
 * Views are recycled, so each bind first makes the row and both head views visible, then hides all
 * three when the title contains the given substring. The divider line is hidden on the last row by
 * comparing the holder's 1-based adapter position with the current data size.
 */
package com.sydedex.hgb.model.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ali.take.LaLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;

import java.util.List;

public class UseConditionAdapter extends BaseQuickAdapter<UseContionBean, BaseViewHolder> {
    private int allSize = -1;

    public UseConditionAdapter(List<UseContionBean> data) {
        super(R.layout.item_use_recyclerpost, data);
        // Holds the list size as it was at construction; later changes to the list do not update
        // it.
        allSize = data.size();

    }

    @Override
    protected void convert(BaseViewHolder helper, UseContionBean item) {
        int position = getParentPosition(item);
        // This is 1-based so it equals the current list length on the last item. With 5 items,
        // adapter position 4 gives 5.
        int position2 = helper.getAdapterPosition() + 1;

        //设置内容
        helper.setText(com.cyrevex.hgb.R.id.tv_right, item.getContent());
        LaLog.d("allSize=" + allSize + ";position=" + position);
        LaLog.d("allSize=" + allSize + ";position2=" + position2);
        // The row and both heads are reset to VISIBLE on every bind. Without this, a recycled
        // holder that once showed a hidden row would stay hidden for any item bound to it later.
        helper.itemView.setVisibility(View.VISIBLE);
        helper.getView(R.id.llHead).setVisibility(View.VISIBLE);
        helper.getView(R.id.rlHead).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_left, item.getTitle());
            if (item.getTitle().contains("购物凭")) {
                // The row is hidden only when it has a non-empty title containing the substring; a
                // row with an empty title always stays visible.
                helper.itemView.setVisibility(View.GONE);
                helper.getView(R.id.llHead).setVisibility(View.GONE);
                helper.getView(R.id.rlHead).setVisibility(View.GONE);
            }
        }

        // Compared against the current list length.
        if (position2 == getData().size()) {
            //最后一条数据隐藏分割线
            helper.getView(R.id.item_line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.item_line).setVisibility(View.VISIBLE);
        }
    }
}
