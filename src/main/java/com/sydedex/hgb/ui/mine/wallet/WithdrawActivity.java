/*
 * Reads the wallet passed in the launching intent, shows the linked bank card and balance, and
 * checks a typed withdrawal amount before asking the server for the fee. initData must run first
 * because it sets maxMoney and bankCardNo, which the submit handler relies on. An amount from 200
 * up to the balance triggers calculateFee, and a successful reply opens WithDrawCodeDialog with
 * the typed text, the fee data and the card number. The dialog is kept in a field so onDestroy can
 * dismiss it.
 */
package com.sydedex.hgb.ui.mine.wallet;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.dialog.WithDrawCodeDialog;
import com.sydedex.hgb.ui.dialog.bean.FeeBean;
import com.sydedex.hgb.ui.statement.bean.WalletInfoBean;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现界面
 */
public class WithdrawActivity extends BaseActivity {

    @BindView(com.cyrevex.hgb.R.id.title_view)
    TitleView title_view;

    @BindView(R.id.tv_bank)
    TextView tv_bank;

    @BindView(R.id.et_withdraw)
    EditText et_withdraw;

    @BindView(R.id.tv_tip_withdraw_money_mix)
    TextView tv_tip_withdraw_money_mix;

    private WalletInfoBean walletInfo;

    private WithDrawCodeDialog withDrawCodeDialog;
    /*钱包的最大提现金额*/
    private double maxMoney = 0;

    /**
     * Full card number, shown masked on screen but passed whole to the dialog.
     */
    private String bankCardNo;

    @Override
    public int initView() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initData() {
        title_view.setFinishClickListener(this);
        walletInfo = (WalletInfoBean) getIntent().getParcelableExtra("walletInfo");
        // A missing extra closes the screen before any view is filled, so the code below can
        // assume walletInfo is non-null.
        if (walletInfo == null) {
            showToast("数据异常，请重试");
            finish();
            return;
        }
        maxMoney = walletInfo.getCurrentMoney().doubleValue();
        // Caps the length at the integer digits of the balance plus 3, room for a point and two
        // decimals; e.g. balance 1234.56 gives "1234", so at most 7 characters. This limits
        // characters, not value.
        et_withdraw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf((long) maxMoney).length() + 3)});
        WalletInfoBean.UserBankCardBean userBankCard = walletInfo.getUserBankCard();

        String bankName = userBankCard.getBankName();
        bankCardNo = userBankCard.getBankCardNo();

        // Shows the bank name with the last four digits, e.g. "Bank(5678)"; substring throws if
        // the number has fewer than four characters.
        String bankInfo = bankName + "(" + bankCardNo.substring(bankCardNo.length() - 4) + ")";
        tv_bank.setText(bankInfo);
        tv_tip_withdraw_money_mix.setText(String.format(getResources().getString(R.string.tip_withdraw_money_mix), walletInfo.getCurrentMoney()));
    }

    @OnClick({R.id.btn_submit})
    protected void onClickListener(View view) {
        if (isValidClick()) return;
        switch (view.getId()) {
            case R.id.btn_submit:
                String moneyText = et_withdraw.getText().toString().trim();
                // Empty input gets the same message as an amount below the minimum.
                if (TextUtils.isEmpty(moneyText)) {
                    showToast("提现金额应要大于200元");
                    return;
                }
                double parseDouble;
                try {
                    parseDouble = Double.parseDouble(moneyText);
                } catch (NumberFormatException e) {
                    showToast("请输入正确金额");
                    return;
                }
                // The check is strictly less-than, so exactly 200 is accepted.
                if (parseDouble < 200) {
                    showToast("提现金额应要大于200元");
                    return;
                }
                // E.g. with a balance of 500, an input of 500.01 is rejected here.
                if (parseDouble > maxMoney) {
                    showToast("余额不足");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // The server receives the parsed double, while the dialog later receives the
                // original text moneyText.
                map.put("money", parseDouble);
                showLoadingDialog();
                addDispose(RetrofitService.getInstance()
                        .createShowApi()
                        .calculateFee(map)
                        .compose(Transformer.io_main())
                        .subscribe(bean -> {
                            hideLoadingDialog();
                            // Only code 200 with non-null data opens the dialog; any other reply
                            // shows the server's message.
                            if (bean.getCode() == 200 && bean.getData() != null) {
                                FeeBean data = bean.getData();
                                withDrawCodeDialog = new WithDrawCodeDialog(this, moneyText, data, bankCardNo);
                                withDrawCodeDialog.show();
                            } else {
                                showToast(bean.getMsg());
                            }
                        }, new OnErrorCallBack() {
                            @Override
                            public void error(int code, String msg) {
                                // The error path only hides the loading dialog and shows no
                                // message here.
                                hideLoadingDialog();
                            }
                        }));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (withDrawCodeDialog != null) {
            withDrawCodeDialog.dismiss();
            withDrawCodeDialog = null;
        }
    }
}
