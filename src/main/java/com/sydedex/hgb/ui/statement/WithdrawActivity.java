/*
 * Withdrawal form. initData reads the WalletInfoBean passed as the walletInfo extra, which sets
 * the balance limit, an input length cap, the bank label and a tip line. On submit, the typed
 * amount must parse, be at least 200 and not exceed that balance. The amount is then sent to
 * calculateFee, and on a good reply a WithDrawCodeDialog opens with the typed text, the fee data
 * and the card number. onDestroy dismisses any open dialog.
 */
package com.sydedex.hgb.ui.statement;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import com.base.core.base.BaseActivity;
import com.base.core.network.OnErrorCallBack;
import com.base.core.tools.ToastUtils;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.dialog.WithDrawCodeDialog;
import com.sydedex.hgb.ui.dialog.bean.FeeBean;
import com.sydedex.hgb.ui.statement.bean.WalletInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 **/

public class WithdrawActivity extends BaseActivity {

    EditText et_withdraw;

    TextView tv_bank;
    TextView tv_tip_withdraw_money_mix;

    TextView tv_tixian;
    private WithDrawCodeDialog withDrawCodeDialog;
    private double maxMoney;
    private WalletInfoBean walletInfo;
    private String bankCardNo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initView();

        initData();
    }

    private void initView() {
        mBaseToolbarTitle.setText("提现");
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        et_withdraw = (EditText) findViewById(R.id.et_withdraw);
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        tv_tip_withdraw_money_mix = (TextView) findViewById(R.id.tv_tip_withdraw_money_mix);

        // Only digits and dots can be typed, so input such as "1.2.3" is still possible and is
        // rejected by the parse below.
        et_withdraw.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

        tv_tixian.setOnClickListener(v -> {
            String money = et_withdraw.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                ToastUtils.showShortToast(WithdrawActivity.this, "请输入提现金额");
                return;
            }

            double doubleM;
            try {
                doubleM = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                ToastUtils.showShortToast(WithdrawActivity.this, "请输入正确金额");
                return;
            }

            // Minimum withdrawal is 200: 199.99 is refused and 200 passes.
            if(doubleM<200){
                ToastUtils.showShortToast(WithdrawActivity.this, "满200方可提现");
                return;
            }

            // maxMoney comes from initData. If the extra was missing it stays 0.0, so every amount
            // of 200 or more is refused here.
            if (doubleM > maxMoney) {
                ToastUtils.showShortToast(WithdrawActivity.this, "余额不足");
                return;//输入金额 大于余额
            }

            Map<String, Object> params = new HashMap<>();
            // The server gets the parsed double, while the dialog gets the original trimmed text
            // in money.
            params.put("money", doubleM);
            mRxManager.add(
                    RetrofitService.getInstance().createShowApi().calculateFee(params).compose(Transformer.io_main())
                            .subscribe(resp -> {
                                // If the code is not 200 or the data is null, nothing is shown,
                                // and the empty error callback adds no message either.
                                if (resp.getCode() == 200 && resp.getData() != null) {
                                    FeeBean data = resp.getData();

                                    withDrawCodeDialog = new WithDrawCodeDialog(WithdrawActivity.this, money, data,bankCardNo);
                                    withDrawCodeDialog.show();
                                }

                            }, new OnErrorCallBack() {
                                @Override
                                public void error(int code, String message) {

                                }
                            })
            );

        });

    }

    private void initData() {
        try {
            Intent intent = getIntent();
            walletInfo = intent.getParcelableExtra("walletInfo");

            maxMoney = walletInfo.getCurrentMoney().doubleValue();
            // The cap is the character count of the balance as a double string: 350.5 gives
            // "350.5", so 5 characters, and 1000 gives "1000.0", so 6.
            int length = String.valueOf(maxMoney).length();
            et_withdraw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});

            WalletInfoBean.UserBankCardBean userBankCard = walletInfo.getUserBankCard();

            String bankName = userBankCard.getBankName();
            bankCardNo = userBankCard.getBankCardNo();
            int size = bankCardNo.length();
            // Keeps the last four characters, so "12345678" gives "5678" and the label reads
            // bankName(5678).
            String sub = bankCardNo.substring(size - 4);
            String bankNo = bankName + "(" + sub + ")";
            tv_bank.setText(bankNo);//设置银行卡号


            // The tip string resource is formatted with the balance object from walletInfo.
            String tip = String.format(getResources().getString(R.string.tip_withdraw_money_mix), walletInfo.getCurrentMoney());
            tv_tip_withdraw_money_mix.setText(tip);

        } catch (NullPointerException e) {
            // A missing extra or a null bank card stops the setup at that step. Steps already done
            // stay in effect, and the remaining views keep their layout defaults.
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity's window.
        if (withDrawCodeDialog != null) {
            withDrawCodeDialog.dismiss();
            withDrawCodeDialog = null;
        }
    }
}
