/*
 * Coupon selection list adapter. Through BaseQuickAdapter it inflates item_coupon_select for each
 * CouponItemBean in a list that may be null; convert puts nothing into the row views.
 */
package com.sydedex.hgb.ui.evaluation.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.coupon.bean.CouponItemBean;

import java.util.List;

/**
 * 描述：优惠券选择适配器
 *
 */
public class CouponSelectAdapter extends BaseQuickAdapter<CouponItemBean,BaseViewHolder > {

    public CouponSelectAdapter(@Nullable List<CouponItemBean> data) {
        super(R.layout.item_coupon_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItemBean item) {
        
    }
}
