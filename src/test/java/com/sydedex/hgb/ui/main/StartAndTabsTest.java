/*
 * Starts the app from SplashActivity and checks when it hands over to MainActivity and which tab
 * fragment is visible after each bottom-bar click. startFromSplash advances the main looper's
 * clock by hand: after 1000 ms nothing has started, after another 500 ms MainActivity has started
 * and the splash is finishing. shownTabs collects the fragments in home_container that are not
 * hidden, which is how both tests tell which tab is selected.
 */
package com.sydedex.hgb.ui.main;

import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.home.HomeFragment;
import com.sydedex.hgb.ui.mine.MineFragment1;
import com.sydedex.hgb.ui.mine.SplashActivity;
import com.sydedex.hgb.ui.statement.StatementFragment;
import com.sydedex.hgb.view.fragment.RecoveryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bottombarlib.bottombar.BottomBarLayout;

@RunWith(RobolectricTestRunner.class)
public class StartAndTabsTest extends ServerTest {
    private MainActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The paused looper runs delayed work only when its clock is advanced; checking at 1000 ms
        // and again at 1500 ms pins the hand-over between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        return main;
    }

    private static List<Fragment> shownTabs(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Several tab fragments can sit in home_container at once; only one that is not hidden
            // counts as shown.
            if (f.getId() == R.id.home_container && !f.isHidden()) shown.add(f);
        }
        return shown;
    }

    @Test
    public void splashHandsOverToMainAfterOneAndAHalfSeconds() {
        MainActivity main = startFromSplash();
        assertFalse(main.isFinishing());
        HomeFragment home = (HomeFragment) shownTabs(main).get(0);
        waitUntil("the server's banners", () -> home.getMBanners().size() == 3);
        // Each banner URL must start with the test server's base URL, and a failure reports the
        // offending URL.
        for (String url : home.getMBanners()) assertTrue(url, url.startsWith(server.baseUrl()));
    }

    @Test
    public void bottomBarSwitchesBetweenTheFourTabs() {
        MainActivity main = startFromSplash();
        BottomBarLayout bar = main.findViewById(R.id.bbl_mian);
        Class<?>[] tabs = {HomeFragment.class, RecoveryFragment.class, StatementFragment.class, MineFragment1.class};
        // The order 1, 2, 3, 0, 2 visits every tab, goes back to home and then returns to tab 2 a
        // second time, so switching back to a visited tab is checked too.
        for (int i : new int[]{1, 2, 3, 0, 2}) {
            bar.getBottomItem(i).performClick();
            // The click's fragment change runs on the main looper; idling applies it before the
            // shown tabs are counted.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> shown = shownTabs(main);
            // Exactly one shown fragment means the previous tab was hidden when the new one
            // appeared.
            assertEquals(1, shown.size());
            assertEquals(tabs[i], shown.get(0).getClass());
        }
    }
}
