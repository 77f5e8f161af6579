/*
 * Shows the information review screen reached after a successful bank card submission, and decides
 * where its button, hidden back arrow and system back lead. It registers with EventBus in onStart
 * and receives a sticky EventJumpClassify whose status changes the button text; a status of 1
 * sends the user on to ClassifyActivity, and anything else closes the screen. onDestroy removes
 * all sticky events and unregisters.
 */
package com.sydedex.hgb.ui.base_ident;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.base.SuperActivity;
import com.sydedex.hgb.R;
import com.sydedex.hgb.event.EventJumpClassify;
import com.sydedex.hgb.ui.classify.ClassifyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public class InfoCheckingActivity extends SuperActivity {
    private ImageView iv_go_back;
    private TextView tv_activity_title;
    private Button btn_next;
    //该值为1  跳转立即分类页面  否则 直接关闭当前界面
    private int jumpStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_checking);
        StatusBarCompat.translucentStatusBar(this, true);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, and EventBus throws if a
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        btn_next = findViewById(com.cyrevex.hgb.R.id.btn_next);
        tv_activity_title = findViewById(com.cyrevex.hgb.R.id.tv_activity_title);
        iv_go_back = findViewById(com.cyrevex.hgb.R.id.iv_go_back);
        // The back arrow is hidden, so its listener below has no effect while it stays GONE;
        // system back is handled by onBackPressed.
        iv_go_back.setVisibility(View.GONE);
        tv_activity_title.setText("信息审核");
        btn_next.setOnClickListener(v -> {
            if (jumpStatus == 1) {
                jumpClassify();
            } else {
                finish();
            }
        });
        //点击返回按钮
        iv_go_back.setOnClickListener(v -> {
            if (jumpStatus == 1) {
                jumpClassify();
            } else {
                finish();
            }
        });
    }

    /**
     * 接收数据
     *
     * @param eventJumpClassify eventJumpClassify
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void registStatus(EventJumpClassify eventJumpClassify) {
        // Because the subscription is sticky, an event posted before this screen registered is
        // still delivered on registration; without any event jumpStatus stays 0, so every exit
        // just finishes.
        jumpStatus = eventJumpClassify.getJumpStatus();
        if (jumpStatus == 1) {
            btn_next.setText(R.string.immediately);
        } else {
            btn_next.setText(R.string.finish);
        }
        Log.e(TAG, "获取到的值得-> " + jumpStatus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes every sticky event on the default bus, not only EventJumpClassify.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    private void jumpClassify() {
        // The activity finishes first, so ClassifyActivity opens in its place and back from there
        // does not return to this screen.
        finish();
        ClassifyActivity.Companion.openActivity(this, 0);
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        if (jumpStatus == 1) {
            jumpClassify();
        } else {
            finish();
        }
    }
}
