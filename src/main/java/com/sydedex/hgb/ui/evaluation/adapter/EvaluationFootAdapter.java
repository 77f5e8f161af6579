/*
 * Binds evaluation options to rows of the item_eva_foot_problem layout through BaseQuickAdapter,
 * which calls convert for each row it binds.
 */
package com.sydedex.hgb.ui.evaluation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationDevicesBean;

import java.util.List;

public class EvaluationFootAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<EvaluationDevicesBean.OptionsBean, BaseViewHolder> {
    public EvaluationFootAdapter(List<EvaluationDevicesBean.OptionsBean> options) {
        super(R.layout.item_eva_foot_problem, options);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationDevicesBean.OptionsBean item) {
        // The check icon follows the option's select flag, so a changed flag shows only when the
        // row is bound again.
        helper.setVisible(R.id.iv_check, item.isSelect());
        helper.setText(R.id.txt_desc, item.getContent());
    }
}
