/*
 * Checks the screen that lists the logged-in user's published goods. Goods are first published
 * through the app's own API call, and then the activity is built. After that, the tests wait on
 * the adapter count of its RecyclerView. One test publishes eleven goods and scrolls to reach a
 * second page. The other takes the only good down through the API, then calls the screen's refresh
 * handler directly and expects an empty list.
 */
package com.sydedex.hgb.ui.mine;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevex.hgb.ServerTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** 我的发布: the user's second-hand goods on sale, one row each with its title, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class MyTaoGoodActivityTest extends ServerTest {
    @Test
    public void listsThePublishedGoodsPageByPage() {
        logIn(server, "13800000611");
        // Eleven goods fill the first page of ten and leave one over, so the second page must hold
        // exactly one and the final count is 11.
        for (int i = 1; i <= 11; i++) { // more than the first page of 10
            Map<String, Object> good = new HashMap<>();   // as the publish screen sends it
            good.put("productTitle", "九成新 iPhone 12 #" + i);
            good.put("currentPrice", 2000);
            good.put("imageUrl", "[\"" + server.baseUrl() + "img/good-1001.png\"]");
            // blockingFirst waits for the answer on this thread, so every good is on the server
            // before the screen is built; any code other than 200 fails the test at once.
            assertEquals(200, RetrofitService.getInstance().createShowApi().publishTaoGood(good).blockingFirst().getCode());
        }
        RecyclerView list = Robolectric.buildActivity(MyTaoGoodActivity.class).setup().get().findViewById(R.id.rv_published_good);
        // Accepting either #1 or #11 keeps the check free of the server's sort order, while
        // exactly 10 rows pins the page size.
        waitUntil("the goods", () -> list.getAdapter().getItemCount() == 10 && (shows(list, "九成新 iPhone 12 #1")
                || shows(list, "九成新 iPhone 12 #11")));
        // Scrolling a distance far larger than ten rows reaches the bottom of the list, and the
        // wait below then expects the eleventh good to have been added.
        list.scrollBy(0, 100_000);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void refreshAfterTheLastGoodWasTakenDownEmptiesTheList() {
        logIn(server, "13800000612");
        Map<String, Object> good = new HashMap<>();
        good.put("productTitle", "九成新 iPhone 12");
        good.put("currentPrice", 2000);
        good.put("imageUrl", "[\"" + server.baseUrl() + "img/good-1001.png\"]");
        assertEquals(200, RetrofitService.getInstance().createShowApi().publishTaoGood(good).blockingFirst().getCode());
        MyTaoGoodActivity screen = Robolectric.buildActivity(MyTaoGoodActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_published_good);
        waitUntil("the good", () -> list.getAdapter().getItemCount() == 1);

        // Taken off the shelf from its detail screen, as that screen sends it.
        Map<String, Object> down = new HashMap<>();
        // The id comes from the list the screen itself loaded, so the take-down targets exactly
        // the row shown.
        down.put("secondProductId", screen.getTaoGoodList().get(0).getSecondProductId());
        down.put("status", 2);
        // getData must be true, so the take-down has succeeded before the refresh runs.
        assertTrue(RetrofitService.getInstance().createShowApi().upOrDownTaoGood(down).blockingFirst().getData());
        // Calling onRefresh with the screen's own refresh layout reloads without a pull gesture,
        // and the count then has to fall from 1 to 0.
        screen.onRefresh((SmartRefreshLayout) screen.findViewById(R.id.srl_published_good));
        waitUntil("the empty list", () -> list.getAdapter().getItemCount() == 0);
    }
}
