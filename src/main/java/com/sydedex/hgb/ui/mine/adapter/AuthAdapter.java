/*
 * Shows one icon per AuthBean, picking the done or not-done icon from whether the bean is
 * authenticated and from the row's position in the list.
 */
package com.sydedex.hgb.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.mine.bean.AuthBean;

import java.util.List;

public class AuthAdapter extends BaseQuickAdapter<AuthBean, BaseViewHolder> {
    public AuthAdapter(List<AuthBean> data) {
        super(R.layout.item_mine_auth, data);
    }

    //未认证
    private Integer[] authNotIcons = new Integer[]{R.drawable.ic_anth_phone_not, R.drawable.ic_anth_id_not,
            R.drawable.ic_anth_yinghang_not, R.drawable.ic_anth_zhima_not, R.drawable.ic_anth_zhengxin_not, R.drawable.ic_anth_shebao_not};
    //已认证
    private Integer[] authIcons = new Integer[]{R.drawable.ic_anth_phone_sus, R.drawable.ic_anth_id_sus,
            R.drawable.ic_anth_yinghang_sus, R.drawable.ic_anth_zhima_sus, R.drawable.ic_anth_zhengxin_sus, R.drawable.ic_anth_shebao_sus};

    @Override
    protected void convert(BaseViewHolder helper, AuthBean item) {
        // The row position indexes both six-entry icon arrays, so the list must hold at most six
        // beans in that order; a seventh row would throw ArrayIndexOutOfBoundsException.
        helper.setImageResource(R.id.iv_type, item.isAuth()?authIcons[helper.getLayoutPosition()]:authNotIcons[helper.getLayoutPosition()]);
    }
}
