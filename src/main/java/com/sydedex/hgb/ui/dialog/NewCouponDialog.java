/*
 * Presents a list of coupons in a full-screen dialog, or an empty-state image and text when there
 * are none. The list is fixed at construction. The constructor stores it, looks up the views and
 * then fills them once. initData therefore relies on initView having run first.
 */
package com.sydedex.hgb.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.dialog.FullScreenDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.dialog.bean.CouponBean;

import java.util.List;

public class NewCouponDialog extends FullScreenDialog {
    private List<CouponBean> couponBeanList;
    private RecyclerView rcv;
    private ImageView iv_close_coupon,iv_empty;
    private TextView tv_empty;
    public NewCouponDialog(Context context, List<CouponBean> couponBeanList) {
        super(context);
        this.couponBeanList = couponBeanList;
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.dialog_coupon);
        iv_close_coupon = findViewById(R.id.iv_close_coupon);
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty = findViewById(R.id.tv_empty);
        rcv = findViewById(R.id.rcv);

        iv_close_coupon.setOnClickListener(v -> dismiss());
    }

    private void initData() {
        // A null list is treated like an empty one, so callers may pass either. In that case the
        // recycler is hidden and the empty image and text are shown.
        if(couponBeanList== null || couponBeanList.size() == 0){
            tv_empty.setVisibility(View.VISIBLE);
            iv_empty.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        } else{
            tv_empty.setVisibility(View.GONE);
            iv_empty.setVisibility(View.GONE);
            rcv.setVisibility(View.VISIBLE);
            // The layout manager and adapter are set only when there is data to show. In the empty
            // case the hidden recycler is left without them.
            rcv.setLayoutManager(new LinearLayoutManager(context));
            // item_coupon_dialog binds no field of the coupon: one row a coupon.
            rcv.setAdapter(new BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon_dialog, couponBeanList) {
                @Override
                protected void convert(BaseViewHolder helper, CouponBean item) {
                }
            });
        }
    }
}
