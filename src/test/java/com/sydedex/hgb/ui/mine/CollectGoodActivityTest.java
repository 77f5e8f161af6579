/*
 * Follows one good through the collection screen: the list starts empty, the good is collected
 * from a separately built GoodDetialActivity, and the still-open CollectGoodActivity is paused,
 * stopped, restarted, started and resumed so that it shows the change. A row then opens the detail
 * screen with the good's id, and cancelling the collection empties the list; a freshly built
 * screen confirms the server holds none either.
 */
package com.sydedex.hgb.ui.mine;

import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.store.GoodDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My collection: goods collected on their detail page, opened and uncollected from the list. */
@RunWith(RobolectricTestRunner.class)
public class CollectGoodActivityTest extends ServerTest {
    @Test
    public void collectedGoodIsListedOpensAndCanBeUncollected() throws Exception {
        logIn(server, "13800000081");
        ActivityController<CollectGoodActivity> controller = Robolectric.buildActivity(CollectGoodActivity.class).setup();
        CollectGoodActivity collect = controller.get();
        View empty = collect.findViewById(R.id.tv_collect_empty);
        // isShown is true only when the view and all its ancestors are visible, so the empty state
        // must really be on screen.
        waitUntil("the empty collection", empty::isShown);

        GoodDetialActivity detail = Robolectric.buildActivity(GoodDetialActivity.class,
                new Intent().putExtra("goodId", 1001)).setup().get();
        tap(detail.findViewById(R.id.ll_collect));
        waitUntil("the good collected", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        // Cycling the existing screen instead of building a new one checks that it shows the
        // collected good on coming back to the front.
        controller.pause().stop().restart().start().resume();
        RecyclerView list = collect.findViewById(R.id.rv_collect);
        waitUntil("the collected good", () -> list.getChildCount() == 1 && shows(list, "Apple iPhone 13"));
        assertTrue(!empty.isShown());
        // Clears earlier starts so the next getNextStartedActivity is the one the row tap starts.
        shadowOf(collect).clearNextStartedActivities();
        tap(list.getChildAt(0));
        Intent toDetail = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodDetialActivity.class.getName(), toDetail.getComponent().getClassName());
        // 1001 is the goodId the detail screen was opened with, so the row must pass on that same
        // good.
        assertEquals(1001, toDetail.getIntExtra("goodId", -1));

        tap(list.getChildAt(0).findViewById(R.id.tv_cancel_collect));
        waitUntil("the row removed and the empty state", () -> list.getChildCount() == 0 && empty.isShown());
        CollectGoodActivity reopened = Robolectric.buildActivity(CollectGoodActivity.class).setup().get();
        // A new screen loads from the server, so its empty state shows the removal was not only
        // local.
        waitUntil("the server's empty collection", () -> reopened.findViewById(R.id.tv_collect_empty).isShown());
    }
}
