package com.sydedex.hgb.ui.setting;

import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.core.tools.SPUtil;
import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.mine.MineFragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bottombarlib.bottombar.BottomBarLayout;

/** The profile screen: nickname change (to the server and back), and logout. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends ServerTest {
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newNicknameReachesTheServerAndShowsBack() throws Exception {
        logIn(server, "13800000021");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((BottomBarLayout) main.findViewById(R.id.bbl_mian)).getBottomItem(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = only(main.getSupportFragmentManager().getFragments(), MineFragment1.class).requireView();
        waitUntil("the user's data", () -> shows(mine, "用户0021"));
        shadowOf(main).clearNextStartedActivities();

        tap(mine.findViewById(R.id.ll_mine_setup));
        ActivityController<UserInfoActivity> infoController =
                Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        UserInfoActivity info = infoController.get();
        assertEquals("用户0021", text(info, R.id.tv_nickName));
        assertEquals("138****0021", text(info, R.id.tvChangePhoneArrow));

        tap(info.findViewById(R.id.rl_info_nick));
        Intent toEdit = shadowOf(info).getNextStartedActivity();
        assertEquals("用户0021", toEdit.getStringExtra("NICKNAME"));
        ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class, toEdit).setup().get();
        EditText name = edit.findViewById(R.id.et_nickName);
        assertEquals("用户0021", name.getText().toString());
        name.setText("回收达人_01");
        tap(edit.findViewById(com.cyrevex.hgb.R.id.tv_right));
        waitUntil("the nickname saved", edit::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());

        infoController.pause().resume();
        assertEquals("回收达人_01", text(info, R.id.tv_nickName));
        mainController.pause().resume();
        waitUntil("the server's new nickname on the Mine tab", () -> shows(mine, "回收达人_01"));
    }

    @Test
    public void nicknameRulesAndServerRefusalKeepTheScreenOpen() throws Exception {
        logIn(server, "13800000022");
        Intent intent = new Intent().putExtra("NICKNAME", "用户0022");
        ModifyNickNameActivity unchanged = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
        tap(unchanged.findViewById(com.cyrevex.hgb.R.id.tv_right));
        assertTrue("an unchanged name just closes", unchanged.isFinishing());

        ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.et_nickName);
        View save = edit.findViewById(com.cyrevex.hgb.R.id.tv_right);
        name.setText("好名字!");
        assertEquals("请输入合规的昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());
        tap(save);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        name.setText("abc");
        tap(save);
        assertEquals("请输入合规的昵称", ShadowToast.getTextOfLatestToast());

        name.setText("abcdefghijklmnopq"); // 17 characters: the server allows at most 16
        tap(save);
        waitUntil("the server's refusal", () -> "昵称修改失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("用户0022", SPUtil.get(edit, "nick", ""));
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() throws Exception {
        logIn(server, "13800000023");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        shadowOf(info).clearNextStartedActivities();
        tap(info.findViewById(R.id.btn_loginout));
        assertFalse((Boolean) SPUtil.get(info, "isLogin", true));
        assertNull(UserInfoMessageManager.getInstance().getAuthToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }
}
