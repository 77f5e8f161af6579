/*
 * Lets the user pick the province and city of a bank card's issuing branch and submit it for an
 * order. initData reads the order id and card details from the launching Intent and wires the
 * clicks. Tapping llMore either opens the picker at once or first starts InitAreaTask over the
 * shared provinces list; its onLoading and onLoadFinished callbacks show and hide the loading
 * dialog and then open the picker. The picked names fill tvBandCardGroup, and submitting sends
 * that text with the order id, finishing the activity on success.
 */
package com.sydedex.hgb.view.activity;

import addresspickerlibrary.CityPickerDialog;
import addresspickerlibrary.InitAreaTask;
import addresspickerlibrary.address.City;
import addresspickerlibrary.address.County;
import addresspickerlibrary.address.Province;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择并提交银行卡开户行
 */

public class BankCreditActivity extends BaseActivity implements InitAreaTask.onLoadingAddressListener, View.OnClickListener {

    @BindView(com.cyrevex.hgb.R.id.title_view)
    TitleView title_view;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBankCardNumber)
    TextView tvBankCardNumber;
    @BindView(R.id.tvBandCardGroup)
    TextView tvBandCardGroup;

    /**
     * InitAreaTask is built with this same list, and onClick uses its size to decide whether the
     * picker can open without loading first.
     */
    private ArrayList<Province> provinces;
    private InitAreaTask initAreaTask;
    /**
     * Set before the task starts, so repeated taps during or after loading never start it again;
     * if loading leaves provinces empty, later taps on llMore do nothing.
     */
    private boolean areaTaskStarted;
    private String orderId;
    private String bankcardName;
    private String bankcardNumber;


    @Override
    public int initView() {
        return R.layout.activity_bankcard_credit;
    }

    @Override
    public void initData() {
        title_view.setFinishClickListener(this);
        llMore.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        Intent intent = getIntent();
        // Missing extras leave these fields null, and empty values are skipped, so the text views
        // then keep their layout text.
        if (null != intent) {
            orderId = intent.getStringExtra("bank_gredite_oder_id");
            bankcardName = intent.getStringExtra("bankcardName");
            bankcardNumber = intent.getStringExtra("bankcardNumber");

            if (!TextUtils.isEmpty(bankcardName)){
                tvBankName.setText(bankcardName);
            }
            if (!TextUtils.isEmpty(bankcardNumber)){
                tvBankCardNumber.setText(bankcardNumber);
            }

        }
        provinces = new ArrayList<>();
        initAreaTask = new InitAreaTask(this, provinces);
    }


    /**
     * 加载省、市选择器
     */
    private void showAddressDialog() {
        CityPickerDialog dialog = new CityPickerDialog(BankCreditActivity.this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province province, City city, County county) {
                // Province and city names are joined with no separator, e.g. "A" and "B" give
                // "AB"; this text is what btn_submit later sends as bankCardOpen.
                tvBandCardGroup.setText(province.getAreaName() + city.getAreaName());
            }
        }).hideCounties();
        // With counties hidden only province and city are chosen, and back presses or outside
        // touches cannot dismiss the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 提交开户行信息到server
     */
    private void shouldCommitData(String bankCardOpen) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("orderId", orderId);
        queryMap.put("bankCardOpen", bankCardOpen);
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().changeBankCardOpen(queryMap)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    // Only success closes the screen; the error callback just hides the loading
                    // dialog, leaving the user here to try again.
                    hideLoadingDialog();
                    finish();
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                        hideLoadingDialog();
                    }
                }));
    }

    @Override
    public void onLoadFinished() {
        hideLoadingDialog();
        showAddressDialog();
    }

    @Override
    public void onLoading() {
        showLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // When isValidClick() returns true the click is dropped before any handling.
        if (isValidClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.llMore:
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else if (!areaTaskStarted) {
                    areaTaskStarted = true;
                    initAreaTask.setOnLoadingAddressListener(this);
                    initAreaTask.execute(0);
                }
                break;

            case R.id.btn_submit:
                // Submission is refused while the text still contains 请选择; picking a location
                // replaces the whole text with the names.
                if (tvBandCardGroup.getText().toString().contains("请选择")) {
                    showToast("请选择绑定银行卡的开户行");
                } else {
                    shouldCommitData(tvBandCardGroup.getText().toString());
                }
                break;

        }
    }
}
