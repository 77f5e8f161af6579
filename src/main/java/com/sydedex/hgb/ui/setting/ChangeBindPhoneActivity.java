/*
 * Changes the bound phone number in two phases on one screen. First the stored number is verified:
 * the timer button requests a code for it, and the main button sends that number and the typed
 * code through getPreCheckCode. When showNewPhoneChangeView is then called with a pre-check code,
 * the screen switches to the new-number form. From then on the buttons request a code for the
 * typed number and call submitMobile with that pre-check code. On newPhoneSumbitSuccess the new
 * number is stored and the user is logged out and sent to login. The activity sets result
 * CHANGE_SUCCESS_CODE so the opener can close.
 */
package com.sydedex.hgb.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.core.base.SuperActivity;
import com.base.core.tools.ClickUtil;
import com.base.core.tools.SPUtil;
import com.sydedex.hgb.R;
import com.sydedex.hgb.presenter.ChangeBindPhonePresenter;
import com.sydedex.hgb.presenter.IChangeBindPhonePresenter;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.util.LoginUtil;
import com.sydedex.hgb.util.ToastUtil;
import com.sydedex.hgb.view.DataServer;
import com.sydedex.hgb.view.IChangeBindPhoneView;
import com.sydedex.hgb.widget.TimeButton;

import qiu.niorgai.StatusBarCompat;

public class ChangeBindPhoneActivity extends SuperActivity implements View.OnClickListener, IChangeBindPhoneView {
    /**
     * UserInfoActivity uses this as its request code and finishes itself when that request comes
     * back not cancelled.
     */
    public static final int CHANGE_SUCCESS_CODE = 101;
    private RelativeLayout llNewPhoneNum;
    private TextView tvTips1, tvTips2, tvPhoneNum;
    private EditText etNewPhone, etVerfy;
    private Button btnControl;
    private ImageView ivVerfyClear, ivGoBack, ivNewPhoneClear;
    private TimeButton timeButton;
    private IChangeBindPhonePresenter mPresenter;
    /**
     * False while the old number is being verified and true once showNewPhoneChangeView has run.
     * The timer button and the main button both branch on it to choose the number and the call.
     */
    private boolean isSettingNewMobile = false;
    /**
     * Empty until showNewPhoneChangeView stores the code from phase one; submitMobile sends it
     * back with the new number.
     */
    private String nativePreCheckCode = "";
    /**
     * Read from SPUtil in onCreate and defaulting to "". When it is empty nothing is displayed,
     * but phase one still sends it to the presenter.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changebindphone);
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        mPresenter = new ChangeBindPhonePresenter(this);
        TextView tv_activity_title = findViewById(com.cyrevex.hgb.R.id.tv_activity_title);
        tv_activity_title.setText("修改绑定手机");
        llNewPhoneNum = findViewById(R.id.llNewPhoneNum);
        tvTips1 = findViewById(R.id.tvTipsAuth);
        etNewPhone = findViewById(R.id.etNewPhone);
        etVerfy = findViewById(R.id.etVerfy);
        tvPhoneNum = findViewById(R.id.tvPhoneNum);
        tvTips2 = findViewById(R.id.tvTipsVerfy);
        timeButton = findViewById(R.id.timeButton);
        btnControl = findViewById(R.id.btnControl);
        ivVerfyClear = findViewById(R.id.ivVerfyClear);
        ivNewPhoneClear = findViewById(R.id.ivNewPhoneClear);
        ivGoBack = findViewById(com.cyrevex.hgb.R.id.iv_go_back);
        timeButton.setOnClickListener(this);
        ivGoBack.setOnClickListener(this);
        ivNewPhoneClear.setOnClickListener(this);
        ivVerfyClear.setOnClickListener(this);
        btnControl.setOnClickListener(this);
        // The text watchers must be attached after the views are looked up, because they toggle
        // the clear icons and the two buttons.
        etTextChangeListener();
        mobile = (String) SPUtil.get(this, "mobile", "");
        // tvPhoneNum is set only when a stored number exists; otherwise it keeps its layout text.
        if (!TextUtils.isEmpty(mobile)) {
            tvPhoneNum.setText(DataServer.getSecurityMobile(mobile));
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as fast repeats are dropped, so one tap cannot send two code
        // requests or two submissions.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case com.cyrevex.hgb.R.id.iv_go_back:
                finish();
                break;
            case R.id.timeButton:
                // Phase one asks for a code for the stored number; phase two asks for one for the
                // new number typed by the user.
                if (isSettingNewMobile) {
                    mPresenter.getVerfyCode(etNewPhone.getText().toString().trim());
                } else {
                    mPresenter.getVerfyCode(mobile);
                }
                break;
            case R.id.btnControl:
                if (isSettingNewMobile) {
                    // Phase two submits the new number and its code together with the pre-check
                    // code saved from phase one.
                    mPresenter.submitMobile(etNewPhone.getText().toString().trim(), etVerfy.getText().toString().trim(), nativePreCheckCode);
                } else {
                    //添加原手机校对
                    mPresenter.getPreCheckCode(mobile, etVerfy.getText().toString().trim());
                }
                break;
            case R.id.ivVerfyClear:
                // Disabling here is required because the watcher's empty-text branch only hides
                // the clear icon. If the field jumped from 6 characters to empty, the button would
                // otherwise stay enabled.
                btnControl.setEnabled(false);
                etVerfy.setText("");
                break;
            case R.id.ivNewPhoneClear:
                // The new-number watcher disables only the timer button when the field empties, so
                // the main button is disabled here explicitly.
                btnControl.setEnabled(false);
                etNewPhone.setText("");
                break;
        }
    }

    /**
     * Gates the buttons on input length. The main button is enabled only by a code of exactly 6
     * characters, and the timer button only by a new number of exactly 11 characters.
     */
    private void etTextChangeListener() {
        etVerfy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivVerfyClear.setVisibility(View.VISIBLE);
                    // Five characters disables the button, six enables it, and seven disables it
                    // again. A length of zero falls to the else branch and leaves the enabled
                    // state as it was.
                    if (s.length() == 6)
                        btnControl.setEnabled(true);
                    else
                        btnControl.setEnabled(false);
                } else {
                    ivVerfyClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivNewPhoneClear.setVisibility(View.VISIBLE);
                    // Ten or twelve characters disable the timer button and eleven enables it.
                    // Length is measured on the untrimmed text.
                    if (s.length() == 11)
                        timeButton.setEnabled(true);
                    else
                        timeButton.setEnabled(false);
                } else {
                    ivNewPhoneClear.setVisibility(View.INVISIBLE);
                    timeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void showNewPhoneChangeView(String nativePreCheckCode) {
        isSettingNewMobile = true;
        this.nativePreCheckCode = nativePreCheckCode;
        //重置发送按钮，手机获验证码
        etNewPhone.requestFocus();
        tvPhoneNum.setVisibility(View.GONE);
        // Clearing the code field leaves the main button's state unchanged through the watcher, so
        // it is disabled again further down.
        etVerfy.setText("");
        timeButton.setText("获取验证码");
        // The countdown started for the old number is cleared so a code can be requested for the
        // new number straight away.
        timeButton.clearTimer();

        // Shows the new-number row and relabels the tips and the main button for the submit step.
        llNewPhoneNum.setVisibility(View.VISIBLE);
        tvTips1.setText("绑定新号码");
        tvTips2.setVisibility(View.VISIBLE);
        tvTips2.setText("短信验证码");
        btnControl.setText("提交");
        btnControl.setEnabled(false);

    }

    @Override
    public void newPhoneSumbitSuccess(String newMobile) {
        //提交成功
        SPUtil.put(this, "mobile", newMobile);
        ToastUtil.showToast("新手机号码绑定成功");
        //退出登录
        Log.e(TAG, "退出登录");
        LoginUtil.clearLogin();
        startActivity(new Intent(this, LoginActivity.class));
        // The result 101 is not RESULT_CANCELED (0), so UserInfoActivity's onActivityResult
        // finishes that screen as well.
        setResult(CHANGE_SUCCESS_CODE);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is cleared when the screen is destroyed.
        mPresenter.clear();
    }
}
