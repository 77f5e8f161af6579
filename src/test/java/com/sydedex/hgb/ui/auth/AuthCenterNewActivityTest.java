/*
 * Drives the verification centre through its three steps against the server. The test logs in and
 * opens the screen, then changes the user's identity, basic-info and bank-card records in the back
 * office one at a time. After each change it pauses and resumes the activity so the screen fetches
 * again and relabels the steps. The helpers join the three step labels with slashes and tell
 * whether a loading dialog is still up, which the waits use to know a fetch has landed. A tap on
 * an open step is checked by the intent it starts and by the bundle extras carried over from the
 * earlier step.
 */
package com.sydedex.hgb.ui.auth;

import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.google.gson.JsonObject;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The verification centre: each step's status from guideAuth, and where a tap on an open step leads. */
@RunWith(RobolectricTestRunner.class)
public class AuthCenterNewActivityTest extends ServerTest {

    /**
     * Looks through every dialog shown so far, so a loading dialog that has since closed does not
     * count; it returns true only while one is still showing.
     */
    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) return true;
        }
        return false;
    }

    /** The three steps' labels: ID card, basic info, bank card. */
    private static String steps(AuthCenterNewActivity center) {
        return ((TextView) center.findViewById(R.id.tv_auth_id_card)).getText() + "/"
                + ((TextView) center.findViewById(R.id.tv_auth_info)).getText() + "/"
                + ((TextView) center.findViewById(R.id.tv_auth_bank_card)).getText();
    }

    private static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    @Test
    public void stepStatusesFollowGuideAuthAndOpenStepsLeadOn() throws Exception {
        String mobile = "13800000061";
        logIn(server, mobile);
        // setup() runs create, start and resume, which sets off the screen's own fetch of the step
        // statuses.
        ActivityController<AuthCenterNewActivity> controller = Robolectric.buildActivity(AuthCenterNewActivity.class).setup();
        AuthCenterNewActivity center = controller.get();
        // Waiting for the loading dialog to close keeps the label check from running before the
        // fetch's answer has been applied.
        waitUntil("the steps", () -> !loading());
        assertEquals("去认证/去认证/去认证", steps(center));
        tap(center.findViewById(R.id.tv_auth_info));
        // Nothing verified yet: the ID step comes first, and it needs an outside identity service,
        // which the server stand-in reports as not available.
        waitUntil("the identity service's answer", () -> "实名认证服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));

        BackOffice.user(server, mobile, "identity", json("idName", "张三", "idNumber", "110101199001011234", "gender", "男"));
        // Pausing and resuming makes the screen fetch again, so the back-office change shows up
        // without rebuilding the activity.
        controller.pause().resume();
        waitUntil("the ID step done", () -> !loading() && steps(center).startsWith("已认证/"));
        assertEquals("已认证/去认证/去认证", steps(center));
        // A finished step is disabled, so a tap on it leads nowhere.
        assertFalse(center.findViewById(R.id.tv_auth_id_card).isEnabled());
        // Drops intents started earlier, so the next one read is the one this tap starts.
        shadowOf(center).clearNextStartedActivities();
        tap(center.findViewById(R.id.tv_auth_info));
        Intent toInfo = shadowOf(center).getNextStartedActivity();
        assertEquals(BasicInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // The name found by the ID step rides along in the bundle_data extra.
        assertEquals("张三", toInfo.getBundleExtra("bundle_data").getString("name"));

        BackOffice.user(server, mobile, "baseInfo", json("email", "a@b.cn"));
        controller.pause().resume();
        waitUntil("the info step done", () -> !loading() && steps(center).equals("已认证/已认证/去认证"));
        tap(center.findViewById(R.id.tv_auth_bank_card));
        Intent toCard = shadowOf(center).getNextStartedActivity();
        assertEquals(BankCardBindActivity.class.getName(), toCard.getComponent().getClassName());
        // The ID number from the ID step reaches the bank-card screen under the num key.
        assertEquals("110101199001011234", toCard.getBundleExtra("bundle_data").getString("num"));

        BackOffice.user(server, mobile, "bankCard", json("bankCardNo", "6222020000001234", "bankName", "工商银行"));
        controller.pause().resume();
        waitUntil("all steps done", () -> !loading() && steps(center).equals("已认证/已认证/已认证"));
    }
}
