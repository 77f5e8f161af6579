package com.sydedex.hgb.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.GlideUtils;
import com.sydedex.hgb.ui.mine.bean.TaoGoodList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TaoGoodsListAdapter extends BaseQuickAdapter<TaoGoodList.RecordsBean, BaseViewHolder> {
    public TaoGoodsListAdapter(ArrayList<TaoGoodList.RecordsBean> list) {
        super(R.layout.item_tao_goods, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaoGoodList.RecordsBean item) {
        helper.setText(com.cyrevex.hgb.R.id.tv_order_name, item.getProductTitle());
        helper.setText(R.id.tv_salesPrice, "¥" + item.getCurrentPrice());
        helper.setText(R.id.tv_view_time, item.getViewNumber() + "人浏览");
        helper.setText(com.cyrevex.hgb.R.id.tv_owner_name, "" + item.getUsername());
        ImageView imageView = helper.itemView.findViewById(com.cyrevex.hgb.R.id.iv_photo);
        GlideUtils.loadCicleImage(item.getAvatar(), imageView);
        String imageUrl = item.getImageUrl();
        try {
            // imageUrl holds a JSON array string and only its first element is shown. Malformed
            // JSON or an empty array throws JSONException, which is logged, and the picture
            // view is then cleared so a recycled row does not keep an old image.
            JSONArray jsonArray = new JSONArray(imageUrl);
            Glide.with(mContext).load(jsonArray.get(0).toString()).into((ImageView) helper.getView(com.cyrevex.hgb.R.id.iv_goods_pic));
        } catch (JSONException e) {
            e.printStackTrace();
            Glide.with(mContext).load((String) null).into((ImageView) helper.getView(com.cyrevex.hgb.R.id.iv_goods_pic));
        }

    }
}
