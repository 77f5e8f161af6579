/*
 * Drives the home tab of a freshly built MainActivity against the test server, first as a guest
 * and then after logIn, and checks which screen a tap starts. openHome builds the activity, takes
 * its single HomeFragment, waits for the three banners and clears the started-activity queue, so a
 * later getNextStartedActivity returns only what a tap starts. runStartedServices stands in for
 * the system by running queued UserInfoIntentService intents, which the logged-in banner test
 * needs before the user's auth info appears. The hot-goods test switches the tab strip and reads
 * the HotGoodsFragment at index 1.
 */
package com.sydedex.hgb.ui.home;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.base.core.tools.SPUtil;
import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.service.UserInfoIntentService;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.store.GoodDetialActivity;
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab's banner (campaign pages for a logged-in user) and its hot goods by device type. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerAndHotGoodsTest extends ServerTest {
    /**
     * Set on each openHome call; the assertions read started activities from this field, so it
     * must be the activity whose fragment was just tapped.
     */
    private MainActivity main;

    private HomeFragment openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = only(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        // Three is the banner count StartAndTabsTest also expects from the server; the taps below
        // assume the banners have loaded.
        waitUntil("the banners", () -> home.getMBanners().size() == 3);
        // Start-up may already have launched activities, and clearing them means the next
        // getNextStartedActivity is the one a tap starts.
        shadowOf(main).clearNextStartedActivities();
        return home;
    }

    /** The system runs the background work the app asked for (loading the user's data on start). */
    private static void runStartedServices() {
        Intent service;
        // Each getNextStartedService call takes one queued intent and returns null once the queue
        // is empty, so the loop drains every service started so far; intents for other classes are
        // dropped unhandled.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (UserInfoIntentService.class.getName().equals(service.getComponent().getClassName())) {
                // Builds the IntentService for that intent and calls handleIntent directly, so its
                // work runs synchronously on the test thread.
                Robolectric.buildIntentService(UserInfoIntentService.class, service).create().handleIntent();
            }
        }
    }

    /** Taps the banner page on show (the first banner, 天天拆红包, until it turns). */
    private static void tapBanner(HomeFragment home) {
        // The first child of banner_home is cast to ViewPager, so a different layout inside the
        // banner widget makes this cast fail.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) home.requireView().findViewById(R.id.banner_home)).getChildAt(0);
        View shown = null;
        // The page whose left edge equals the pager's scroll offset is the one in view: with a
        // page width of 1080, scrollX 0 picks the page at left 0 and scrollX 1080 the next one; if
        // several match, the last wins.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) shown = pages.getChildAt(i);
        }
        assertNotNull("no banner page on show", shown);
        click(shown);
    }

    @Test
    public void bannerOpensItsPageForALoggedInUserAndLoginOtherwise() {
        HomeFragment guest = openHome();
        tapBanner(guest);
        // As a guest the banner tap leads to LoginActivity rather than the campaign page.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(server, "13800000711");
        HomeFragment home = openHome();
        // Runs the queued user-data service and waits for its result, because the logged-in tap
        // below is checked only after that data exists.
        runStartedServices();
        waitUntil("the user's data", () -> UserInfoMessageManager.getInstance().getUserAuthInfo() != null);
        tapBanner(home);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivitiesActivity.class.getName(), open.getComponent().getClassName());
        // The expected URL adds the stored userNo and token (empty strings if absent) to the
        // server's page path, so it matches whatever logIn saved.
        String url = server.baseUrl() + "h5/redpacket.html?userNo=" + SPUtil.get(main, "userNo", "")
                + "&token=" + SPUtil.get(main, "token", "");
        assertEquals(url, open.getStringExtra("ACTIVITY_URL"));

        // Starting the page from the captured intent checks that the WebView loads that same URL
        // and that the banner title shows.
        WebActivitiesActivity page = Robolectric.buildActivity(WebActivitiesActivity.class, open).setup().get();
        assertTrue(shows(page.getWindow().getDecorView(), "天天拆红包"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void hotGoodsOfATypeOpenTheProductPage() {
        HomeFragment home = openHome();
        View root = home.requireView();
        waitUntil("hot phones", () -> shows(root, "Apple iPhone 13"));
        // Selects the tab labelled 平板, whose page is the fragment at index 1 of getMFramgents.
        tap(root.findViewById(R.id.tb_hot), "平板");
        View tablets = ((HotGoodsFragment) home.getMFramgents().get(1)).requireView();
        waitUntil("hot tablets", () -> shows(tablets, "华为 MatePad 11"));
        assertTrue(shows(tablets, "Apple iPad 第九代"));
        // A null find shows the phone from the first tab is not in the tablet list.
        assertNull("tablets only", find(tablets, "Apple iPhone 13"));

        tap(tablets, "Apple iPad 第九代");
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetialActivity.class.getName(), product.getComponent().getClassName());
        // The default -1 makes a missing goodId extra fail this check instead of passing by
        // chance.
        assertEquals(2001, product.getIntExtra("goodId", -1));
        // Runs what the tap queued on the main looper so it finishes inside the test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
