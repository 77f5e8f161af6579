/*
 * Shows a list of reason strings, each with a marker image that is marked as chosen only for the
 * row at selectPosition; updatePosition moves the mark and redraws every row.
 */
package com.sydedex.hgb.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;

import java.util.List;

public class ApplyReasonAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
	public ApplyReasonAdapter(List<String> data) {
		super(R.layout.item_apply_reason, data);
	}
	
	/**
	 * -1 matches no row, so nothing is marked until updatePosition is called.
	 */
	private int selectPosition=-1;
	
	@Override
	protected void convert(BaseViewHolder helper, String item) {
		helper.setText(R.id.tv_reason,item);
		helper.setBackgroundRes(R.id.iv_01,helper.getAdapterPosition()==selectPosition? R.mipmap.choose_return_reason:R.mipmap.not_choose_return_reason);
	}
	
	public void updatePosition(int position){
		selectPosition=position;
		notifyDataSetChanged();
	}
}
