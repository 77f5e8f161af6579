/*
 * Binds each invite record to an item_invite_detail row, showing the invitee's mobile number,
 * creation time and a text label derived from the numeric user status.
 */
package com.sydedex.hgb.ui.webactivity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.webactivity.bean.MyInviteBean;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<MyInviteBean.InviteListBean, BaseViewHolder> {
    public InviteAdapter(List<MyInviteBean.InviteListBean> data) {
        super(R.layout.item_invite_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyInviteBean.InviteListBean item) {
        helper.setText(R.id.tv_mobile, item.getMobile());
        helper.setText(R.id.tv_registTime, item.getCreate_time());
        // Status codes 1, 2 and 3 each map to one of three labels; any other value, such as 0 or
        // 4, leaves the status view showing an empty string.
        String status = "";
        if (item.getUser_status() == 1) {
            status = "注册";
        } else if (item.getUser_status() == 2) {
            status = "认证";
        } else if (item.getUser_status() == 3) {
            status = "信用交易";
        }
        helper.setText(R.id.tv_status, status);
    }
}
