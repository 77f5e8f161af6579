/*
 * Coupon dialog list adapter. Through BaseQuickAdapter it inflates item_coupon_dialog for each
 * CouponItemBean in a list that may be null; convert puts nothing into the row views.
 */
package com.sydedex.hgb.ui.coupon.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.coupon.bean.CouponItemBean;

import java.util.List;

/**
 * 描述：优惠券dialog的适配器
 *
 */
public class CouponDialogAdapter extends BaseQuickAdapter<CouponItemBean,BaseViewHolder> {

    public CouponDialogAdapter(@Nullable List<CouponItemBean> data) {
        super(R.layout.item_coupon_dialog, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItemBean item) {

    }
}
