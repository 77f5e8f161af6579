/*
 * Opens the fourth bottom-bar tab of MainActivity, with and without a logged-in user, and checks
 * the figures it shows and the activity each tapped row starts. openMineTab clicks item 3, idles
 * the looper so the fragment change is applied, and returns the single MineFragment1's view.
 * started pops the next started activity, so each route check expects the one activity its own tap
 * started after the queue was cleared. The logged-out test expects a toast and no started
 * activity.
 */
package com.sydedex.hgb.ui.mine;

import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.core.tools.SPUtil;
import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.auth.AuthCenterNewActivity;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.mine.bean.UserDataBean;
import com.sydedex.hgb.ui.mine.wallet.MyWalletActivity;
import com.sydedex.hgb.ui.order.OrderListActivity;
import com.sydedex.hgb.ui.setting.UserInfoActivity;
import com.sydedex.hgb.web.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;

import bottombarlib.bottombar.BottomBarLayout;

/** Tab 3: the logged-in user's data from the server, and where its shortcuts lead. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends ServerTest {
    private static View openMineTab(MainActivity main) {
        BottomBarLayout bar = main.findViewById(R.id.bbl_mian);
        bar.getBottomItem(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return only(main.getSupportFragmentManager().getFragments(), MineFragment1.class).requireView();
    }

    private static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersDataAndShortcutsOpenTheirScreens() throws Exception {
        logIn(server, "13800000011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = openMineTab(main);
        // The nickname shows only once the server's user data has reached the tab.
        waitUntil("the user's data", () -> shows(mine, "用户0011"));
        assertEquals("1", text(mine, R.id.tv_coupon)); // the new-user coupon
        assertEquals("0", text(mine, R.id.tv_spread_red));
        assertEquals("0", text(mine, R.id.tv_collect));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_pay_count).getVisibility());
        // Clears activities started during start-up so that started returns only what each tap
        // starts.
        shadowOf(main).clearNextStartedActivities();

        tap(mine.findViewById(R.id.ll_mine_setup));
        Intent profile = started(main);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the user's data as a parcelable extra, whose nickname must
        // match the one on the tab.
        assertEquals("用户0011", ((UserDataBean) profile.getParcelableExtra("userDataBean")).getNickname());

        // Each pair is a row id and the activity its tap must start; route[0] is unboxed from
        // Integer for findViewById.
        Object[][] routes = {
                {R.id.ll_mine_spread, MyWalletActivity.class},
                {R.id.ll_mine_collection, CollectGoodActivity.class},
                {R.id.rl_mine_sale, AfterSaleActivity.class},
                {R.id.rl_mine_auth, AuthCenterNewActivity.class},
                {R.id.rl_mine_feedback, SuggestionActivity.class}};
        // Each tap's activity is popped right after it, so a wrong or missing start fails on that
        // row.
        for (Object[] route : routes) {
            tap(mine.findViewById((Integer) route[0]));
            assertEquals(((Class<?>) route[1]).getName(), started(main).getComponent().getClassName());
        }
        // A row's position in this array is the selectIndex expected, 0 for tv_all_order up to 3
        // for rl_mine_received.
        int[] orderRows = {R.id.tv_all_order, R.id.rl_mine_pay, R.id.rl_mine_send, R.id.rl_mine_received};
        for (int i = 0; i < orderRows.length; i++) {
            tap(mine.findViewById(orderRows[i]));
            Intent orders = started(main);
            assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(i, orders.getIntExtra("selectIndex", -1));
        }

        // Waits until h5_home_path is stored before tapping the service row, whose URL is then
        // checked against the server's H5 path.
        waitUntil("the H5 home path", () -> !((String) SPUtil.get(main, "h5_home_path", "")).isEmpty());
        tap(mine.findViewById(R.id.rl_mine_service));
        Intent service = started(main);
        assertEquals(WebPageActivity.class.getName(), service.getComponent().getClassName());
        String url = service.getStringExtra("url");
        String prefix = server.baseUrl() + "h5/customer_service.html?customer=";
        assertTrue(url, url.startsWith(prefix));
        // The part after customer= is URL-encoded; decoding it as UTF-8 lets the test look for the
        // quoted name and phone fields as plain text.
        String customer = URLDecoder.decode(url.substring(prefix.length()), "UTF-8");
        assertTrue(customer, customer.contains("\"名称\":\"用户0011\"") && customer.contains("\"手机\":\"13800000011\""));

        tap(mine.findViewById(R.id.ll_mine_coupon));
        // The coupon row opens a dialog rather than an activity, and its rcv list must hold
        // exactly one row.
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.rcv);
        waitUntil("the user's coupon listed", () -> coupons.isShown() && coupons.getChildCount() == 1);
    }

    @Test
    public void loggedOutTabAsksToLogInInsteadOfOpeningScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = openMineTab(main);
        // The order header reads 请登录 when no user is logged in.
        assertEquals("请登录", text(mine, R.id.tv_order_name));
        shadowOf(main).clearNextStartedActivities();
        tap(mine.findViewById(R.id.ll_mine_spread));
        // Logged out, the shortcut only shows the login toast, and a null from started confirms
        // nothing was launched.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
    }
}
