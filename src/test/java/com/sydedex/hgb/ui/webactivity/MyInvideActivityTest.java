/*
 * Builds an inviter and two invited friends through the app's own login flow, then opens the
 * campaign web page and calls its bridge to reach MyInvideActivity. friendJoins plants
 * install-channel data naming the inviter before each friend's first login, so that the server
 * records the inviter. One of the two friends is also verified and completes a recycling order,
 * which makes the expected counts 2 registered, 1 verified and 1 traded. The channel data is
 * cleared before the inviter logs in again so that the inviter is not recorded as invited.
 */
package com.sydedex.hgb.ui.webactivity;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.core.tools.SPUtil;
import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.webactivity.jsinterface.HomeActivityJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A campaign page's "my invitations" link: the friends who registered through the user's link. */
@RunWith(RobolectricTestRunner.class)
public class MyInvideActivityTest extends ServerTest {
    /** Logs in on a phone where nobody is logged in. */
    private void freshLogIn(String mobile) {
        // Clearing isLogin makes the app treat the phone as logged out before logIn runs.
        SPUtil.put(RuntimeEnvironment.getApplication(), "isLogin", false);
        logIn(server, mobile);
    }

    /** A friend installs through the user's link (the install channel hands over the inviter) and logs in; one verifies and recycles. */
    private void friendJoins(String inviterNo, String mobile, boolean recycles) {
        // The channel data is a JSON object whose inviteArgs field carries the inviter's user
        // number.
        SPUtil.put(RuntimeEnvironment.getApplication(), "channel_data", "{\"inviteArgs\":\"" + inviterNo + "\"}");
        freshLogIn(mobile);
        // The inviter is read back from the server's user record, so the wait ends only once
        // registration has linked the two users.
        waitUntil("the invitation recorded", () -> inviterNo.equals(BackOffice.user(server, mobile, "inviter")));
        if (recycles) {
            BackOffice.verified(server, mobile);
            evaluateIphone13();
            ordinaryOrder();
        }
    }

    private static String text(MyInvideActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theCampaignPageOpensTheInvitationsOfTheUser() {
        logIn(server, "13800000721");
        // The userNo saved by login is the value friends must name as their inviter.
        String inviter = (String) SPUtil.get(RuntimeEnvironment.getApplication(), "userNo", "");
        friendJoins(inviter, "13800000722", false);
        friendJoins(inviter, "13800000723", true);
        // Cleared so that the inviter's own login carries no invitation.
        SPUtil.put(RuntimeEnvironment.getApplication(), "channel_data", "");
        freshLogIn("13800000721");

        Intent campaign = new Intent().putExtra("ACTIVITY_URL", server.baseUrl() + "h5/invite.html")
                .putExtra("ACTIVITY_TITLE", "邀请好友");
        WebActivitiesActivity page = Robolectric.buildActivity(WebActivitiesActivity.class, campaign).setup().get();
        // The page's "my invitations" button calls the app's bridge.
        ((HomeActivityJsInterface) shadowOf((WebView) page.findViewById(R.id.webView))
                .getJavascriptInterface("getsomething")).postMessage("turnAppRecordDetail");
        // Idling the main looper runs the activity start that the bridge posts.
        shadowOf(Looper.getMainLooper()).idle();
        MyInvideActivity invites = next(page, MyInvideActivity.class);

        waitUntil("the invitations", () -> "2人".equals(text(invites, R.id.tv_registNo)));
        assertEquals("1人", text(invites, R.id.tv_authNo));
        assertEquals("1人", text(invites, R.id.tv_traderNo));
        View list = invites.findViewById(R.id.rcv);
        // The list shows the phones masked, with the middle four digits hidden.
        assertTrue(shows(list, "138****0722") && shows(list, "138****0723"));
        // Each friend gets a stage label: the unverified friend "注册", the one who recycled "信用交易".
        assertTrue(shows(list, "注册") && shows(list, "信用交易"));
    }
}
