/*
 * A verification-code button that, on each click, runs the listener set from outside and then
 * disables itself for a 60-second countdown, showing the seconds left and going back to 获取验证码 at
 * the end. The enabled state asked for from outside is kept apart from the real one, so a
 * setEnabled call made during the countdown takes effect only when the countdown ends or is
 * cancelled.
 */
package com.sydedex.hgb.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码的倒计时按钮：点击后先执行设置的点击事件，再开始60秒倒计时，
 * 倒计时期间不可点击，结束后恢复为“获取验证码”。
 */
public class TimeButton extends Button implements View.OnClickListener {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    private static final String TEXT_NORMAL = "获取验证码";

    private OnClickListener mOnClickListener;
    private CountDownTimer mTimer;
    /**
     * 外部设置的可用状态；倒计时期间按钮始终不可用，结束后恢复为此状态
     */
    private boolean mWantEnabled = true;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWantEnabled = isEnabled();
        if (TextUtils.isEmpty(getText())) {
            setText(TEXT_NORMAL);
        }
        // setOnClickListener is overridden to only store the outside listener, so the view stays
        // its own listener and the outside one always runs before the countdown starts.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        startTimer();
    }

    @Override
    public void setEnabled(boolean enabled) {
        mWantEnabled = enabled;
        // While a countdown runs the button stays disabled; the stored wish is applied later by
        // onFinish or clearTimer.
        super.setEnabled(enabled && mTimer == null);
    }

    private void startTimer() {
        clearTimer();
        super.setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,990 ms left gives 60,989 / 1000 = 60, and 1,200 ms shows 2 rather
                // than 1.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                mTimer = null;
                setText(TEXT_NORMAL);
                TimeButton.super.setEnabled(mWantEnabled);
            }
        };
        mTimer.start();
    }

    /**
     * 停止倒计时，按钮恢复为外部设置的可用状态（文字不变）
     */
    public void clearTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.setEnabled(mWantEnabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a running countdown so its ticks stop changing a detached view, and puts the
        // label back.
        if (mTimer != null) {
            clearTimer();
            setText(TEXT_NORMAL);
        }
        super.onDetachedFromWindow();
    }
}
