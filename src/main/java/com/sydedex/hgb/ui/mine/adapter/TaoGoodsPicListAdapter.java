/*
 * Shows goods pictures from URL strings; tapping one opens CommentPhotoActivity with that URL
 * under the "photoUrl" extra.
 */
package com.sydedex.hgb.ui.mine.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.base.core.tools.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.GlideUtils;
import com.sydedex.hgb.ui.store.CommentPhotoActivity;

import java.util.ArrayList;

public class TaoGoodsPicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TaoGoodsPicListAdapter(ArrayList<String> list) {
        super(R.layout.item_tao_goods_pic, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LogUtil.d("item:" + item);
        ImageView imageView = helper.getView(R.id.iv_tao_goods_pic);
        GlideUtils.loadImage(item, imageView);
        // The listener captures this row's item and is set again on each bind, so a recycled view
        // opens the URL it currently shows.
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CommentPhotoActivity.class);
            intent.putExtra("photoUrl", item);
            mContext.startActivity(intent);
        });
    }
}
