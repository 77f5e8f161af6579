/*
 * Shows invitation statistics. On creation it binds the views, requests the first page of invite
 * data, and on a response writes three counts into labels and hands the invite list to a new
 * adapter on the RecyclerView. initView must run before initData, because the response callback
 * writes into the views it looks up. The back arrow only finishes the activity.
 */
package com.sydedex.hgb.ui.webactivity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.base.SuperActivity;
import com.base.core.tools.LogUtils;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.webactivity.adapter.InviteAdapter;
import com.sydedex.hgb.ui.webactivity.bean.MyInviteBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class MyInvideActivity extends SuperActivity {
	private ImageView iv_back;
	private RecyclerView rcv;
	private TextView tv_registNo;
	private TextView tv_authNo;
	private TextView tv_traderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invide);
		StatusBarCompat.translucentStatusBar(MyInvideActivity.this,true);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		iv_back = findViewById(R.id.iv_go_back);
		rcv = (RecyclerView)findViewById(R.id.rcv);
		tv_registNo = findViewById(R.id.tv_registNo);
		tv_authNo = findViewById(R.id.tv_authNo);
		tv_traderNo = findViewById(R.id.tv_traderNo);
	}

	private void initEvent() {
		iv_back.setOnClickListener((view)->finish());
	}

	private void initData() {
		Map<String,Object> params = new HashMap<>();
		// Only page 1 with at most 40 entries is requested, and nothing here asks for later pages.
		params.put("pageNum",1);
		params.put("pageSize",40);
		// On failure only the error message is logged, so the labels and list keep their layout
		// defaults.
		mRxManager.add(RetrofitService.getInstance()
				.createShowApi().getMyInviteData(params)
				.compose(Transformer.io_main())
				.subscribe(myInviteBeanBaseBean ->
						uplopadUI(myInviteBeanBaseBean.getData()),throwable -> LogUtils.e(TAG,throwable.getMessage())));
	}

	/**
	 * Each count gets "人" appended, so a registered count of 12 shows as "12人". A new layout
	 * manager and adapter are built on every call, replacing any earlier ones.
	 */
	private void uplopadUI(MyInviteBean data) {
		MyInviteBean.AmountBean amount = data.getAmount();
		tv_registNo.setText(amount.getRegistered()+"人");
		tv_authNo.setText(amount.getApprove()+"人");
		tv_traderNo.setText(amount.getTrade()+"人");
		List<MyInviteBean.InviteListBean> inviteList = data.getInviteList();
		LinearLayoutManager manager = new LinearLayoutManager(MyInvideActivity.this);
		InviteAdapter adapter = new InviteAdapter(inviteList);
		rcv.setLayoutManager(manager);
		rcv.setAdapter(adapter);
	}
}
