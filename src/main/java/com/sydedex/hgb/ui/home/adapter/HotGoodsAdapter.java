/*
 * Binds each GoodsBean into an item_hot_goods row: brand and title text, the new and special tags
 * shown only when their flag equals 1, a price with its fraction dropped, and the first image of a
 * JSON image list loaded with Glide.
 */
package com.sydedex.hgb.ui.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.home.bean.GoodsBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HotGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public HotGoodsAdapter(List<GoodsBean> data) {
        super(R.layout.item_hot_goods, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,  GoodsBean item) {
        helper.setText(R.id.tv_brand, item.getBrandName());
        helper.setText(com.cyrevex.hgb.R.id.tv_order_name, item.getTitle());
        // setVisible(true) shows the tag, while setGone(false) sets it to GONE, so a hidden tag
        // takes no space in the row.
        if (item.getIsNew() ==1){
            helper.setVisible(R.id.tv_news_good,true);
        }else {
            helper.setGone(R.id.tv_news_good,false);
        }
        if (item.getIsSpecial() ==1){
            helper.setVisible(R.id.tv_tejia,true);
        }else {
            helper.setGone(R.id.tv_tejia,false);
        }
        // The price is cut at its last dot, e.g. a value printed as 1299.0 shows as ¥1299 and 12.9
        // as ¥12; the fraction is dropped, not rounded.
        String salesPrice = String.valueOf(item.getSalesPrice());
        helper.setText(R.id.tv_salesPrice, "¥"+salesPrice.substring(0,salesPrice.lastIndexOf(".")));
        String imagelist =  item.getImages();
        JSONArray jsonArr= null;
        try {
            // images is a JSON array string and only its first entry is loaded. A parse failure or
            // an empty array throws JSONException, which is logged, and the image view is cleared.
            jsonArr = new JSONArray (imagelist);
            Glide.with(mContext)
                    .load(jsonArr.get(0).toString())
                    .into((ImageView) helper.getView(com.cyrevex.hgb.R.id.iv_goods_pic));
        } catch (JSONException e) {
            e.printStackTrace();
            Glide.with(mContext)
                    .load((String) null)
                    .into((ImageView) helper.getView(com.cyrevex.hgb.R.id.iv_goods_pic));
        }
    }
}
