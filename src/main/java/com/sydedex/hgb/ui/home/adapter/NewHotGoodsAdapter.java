/*
 * A RecyclerView adapter that inflates item_hot_goods rows and, on each bind, only repositions the
 * row's bottom bar; the list is used solely for its size, so rows carry no item data.
 */
package com.sydedex.hgb.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.core.tools.DisplayUtils;
import com.sydedex.hgb.R;

import java.util.ArrayList;

public class NewHotGoodsAdapter extends RecyclerView.Adapter<NewHotGoodsAdapter.ViewHolder> {

    private ArrayList arrayList = new ArrayList<>();
    private Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here because onBindViewHolder needs it for dp conversion, which
        // relies on RecyclerView creating a holder before binding it.
        mContext = parent.getContext();
        // Inflating with a null parent means the layout root's own layout parameters are dropped.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_goods, null);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list and redraws every row; the item count comes from the new list's size.
     */
    public void setArrayList(ArrayList arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fresh params on each bind place the bottom bar below the image, 7 dp tall with 7 dp side
        // margins, converted to pixels for the current screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Log.d("", "");
        params.height = DisplayUtils.dip2px(mContext, 7);
        params.addRule(RelativeLayout.BELOW,com.cyrevex.hgb.R.id.iv_goods_pic);
        params.leftMargin = DisplayUtils.dip2px(mContext, 7);
        params.rightMargin = DisplayUtils.dip2px(mContext, 7);
        holder.mLlBottomview.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.cyrevex.hgb.R.id.iv_goods_pic)
        ImageView mIvGoodsFace;
        @BindView(R.id.root_view)
        RelativeLayout mRootView;
        @BindView(R.id.ll_bottomview)
        LinearLayout mLlBottomview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
