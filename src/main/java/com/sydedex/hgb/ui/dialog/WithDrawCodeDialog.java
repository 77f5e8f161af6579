/*
 * Confirms a withdrawal with an SMS code. It shows the fee and the amount to be paid out, requests
 * a code for the stored mobile number, and submits the withdrawal once the code view reports that
 * it is complete. A successful code request starts a countdown that disables the request button. A
 * completed code calls withDraw with the fee bean's money, the original amount, the bank card and
 * the entered code. A successful withdrawal closes the dialog and finishes the hosting activity.
 * The network and timer subscriptions are added to mRxManager.
 */
package com.sydedex.hgb.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.base.BaseNormalDialog;
import com.base.core.network.bean.BaseBean;
import com.base.core.tools.SPUtil;
import com.base.core.tools.ToastUtils;
import com.jyn.vcview.VerificationCodeView;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.dialog.bean.FeeBean;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WithDrawCodeDialog extends BaseNormalDialog {
    private static final String TAG = WithDrawCodeDialog.class.getSimpleName();
    /**
     * Convenience constructor that applies the dialogRadios theme.
     */
    public WithDrawCodeDialog(Context context, String originalMoney, FeeBean feeBean, String bankCard) {
        this(context, R.style.dialogRadios,originalMoney,feeBean,bankCard);
    }

    private TextView tv_decuteMoney,tv_money,txt_load_vercode;
    private FeeBean feeBean;
    private ImageView iv_close;
    private String originalMoney;
    private String bankCard;
    private Context context;
    private VerificationCodeView codeView;
    public WithDrawCodeDialog(Context context, int themeResId, String originalMoney, FeeBean feeBean, String bankCard) {
        super(context, themeResId);
        this.feeBean = feeBean;
        this.originalMoney = originalMoney;
        this.bankCard = bankCard;
        this.context = context;
        // init must run before initEvent, because the listeners are attached to views that init
        // looks up. feeBean must be non-null here, since init reads its fee and money at once.
        init();
        initEvent();
    }

    private void init() {
        setContentView(R.layout.dialog_with_draw_code);
        tv_decuteMoney = findViewById(R.id.tv_decuteMoney);
        tv_money = findViewById(R.id.tv_money);
        iv_close = findViewById(R.id.iv_close);
        codeView = findViewById(R.id.codeView);
        txt_load_vercode = findViewById(R.id.txt_load_vercode);
        // The fee is inserted into the tip_deduct_withdraw format string, while tv_money shows the
        // bean's money value.
        String tip = String.format(context.getResources().getString(R.string.tip_deduct_withdraw),String.valueOf(feeBean.getFee()));
        tv_decuteMoney.setText(tip);
        tv_money.setText(String.valueOf(feeBean.getMoney()));
    }

    private void initEvent() {
        iv_close.setOnClickListener(v -> dismiss());
        txt_load_vercode.setOnClickListener(v ->{
            // The mobile number is read from shared preferences under the key mobile, defaulting
            // to an empty string. It is sent along with the fixed action value TI_XIAN.
            String mobile = (String) SPUtil.get(getContext(), "mobile", "");
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("action","TI_XIAN");
                mRxManager.add(RetrofitService.getInstance().createShowApi().getSmsCode(map).compose(Transformer.<BaseBean>io_main()).subscribe(
                    bean -> {
                        ToastUtils.showShortToast(context,"获取验证码成功!");
                        // The countdown starts only after the server accepts the request. On
                        // failure only a toast is shown and the button stays enabled.
                        countTimeDown(120);

                    }, e->{
                        ToastUtils.showShortToast(context,"您的操作频率过快，请稍后再试！");
                    }));
        });
        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                Log.e(TAG, "监听 ： ");
            }

            @Override
            public void onComplete(View view, String content) {
                Log.e(TAG, "结束 ： ");
                // Runs when the code view reports completion. It submits the entered content as
                // the SMS code, and the payout money comes from feeBean rather than from the
                // screen.
                withDraw(String.valueOf(feeBean.getMoney()),originalMoney,bankCard,content);
            }
        });
    }

    /**
     * Emits once a second on the main thread, starting immediately. take(countTime+1) lets the
     * values 0 through countTime through. With 120, the label reads 120, 119 and so on down to 0
     * over about two minutes. Completion then restores the obtain_verti_code text and re-enables
     * the button. An error re-enables the button but leaves the last number on it.
     */
    private void countTimeDown(int countTime){
        mRxManager.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return aLong.intValue();
                    }
                })
                //设置循环次数
                .take(countTime+1)
                .subscribe(new Consumer<Integer>() {
                    @Override public void accept(Integer o) throws Exception {
                        // The label shows the seconds left, countTime minus the tick. Disabling
                        // the button on every tick keeps it locked for the whole countdown.
                        txt_load_vercode.setText(""+(countTime-o));
                        txt_load_vercode.setEnabled(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        txt_load_vercode.setEnabled(true);
                    }
                }, new Action() {
                    @Override public void run() throws Exception {
                        txt_load_vercode.setText(R.string.obtain_verti_code);
                        txt_load_vercode.setEnabled(true);

                    }
                }));
    }

    /**
     * 提现接口
     */
    private void withDraw(String money, String originalMoney, String bankCard, String smsCode) {
        // The loading dialog is closed in both the success and the error callback, and again in
        // onStop if the dialog stops first.
        showLoadingDialog();
        String mobile = (String) SPUtil.get(getContext(), "mobile", "");
        Map<String, Object> map = new HashMap<>();
        map.put("money", money);
        map.put("bankCardNo", bankCard);
        map.put("mobile", mobile);
        map.put("smsCode", smsCode);
        map.put("originalMoney", originalMoney);
        mRxManager.add(RetrofitService.getInstance().createShowApi().withDraw(map).compose(Transformer.<BaseBean>io_main()).subscribe(
                bean -> {
                    closeLoaingDialog();
                    // Only code 200 counts as success. Any other code shows the server's message
                    // and leaves the dialog open.
                    if (bean.getCode() == 200) {
                        ToastUtil.showToast("提现申请成功");
                        dismiss();
                        // The cast requires the dialog's context to be an Activity, which is
                        // finished after the dialog is dismissed.
                        if(context!= null){
                            ((Activity)context).finish();
                        }
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                }, new OnErrorCallBack(){
                    @Override
                    public void error(int code, String msg) {
                        closeLoaingDialog();
                    }
                }));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the loading indicator here keeps it from staying on screen when the dialog stops
        // while a request is still pending.
        closeLoaingDialog();
    }
}
