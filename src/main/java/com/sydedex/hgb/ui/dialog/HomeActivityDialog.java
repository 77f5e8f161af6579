/*
 * Shows a full-screen promotional dialog whose animated background image opens a campaign page
 * when tapped. The tap checks the stored auth token. Without one, it sends the user to login. With
 * one, it builds a web address from the cached banner, the user number and the token, and opens it
 * in a web activity. The animation is started during setup and stopped in onStop.
 */
package com.sydedex.hgb.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.base.core.dialog.FullScreenDialog;
import com.base.core.tools.ClickUtil;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.Singleton;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.ui.bean.UserAuthInfo;
import com.sydedex.hgb.ui.home.bean.BannerBean;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity;
import com.sydedex.hgb.util.ToastUtil;

public class HomeActivityDialog extends FullScreenDialog {
    private ImageButton ib_close;
    private ImageView iv_bg;
    private AnimationDrawable animationDrawable;
    public HomeActivityDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_home_activity);
        iv_bg = findViewById(R.id.iv_bg);
        ib_close = findViewById(R.id.ib_close);
        // The cast requires the layout to give iv_bg an AnimationDrawable background. Starting it
        // here means the frames play as soon as the dialog is built.
        animationDrawable = (AnimationDrawable) (iv_bg.getBackground());
        animationDrawable.start();
        ib_close.setOnClickListener(v -> dismiss());
        iv_bg.setOnClickListener(v -> {
            // A tap is ignored when ClickUtil reports it as a fast repeat for this view id, so a
            // quick second tap does not open a second screen.
            if (!ClickUtil.isFastDoubleClick(v.getId())) {
                UserAuthInfo userAuthInfo = UserInfoMessageManager.getInstance().getUserAuthInfo();
                String authToken = UserInfoMessageManager.getInstance().getAuthToken();
                // A null or empty token counts as logged out. The GO_HOME_ACTIVITY extra set to
                // true tells the login screen it was opened from this dialog.
                if (TextUtils.isEmpty(authToken)) {
                    ToastUtil.showToast(context.getString(R.string.goLogin));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("GO_HOME_ACTIVITY", true);
                    context.startActivity(intent);
                    dismiss();
                } else {
                    Intent intent = new Intent(context, WebActivitiesActivity.class);

                    String userNo = userAuthInfo.getUserNo();
                    String token = UserInfoMessageManager.getInstance().getAuthToken();
                    StringBuilder url = new StringBuilder();
                    BannerBean redPackerBanner = Singleton.getInstance().getRedPackerBanner();

                    if (redPackerBanner != null) {
                        String adUrl = redPackerBanner.getLink();
                        String adTitle = redPackerBanner.getTitle();
                        // For example, a banner link L with user number U and token T gives the
                        // address L?userNo=U&token=T, which is passed along with the banner title.
                        intent.putExtra("ACTIVITY_URL", url.append(adUrl).append("?userNo=").append(userNo).append("&token=").append(token).toString());
                        intent.putExtra("ACTIVITY_TITLE", adTitle);
                        context.startActivity(intent);
                    }
                    // The dialog is dismissed even when no banner is cached, in which case nothing
                    // is opened.
                    dismiss();
                }
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops the frame loop so the animation does not keep running after the dialog leaves the
        // screen.
        if(animationDrawable != null){
            if(animationDrawable.isRunning()){
                animationDrawable.stop();
            }
        }
    }
}
