/*
 * Binds after-sales goods rows: picture, name, spec and quantity are filled for every row, then
 * the layout switches on the item's classify value. Classify 1 shows only an apply button that
 * opens ChooseHandleTypeActivity with the item; 2 shows the request header, status, a
 * cancel-or-confirm button and a customer-service link; 3 shows the header with the final status
 * and time. The buttons in class 2 change no data themselves but post the after-sales id through
 * Messenger, and refresh swaps in a new list.
 */
package com.sydedex.hgb.ui.mine.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.base.core.messenger.Messenger;
import com.base.core.tools.ClickUtil;
import com.base.core.tools.SPUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.JsonParseUtils;
import com.sydedex.hgb.ui.mine.ChooseHandleTypeActivity;
import com.sydedex.hgb.ui.mine.bean.AfterSaleGoodInfo;
import com.sydedex.hgb.ui.mine.bean.SaleGoodStockBean;
import com.sydedex.hgb.web.WebPageActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TrableGoodListAdapter extends BaseQuickAdapter<AfterSaleGoodInfo, BaseViewHolder> {

    public TrableGoodListAdapter(List<AfterSaleGoodInfo> data) {
        super(R.layout.item_after_good_can, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AfterSaleGoodInfo item) {
        AfterSaleGoodInfo.CommodityBean commodity = item.getCommodity();
        // Without a commodity the picture and name views are left as they are.
        if (commodity != null) {
            String imageurl = new JsonParseUtils().parseFirstUrl(commodity.getImages());
            Glide.with(mContext).load(imageurl).into((ImageView) helper.getView(com.cyrevex.hgb.R.id.iv_goods_pic));
            helper.setText(com.cyrevex.hgb.R.id.iv_good_name, commodity.getTitle());
        }
        SaleGoodStockBean stock = item.getStock();
        if (stock != null) {
            helper.setText(com.cyrevex.hgb.R.id.tv_order_good_desc, JsonParseUtils.parseGoodConfigParams(stock.getParams()));
        }
        // Default quantity; for classify 1 it may be replaced below by the remaining after-sales
        // count.
        helper.setText(com.cyrevex.hgb.R.id.tv_order_good_num, "X" + item.getNum());
        int classify = item.getClassify();
        if (classify == 1) {          //  1 可售后商品 2 售后中商品 3 售后结束商品
            // setGone with false makes each frame GONE, so they take no space and the row
            // collapses to the goods block and the apply button.
            helper.setGone(R.id.fm_top, false);
            helper.setGone(R.id.fm_time, false);
            helper.setGone(R.id.fm_bottom, false);
            helper.setVisible(R.id.tv_after_sale, true);
            helper.setOnClickListener(R.id.tv_after_sale, v -> {
                //售后 申请
                Intent intent = new Intent(mContext, ChooseHandleTypeActivity.class);
                // The whole item goes in as the SALE_GOOD_INFO extra, so AfterSaleGoodInfo must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("SALE_GOOD_INFO", item);
                mContext.startActivity(intent);
            });
            //可售后后数量发生变化
            if (item.getAfterNum() > 0) {
                helper.setText(com.cyrevex.hgb.R.id.tv_order_good_num, "X" + item.getAfterNum());
            }
        } else if (classify == 2) {
            helper.setVisible(R.id.fm_top, true);
            helper.setGone(R.id.fm_time, false);
            helper.setVisible(R.id.fm_bottom, true);
            helper.setGone(R.id.tv_after_sale, false);
            helper.setText(com.cyrevex.hgb.R.id.tv_time, item.getCreateTime());
            helper.setText(R.id.tv_status, item.getStatusMsg());
            helper.setText(R.id.tv_orderNum, "订单号：" + item.getAfterStateOrderNo());
            if (item.getAfterType() == 1) {
                helper.setText(R.id.tv_top_right, "维修");
                helper.setImageResource(R.id.iv_status, R.mipmap.icon_maintain);
            } else if (item.getAfterType() == 2) {
                helper.setText(R.id.tv_top_right, "退货");
                helper.setImageResource(R.id.iv_status, R.mipmap.icon_sales_return);
            }
            // Status 8 turns the button into a receipt confirmation; the click handler checks the
            // status again, so its text and its action match.
            if (item.getAfterStateStatus() == 8) {
                helper.setText(R.id.tv_cancle_apply, "确认收货");
            } else {
                helper.setText(R.id.tv_cancle_apply, R.string.cancle_apply);
            }
            helper.setOnClickListener(R.id.tv_cancle_apply, v -> {
                // Both branches post only the after-sales id as a string; the token tells
                // subscribers which of the two actions was asked for.
                if (item.getAfterStateStatus() == 8) {
                    Messenger.getDefault().send(String.valueOf(item.getAfterStateId()), "REFRESH_CONFIRM_RECEIPT");
                } else {
                    Messenger.getDefault().send(String.valueOf(item.getAfterStateId()), "REFRESH_ADAPTER_AFTERSALE");
                }

            });
            helper.setOnClickListener(R.id.tv_contact_service, v -> {
                // Ignores a rapid second tap on the same view id so the service page is not opened
                // twice.
                if (ClickUtil.isFastDoubleClick(v.getId()))
                    return;
                String url = null;
                String avatar = (String) SPUtil.get(mContext, "avatar", "");
                String nick = (String) SPUtil.get(mContext, "nick", "");
                String mobile = (String) SPUtil.get(mContext, "mobile", "");
                String h5_home_path = (String) SPUtil.get(mContext, "h5_home_path", "");
                // The stored avatar, nickname and mobile go into one JSON object under the head,
                // name and phone keys.
                JsonObject customerJson = new JsonObject();
                customerJson.addProperty("head", avatar);
                customerJson.addProperty("名称", nick);
                customerJson.addProperty("手机", mobile);
                try {
                    // The JSON is URL-encoded so its braces, quotes and non-ASCII keys survive as
                    // one customer query value, e.g. {"head": becomes %7B%22head%22%3A; UTF-8 is
                    // always supported, so the catch is not reached in practice.
                    url = h5_home_path + "/customer_service.html"
                            + "?customer=" + URLEncoder.encode(customerJson.toString(), "UTF-8");
                    WebPageActivity.openActivity(mContext, url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            });


        } else if (classify == 3) {
            // Finished requests show the header and time frame with the final status; the order
            // number comes from sequenceNbr, not the after-sales order number used in class 2.
            helper.setVisible(R.id.fm_top, true);
            helper.setVisible(R.id.fm_time, false);
            helper.setGone(R.id.fm_bottom, false);
            helper.setGone(R.id.tv_after_sale, false);
            helper.setVisible(R.id.fm_time, true);
            helper.setGone(R.id.tv_statused, false);
            helper.setText(R.id.tv_orderNum, "订单号：" + item.getSequenceNbr());
            if (item.getAfterType() == 1) {
                helper.setText(R.id.tv_top_right, "维修");
                helper.setImageResource(R.id.iv_status, R.mipmap.icon_maintain);
            } else if (item.getAfterType() == 2) {
                helper.setText(R.id.tv_top_right, "退货");
                helper.setImageResource(R.id.iv_status, R.mipmap.icon_sales_return);
            }
            helper.setText(R.id.tv_isFinished, item.getStatusMsg());
            helper.setText(com.cyrevex.hgb.R.id.tv_time, item.getCreateTime());
        }
    }

    /**
     * Replaces the backing list outright and redraws every row; click listeners are bound again
     * from the new items as rows rebind.
     */
    public void refresh(List<AfterSaleGoodInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();

    }
}
