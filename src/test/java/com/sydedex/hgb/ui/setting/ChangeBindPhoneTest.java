/*
 * Covers rebinding a phone number through the two-step SMS screen that the profile opens for
 * result. openFromProfile records the started request so that its result can later be fed back to
 * the profile. askCode taps the timer button and waits for the server to record a new code. The
 * main test verifies the old number, moves to the new-number step and binds the new number. It
 * then checks the result code, the logged-out flag, the login start, and that the profile closes
 * on the result. The other two tests cover a wrong code and backing out.
 */
package com.sydedex.hgb.ui.setting;

import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.sydedex.hgb.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Changing the bound phone: an SMS code for the old number, then one for the new; then logged out. */
@RunWith(RobolectricTestRunner.class)
public class ChangeBindPhoneTest extends ServerTest {
    /** The request the profile started the screen with, for handing its result back. */
    private Intent request;

    /** Opens the screen from the profile, as the profile's "绑定手机" row does. */
    private ChangeBindPhoneActivity openFromProfile(UserInfoActivity info) throws InterruptedException {
        tap(info.findViewById(R.id.rl_info_update));
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        // The request code must equal CHANGE_SUCCESS_CODE, the same constant the screen returns as
        // its result code after a successful bind.
        assertEquals(ChangeBindPhoneActivity.CHANGE_SUCCESS_CODE, started.requestCode);
        // Kept in the field because receiveResult needs the exact intent that was started for
        // result.
        request = started.intent;
        return Robolectric.buildActivity(ChangeBindPhoneActivity.class, started.intent).setup().get();
    }

    private void askCode(ChangeBindPhoneActivity change, String mobile) throws InterruptedException {
        // The code already on record is captured first, so that an older code does not end the
        // wait; only a code that is present and differs from it counts.
        String before = server.smsCodeSentTo(mobile);
        tap(change.findViewById(R.id.timeButton));
        waitUntil("the SMS code for " + mobile,
                () -> server.smsCodeSentTo(mobile) != null && !server.smsCodeSentTo(mobile).equals(before));
    }

    @Test
    public void twoSmsStepsBindTheNewNumberAndLogOut() throws Exception {
        logIn(server, "13800000031");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ChangeBindPhoneActivity change = openFromProfile(info);
        // The old number is masked as its first three digits, four asterisks and its last four, so
        // 13800000031 becomes 138****0031.
        assertEquals("138****0031", ((TextView) change.findViewById(R.id.tvPhoneNum)).getText().toString());
        EditText code = change.findViewById(R.id.etVerfy);
        View next = change.findViewById(R.id.btnControl);

        askCode(change, "13800000031");
        code.setText(server.smsCodeSentTo("13800000031"));
        tap(next);
        // Passing step one swaps in the new-number layout, changes the title, empties the code box
        // and disables the next button.
        waitUntil("the new-number step", () -> change.findViewById(R.id.llNewPhoneNum).isShown());
        assertEquals("绑定新号码", ((TextView) change.findViewById(R.id.tvTipsAuth)).getText().toString());
        assertEquals("", code.getText().toString());
        assertFalse(next.isEnabled());

        ((EditText) change.findViewById(R.id.etNewPhone)).setText("13900000031");
        askCode(change, "13900000031");
        code.setText(server.smsCodeSentTo("13900000031"));
        // Clears the pending started activities, so that the one read after the bind is the login
        // screen that the bind started.
        shadowOf(info).clearNextStartedActivities();
        tap(next);
        waitUntil("the new number bound", change::isFinishing);
        assertEquals("新手机号码绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangeBindPhoneActivity.CHANGE_SUCCESS_CODE, shadowOf(change).getResultCode());
        // SPUtil.get falls back to true when isLogin is absent, so reading false means the flag
        // was written as false.
        assertFalse((Boolean) SPUtil.get(change, "isLogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The change screen's result is handed to the profile by hand through receiveResult; on
        // this success result the profile is expected to finish.
        shadowOf(info).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue("the profile closes too", info.isFinishing());

        // The server moved the account: the new number logs in to the same user.
        logIn(server, "13900000031");
        // Logging in with the new number brings back the old account's nickname, which shows that
        // the server moved the user rather than creating a new one.
        assertEquals("用户0031", SPUtil.get(change, "nick", ""));
    }

    @Test
    public void wrongCodeForTheOldNumberStaysOnStepOne() throws Exception {
        logIn(server, "13800000032");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ChangeBindPhoneActivity change = openFromProfile(info);
        askCode(change, "13800000032");
        String sent = server.smsCodeSentTo("13800000032");
        // Builds a wrong code by raising the digit at index 5 by one and wrapping 9 to 0, so a
        // final 7 becomes 8 and a final 9 becomes 0. The guess then differs from the sent code in
        // exactly that digit.
        String wrong = sent.substring(0, 5) + (char) ('0' + (sent.charAt(5) - '0' + 1) % 10);
        ((EditText) change.findViewById(R.id.etVerfy)).setText(wrong);
        tap(change.findViewById(R.id.btnControl));
        waitUntil("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The new-number layout stays hidden and the screen stays open, so a refused code leaves
        // the user on step one.
        assertFalse(change.findViewById(R.id.llNewPhoneNum).isShown());
        assertFalse(change.isFinishing());
    }

    @Test
    public void backingOutLeavesTheProfileOpen() throws Exception {
        logIn(server, "13800000033");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ChangeBindPhoneActivity change = openFromProfile(info);
        // The back arrow's id comes from the other module's R class, not this package's.
        tap(change.findViewById(com.cyrevex.hgb.R.id.iv_go_back));
        assertTrue(change.isFinishing());
        // Backing out leaves the screen's default result code, and with it the profile must stay
        // open.
        shadowOf(info).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertFalse(info.isFinishing());
    }
}
