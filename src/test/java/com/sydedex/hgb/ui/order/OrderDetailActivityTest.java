/*
 * Checks the detail screen of a shipped order, reached from its row in the order list. ShopSetup
 * places the order through the app's API and marks it shipped in the server's store. The list
 * opens on tab 3, the one row is clicked, and next picks up the detail activity that click
 * started. The test checks the shown fields and the latest tracking event. It also checks that the
 * tracking row opens TrackActivity with the tracking number and that the copy button puts the
 * order number on the clipboard.
 */
package com.sydedex.hgb.ui.order;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** An order's detail, opened from its row: status, address, good, the latest tracking event, copying the number. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends ServerTest {
    @Test
    public void shippedOrderShowsItsTrackingAndCopiesTheNumber() {
        logIn(server, "13800000051");
        // Good 1001, SKU 100101, quantity 1, at a freshly saved address; the returned number is
        // what the screen must show as the order number.
        String seq = ShopSetup.order(1001, 100101, 1, ShopSetup.address());
        ShopSetup.ship(server, seq);
        // selectIndex 3 opens the list on the page where the shipped order appears, the same index
        // OrderListActivityTest waits on for shipped orders.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("selectIndex", 3);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // requireView throws if the page's view does not exist yet, so a missing page fails here
        // rather than in the wait.
        View page = OrderListActivityTest.page(list, 3).requireView();
        waitUntil("the shipped order", () -> OrderListActivityTest.rows(page) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-tap guard
        ((RecyclerView) page.findViewById(R.id.rv_store_order)).findViewHolderForAdapterPosition(0).itemView.performClick();

        // next takes the activity that list started and checks it is an OrderDetailActivity.
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitUntil("the tracking event", () -> "已填写快递单号，等待快递公司揽收".equals(text(detail, R.id.tv_track)));
        assertEquals("待收货", text(detail, R.id.tv_order_Status));
        assertEquals("张三", text(detail, R.id.tv_order_name));
        assertEquals("广东省深圳市南山区科技园1号", text(detail, R.id.tv_order_address));
        assertEquals("Apple iPhone 13", text(detail, R.id.tv_order_good_name));
        // The quantity is shown as "X" followed by the count, so 1 gives "X1".
        assertEquals("X1", text(detail, R.id.tv_order_good_num));
        assertEquals(seq, text(detail, R.id.tv_order_num));

        detail.findViewById(R.id.rl_tracking).performClick();
        TrackActivity track = next(detail, TrackActivity.class);
        // The tracking number is the one ship wrote into the server order, passed on as the
        // trackId extra.
        assertEquals("SF1234567890", track.getIntent().getStringExtra("trackId"));

        detail.findViewById(R.id.tv_cope).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button places the order number as the first item of the primary clip.
        assertEquals(seq, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
