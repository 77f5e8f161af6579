/*
 * Binds wallet history records to item_history_wallet rows, showing the type as title, the
 * creation time, and a coloured signed amount.
 */
package com.sydedex.hgb.ui.statement.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.bean.WalletHistoryBean;

import java.util.List;

public class WalletHistoryAdapter extends BaseQuickAdapter<WalletHistoryBean.RecordsBean, BaseViewHolder> {
    public WalletHistoryAdapter(List<WalletHistoryBean.RecordsBean> data) {
        super(R.layout.item_history_wallet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletHistoryBean.RecordsBean item) {
        //标题
        helper.setText(R.id.tv_title,item.getType());
        //时间
        helper.setText(com.cyrevex.hgb.R.id.tv_time,item.getCreateTime());
        //金额
        double money = item.getMoney();
        // Negative amounts keep the minus sign from Java's double-to-string conversion and use
        // dark text; zero and positive amounts get a "+" and green, e.g. 12.5 shows "+12.5" and 0
        // shows "+0.0".
        if(money < 0){
            helper.setTextColor(R.id.tv_money, Color.parseColor("#191919"));
            helper.setText(R.id.tv_money,money+"");
        }else{
            helper.setTextColor(R.id.tv_money,Color.parseColor("#43AA43"));
            helper.setText(R.id.tv_money,"+"+money);
        }
    }
}
