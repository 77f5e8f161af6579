/*
 * Withdrawal history screen. onCreate sets the layout and a translucent status bar, wires the
 * title and back button, then requests the first page of wallet history. Once a response with code
 * 200 arrives, its records are shown in a vertical RecyclerView.
 */
package com.sydedex.hgb.ui.statement;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.base.SuperActivity;
import com.base.core.network.OnErrorCallBack;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.statement.adapter.WalletHistoryAdapter;
import com.sydedex.hgb.ui.statement.bean.WalletHistoryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 我的钱包提现记录
 **/

public class WalletHistoryActivity extends SuperActivity {

    private RecyclerView rcv;
    private TextView tv_title;
    private ImageView iv_go_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);

        StatusBarCompat.translucentStatusBar(this, true);
        initView();
        initData();
    }

    private void initView() {
        // Views are looked up directly with findViewById, and tapping the back arrow simply
        // finishes the activity.
        rcv = (RecyclerView) findViewById(com.cyrevex.hgb.R.id.rcv);
        tv_title = (TextView) findViewById(com.cyrevex.hgb.R.id.tv_activity_title);
        tv_title.setText(R.string.history_record);
        iv_go_back = (ImageView) findViewById(com.cyrevex.hgb.R.id.iv_go_back);
        iv_go_back.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Only the first page of 30 records is requested. pageIndex is fixed at 1 and nothing asks for
     * later pages, so anything past the 30th record is not shown.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", 1);
        params.put("pageSize", 30);
        mRxManager.add(
                RetrofitService.getInstance().createShowApi().getWalletHistory(params).compose(Transformer.io_main())
                        .subscribe(resp -> {
                            // Any other response code leaves the list without an adapter. The
                            // error callback's body is empty, so failures leave the screen blank
                            // too.
                            if (resp.getCode() == 200) {
                                WalletHistoryBean data = resp.getData();
                                List<WalletHistoryBean.RecordsBean> datas = data.getRecords();
                                uplopadUI(datas);
                            }
                        }, new OnErrorCallBack() {
                            @Override
                            public void error(int code, String message) {

                            }
                        })
        );
    }

    /**
     * Creates a new layout manager and adapter on each call. The RecyclerView has no adapter until
     * the first successful response.
     */
    private void uplopadUI(List<WalletHistoryBean.RecordsBean> datas) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        WalletHistoryAdapter historyAdapter = new WalletHistoryAdapter(datas);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(historyAdapter);
    }
}
