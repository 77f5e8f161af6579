package com.sydedex.hgb.ui.evaluation.adapter;

import android.view.View;

import com.ali.take.LaLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;

import java.util.List;

public class UseConditionAdapter extends BaseQuickAdapter<UseContionBean, BaseViewHolder> {

    private int allSize = -1;

    public UseConditionAdapter(List<UseContionBean> list) {
        super(R.layout.item_use_condition,list);
        // allSize is fixed at construction; the last row is decided from the current data size.
        this.allSize = list.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, UseContionBean item) {

        int position = getParentPosition(item);
        // This is a 1-based position, so with 5 items the row at adapter position 4 gives 5, which
        // equals the current data size.
        int position2 = helper.getAdapterPosition()+1;
        helper.setText(R.id.tv_left,item.getTitle());
        helper.setText(com.cyrevex.hgb.R.id.tv_right,item.getContent());
        LaLog.d("allSize="+ allSize+";position="+position);
        LaLog.d("allSize="+ allSize+";position2="+position2);
        // 最后一项隐藏分割线
        if(position2 == getData().size()){
            helper.getView(R.id.item_line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.item_line).setVisibility(View.VISIBLE);
        }
    }
}
