/*
 * Paged list of wallet income and withdrawal records, fetched 20 at a time. A pull-to-refresh
 * resets page to 1 and clears the list, and each load-more raises page by one before getData runs.
 * When a request fails, page is rolled back so the next load-more asks for the same page again.
 * hideLoading closes both spinners and turns load-more off once the list size is no longer a
 * multiple of 20.
 */
package com.sydedex.hgb.ui.mine.wallet;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.statement.bean.WalletHistoryBean;
import com.sydedex.hgb.util.OnErrorCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//钱包 收入提现明细
public class WalletHistoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(com.cyrevex.hgb.R.id.srl_view)
    SmartRefreshLayout srl_view;
    @BindView(R.id.rcv_view)
    RecyclerView rcv_view;

    /**
     * Raw adapter type; its item type is fixed where initAdapter creates it.
     */
    private BaseQuickAdapter inviteAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<WalletHistoryBean.RecordsBean> mData;
    /**
     * One-based page index, raised before a load-more request and lowered again on failure.
     */
    private int page = 1;

    @Override
    public void initData() {
        ImmersionBar.with(this).init();
        srl_view.setOnRefreshListener(this);
        srl_view.setOnLoadMoreListener(this);

        initAdapter();
        // The dialog is closed by hideLoading on both the success path and the error path.
        showLoadingDialog();
        getData();
    }

    @OnClick({com.cyrevex.hgb.R.id.iv_finish})
    protected void onClickListener(View view) {
        if (isValidClick()) return;
        if(view.getId() == com.cyrevex.hgb.R.id.iv_finish) finish();
    }

    //初始化适配器
    private void initAdapter() {
        mData = new ArrayList<>();
        inviteAdapter = new BaseQuickAdapter<WalletHistoryBean.RecordsBean, BaseViewHolder>(R.layout.item_history_wallet, mData) {
            @Override
            protected void convert(BaseViewHolder helper, WalletHistoryBean.RecordsBean item) {
                helper.setText(R.id.tv_title, item.getType() );
                helper.setText(com.cyrevex.hgb.R.id.tv_time, item.getCreateTime() );
                double money = item.getMoney();
                // Negative amounts show dark with their own sign; zero and positive amounts show
                // green with a plus, for example 5.0 gives "+5.0" and -3.0 gives "-3.0".
                if(money <0){
                    helper.setTextColor(R.id.tv_money, Color.parseColor("#191919") );
                    helper.setText(R.id.tv_money,String.valueOf(money));
                }else{
                    helper.setTextColor(R.id.tv_money, Color.parseColor("#43AA43") );
                    helper.setText(R.id.tv_money, "+"+money );
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcv_view.setLayoutManager(manager);
        rcv_view.setAdapter(inviteAdapter);
    }

    //请求钱包返现明细数据--------------------------------------------------------
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", page);
        params.put("pageSize", 20);

        addDispose(RetrofitService.getInstance().createShowApi().getWalletHistory(params).compose(Transformer.io_main())
                .subscribe(bean -> {
                    if (bean.getCode() == 200) {
                        List<WalletHistoryBean.RecordsBean> records = bean.getData().getRecords();
                        // a refresh starts the list over
                        if (page == 1) mData.clear();
                        mData.addAll(records);
                        // The empty-state layout is set only when no record exists after merging.
                        if (mData.size() < 1) inviteAdapter.setEmptyView(R.layout.layout_state_empty, rcv_view);
                        inviteAdapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        page--;
                    }
                    hideLoading();
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String message) {
                        if (page > 1) page--;
                        hideLoading();
                    }
                }));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The increment happens before the request, so getData reads the new page.
        page = page + 1;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is turned back on here because hideLoading may have turned it off at the end
        // of the list.
        srl_view.setEnableLoadMore(true);
        page = 1;
        getData();
    }

    private void hideLoading() {
        hideLoadingDialog();
        // A multiple of 20 suggests more pages may exist; 40 records keep load-more on, while 35
        // turn it off. An empty list (0) also counts as a multiple and keeps it on.
        if (mData.size() % 20 == 0) {
            // Both branches finish whichever spinner is running, so neither stays stuck.
            if (srl_view.isLoading()) srl_view.finishLoadMore();
            if (srl_view.isRefreshing()) srl_view.finishRefresh();
        } else {
            if (srl_view.isLoading()) srl_view.finishLoadMore();
            if (srl_view.isRefreshing()) srl_view.finishRefresh();
            srl_view.setEnableLoadMore(false);
        }
    }

    @Override
    public int initView() {
        return R.layout.activity_wallet_history;
    }

    @Override
    public boolean isImmersionBar() {
        return false;
    }
}
