/*
 * Tests the profile screen against the test server in four scenarios, each logging in its own
 * number first. A nickname edit travels from the Mine tab to the profile, then to
 * ModifyNickNameActivity, then to the server, and it must show again on both screens after they
 * resume. An album picture goes through the crop screen, and the server's stored avatar is read as
 * an image to check its size. Nickname validation and a server refusal must keep the edit screen
 * open and the stored nickname unchanged. Logout must clear the stored login and the token and
 * open the login screen.
 */
package com.sydedex.hgb.ui.setting;

import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialog;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.core.tools.SPUtil;
import com.cyrevex.hgb.ServerTest;
import com.example.widgetlib.utils.CropActivity;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.mine.MineFragment1;
import com.sydedex.hgb.ui.statement.BackOffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import bottombarlib.bottombar.BottomBarLayout;

/** The profile screen: avatar and nickname changes (to the server and back), and logout. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends ServerTest {
    /**
     * Reads the text of a TextView by id as a String; the profile's fields are compared this way.
     */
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
        // Drops the starts made while main opened, so the next started activity read is the one
        // from the setup row.
        shadowOf(main).clearNextStartedActivities();

        tap(mine.findViewById(R.id.ll_mine_setup));
        ActivityController<UserInfoActivity> infoController =
                Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        UserInfoActivity info = infoController.get();
        assertEquals("用户0021", text(info, R.id.tv_nickName));
        // The phone row masks the number the same way as the rebind screen: 13800000021 shows as
        // 138****0021.
        assertEquals("138****0021", text(info, R.id.tvChangePhoneArrow));

        tap(info.findViewById(R.id.rl_info_nick));
        Intent toEdit = shadowOf(info).getNextStartedActivity();
        // The current nickname is passed to the editor under NICKNAME and prefills its box.
        assertEquals("用户0021", toEdit.getStringExtra("NICKNAME"));
        ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class, toEdit).setup().get();
        EditText name = edit.findViewById(R.id.et_nickName);
        assertEquals("用户0021", name.getText().toString());
        name.setText("回收达人_01");
        tap(edit.findViewById(com.cyrevex.hgb.R.id.tv_right));
        waitUntil("the nickname saved", edit::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());

        // The profile must show the new name right after resume, with no wait. The Mine tab's copy
        // comes back from the server, so that one is awaited.
        infoController.pause().resume();
        assertEquals("回收达人_01", text(info, R.id.tv_nickName));
        mainController.pause().resume();
        waitUntil("the server's new nickname on the Mine tab", () -> shows(mine, "回收达人_01"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode
    public void albumPhotoIsCroppedSquareAndBecomesTheAvatar() throws Exception {
        logIn(server, "13800000024");
        // The storage permission is granted up front, because this test runs the album flow with
        // no permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.rl_info_head));
        tap(dialog(), "相册");
        Intent album = shadowOf(info).getNextStartedActivity();
        // A 300 by 200 PNG is written to the cache directory and returned as the album's data Uri.
        // Its non-square shape is what makes the crop visible in the result.
        File picture = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropping = shadowOf(info).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropping).setup().get();
        // The crop screen must answer RESULT_OK by itself during setup, with no input. Its result
        // is then fed back to the profile, which uploads the avatar.
        assertEquals("the crop screen's answer", Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(info).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitUntil("the avatar saved", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The server's avatar field holds a URL. Reading it as an image must give 200 by 200, the
        // shorter side of the 300 by 200 picture, so the crop made it square.
        BufferedImage avatar = ImageIO.read(new URL((String) BackOffice.user(server, "13800000024", "avatar")));
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());
    }

    @Test
    public void nicknameRulesAndServerRefusalKeepTheScreenOpen() throws Exception {
        logIn(server, "13800000022");
        // The intent carries the current nickname, so saving that same name just closes the
        // screen.
        Intent intent = new Intent().putExtra("NICKNAME", "用户0022");
        ModifyNickNameActivity unchanged = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
        tap(unchanged.findViewById(com.cyrevex.hgb.R.id.tv_right));
        assertTrue("an unchanged name just closes", unchanged.isFinishing());

        ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.et_nickName);
        View save = edit.findViewById(com.cyrevex.hgb.R.id.tv_right);
        // A name with a disallowed character is rejected as it is typed: a toast appears and the
        // box is emptied, so the next save sees an empty name.
        name.setText("好名字!");
        assertEquals("请输入合规的昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());
        tap(save);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Three plain letters pass the typing check but are refused on save with the same message.
        // The 17-letter name below reaches the server instead.
        name.setText("abc");
        tap(save);
        assertEquals("请输入合规的昵称", ShadowToast.getTextOfLatestToast());

        name.setText("abcdefghijklmnopq"); // 17 characters: the server allows at most 16
        tap(save);
        waitUntil("the server's refusal", () -> "昵称修改失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // After the refusal the screen stays open, and the stored nick keeps the old value.
        assertEquals("用户0022", SPUtil.get(edit, "nick", ""));
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() throws Exception {
        logIn(server, "13800000023");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        shadowOf(info).clearNextStartedActivities();
        // Logout acts at once: the flag, the token, the login start and finishing are all checked
        // with no wait.
        tap(info.findViewById(R.id.btn_loginout));
        assertFalse((Boolean) SPUtil.get(info, "isLogin", true));
        assertNull(UserInfoMessageManager.getInstance().getAuthToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }
}
