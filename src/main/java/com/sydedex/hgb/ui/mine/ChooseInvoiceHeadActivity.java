package com.sydedex.hgb.ui.mine;

import android.content.Intent;

import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.event.CompInvoiceHeadPickEvent;
import com.sydedex.hgb.event.PersionInvoiceHeadPickEvent;
import com.sydedex.hgb.view.TitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择发票抬头: personal or company. Each opens InvoiceHeadListActivity of that kind, which posts
 * the picked head; "isFromOrder" is passed on. Once a head is picked this screen closes.
 */
public class ChooseInvoiceHeadActivity extends BaseActivity {

    private boolean isFromOrder;

    @Override
    public int initView() {
        return R.layout.activity_choose_invoice_head;
    }

    @Override
    public void initData() {
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitleText("选择发票抬头");
        titleView.setFinishClickListener(this);
        findViewById(R.id.rl_persion_invoice_head).setOnClickListener(v -> openHeadList("个人"));
        findViewById(R.id.rl_comp_invoice_head).setOnClickListener(v -> openHeadList("企业"));
    }

    @Override
    public boolean initEventBus() {
        return true;
    }

    /**
     * @param type "个人" lists personal heads; any other value company heads
     */
    private void openHeadList(String type) {
        if (isValidClick()) {
            return;
        }
        Intent intent = new Intent(this, InvoiceHeadListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isFromOrder", isFromOrder);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersionInvoiceHeadPickEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompInvoiceHeadPickEvent event) {
        finish();
    }
}
