/*
 * Seeds the server with a logged-in user, an evaluated iPhone 13 recycling order and a newer
 * optional release, then starts MainActivity and closes its start-up popups one by one, each
 * revealing the next. dialogWith from RecyclingSteps finds a dialog by its text, while showing
 * finds the activity dialog by class. After the chain the controller is destroyed, ShadowDialog is
 * reset and MainActivity is started again, so the second half checks what the first half stored:
 * the skipped version, the read notice id and the activity already shown that day.
 */
package com.sydedex.hgb.ui.main;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.ui.statement.BackOffice.device;
import static com.sydedex.hgb.ui.statement.BackOffice.user;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.base.core.tools.DeviceUtils;
import com.base.core.tools.SPUtil;
import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.dialog.HomeActivityDialog;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.statement.StatementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The popups a logged-in start shows one after another: a newer version, the current notice, the
 * day's activity, the orders that wait for the user, which lead to the statement tab. The device reports itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends ServerTest {
    /**
     * ShadowDialog keeps every dialog shown so far, dismissed ones included, so isShowing is
     * checked as well to find one still on screen.
     */
    private static boolean showing(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void popupsFollowEachOtherAndThePendingOrderLeadsToTheStatementTab() throws Exception {
        logIn(server, "13800000701");
        evaluateIphone13();
        ordinaryOrder(); // a recycling order waiting to be shipped
        BackOffice.release(server, "1.5.0", "1.0.0"); // a newer release, not forced

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        String id = DeviceUtils.getUniqueId(main);
        // Waiting for equipmentName, not merely for a device record, makes sure the full report
        // has arrived before its userNo is compared.
        waitUntil("the device report", () -> device(server, id) != null && device(server, id).has("equipmentName"));
        assertEquals(user(server, "13800000701", "userNo"), device(server, id).get("userNo").getAsString());
        waitUntil("the update offer", () -> dialogWith("检测到新版本") != null);
        // While the update offer is open the notice must not be, which checks that popups come one
        // at a time.
        assertNull("one popup at a time", dialogWith("服务公告"));
        tap(dialogWith("检测到新版本"), "以后再说");
        // Choosing 以后再说 stores the offered version under IGNORE_VERSION; the second start relies
        // on it to show no update offer.
        assertEquals("1.5.0", SPUtil.get(main, "IGNORE_VERSION", ""));

        waitUntil("the notice", () -> dialogWith("服务公告") != null);
        View notice = dialogWith("服务公告");
        assertTrue(shows(notice, "回收订单发货前请备份并清除手机数据，退出云账号。"));
        assertFalse(showing(HomeActivityDialog.class));
        View screen = main.getWindow().getDecorView();
        // Width and height are compared as one string, so a mismatch reports both sizes at once,
        // e.g. 1080x1920 against 1080x1000.
        assertEquals("the notice fills the screen", screen.getWidth() + "x" + screen.getHeight(),
                notice.getWidth() + "x" + notice.getHeight());
        View iKnow = find(notice, "我知道了");
        int[] at = new int[2];
        // getLocationInWindow fills at with the button's x and y in the window; adding the
        // button's size and comparing with the notice's size checks the button is not cut off.
        iKnow.getLocationInWindow(at);
        assertTrue("我知道了 lies inside the window", at[0] + iKnow.getWidth() <= notice.getWidth()
                && at[1] + iKnow.getHeight() <= notice.getHeight());
        tap(notice, "我知道了");
        // The notice id is stored locally and also sent to the server, which the next assertion
        // checks separately.
        waitUntil("the notice marked as read", () -> "3".equals(SPUtil.get(main, "update_notice_id", "")));
        assertEquals("read on the server", 3, user(server, "13800000701", "ignoredNoticeId"));

        // Closing the notice brings up the activity dialog, and the order notice appears only
        // after that one is closed.
        assertTrue("the day's activity", showing(HomeActivityDialog.class));
        assertNull(dialogWith("订单通知"));
        // At this point the latest dialog is the activity dialog, and its ib_close button
        // dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_close).performClick();
        waitUntil("the order notice", () -> dialogWith("订单通知") != null);
        View orders = dialogWith("订单通知");
        assertTrue(shows(orders, "你有1笔订单等待处理!"));
        tap(orders, "去处理");
        shadowOf(Looper.getMainLooper()).idle();
        StatementFragment statement = only(main.getSupportFragmentManager().getFragments(), StatementFragment.class);
        assertTrue(statement.isVisible());
        // Position 0 of the statement tab is the recycling page, so 去处理 must land there.
        assertEquals("the recycling page", 0, statement.getSelectPosition());

        // Started again the same day: the version is skipped, the notice is read, the activity was shown today.
        controller.pause().stop().destroy();
        // Clearing the recorded dialogs keeps popups from the first start from satisfying the
        // checks on the second.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the order notice", () -> dialogWith("订单通知") != null);
        // After the order notice shows, another 500 ms of looper time gives any delayed popup the
        // chance to appear before asserting that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(dialogWith("检测到新版本"));
        assertNull(dialogWith("服务公告"));
        assertFalse(showing(HomeActivityDialog.class));
        assertFalse(again.isFinishing());
    }
}
