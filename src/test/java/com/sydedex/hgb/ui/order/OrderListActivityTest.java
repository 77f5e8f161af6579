/*
 * Tests the orders screen, a ViewPager of status pages under a TabLayout, where each page is a
 * fragment with the list rv_store_order. Orders are placed, and shipped or marked paid, through
 * ShopSetup. The tests then select tabs, wait on row counts and tap a row's action found by its
 * text. Each test checks the screen that action starts or how the lists change. The package-level
 * helpers page and rows are also used by OrderDetailActivityTest.
 */
package com.sydedex.hgb.ui.order;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrevex.hgb.ServerTest;
import com.google.android.material.tabs.TabLayout;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.store.AddACommentActivity;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.store.PayTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** My orders: one tab per status from the server, and each row's action for its status. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest extends ServerTest {
    @Test
    public void tabsByStatusPayAndConfirmReceipt() {
        logIn(server, "13800000041");
        // One saved address serves both orders.
        int address = ShopSetup.address();
        String unpaid = ShopSetup.order(1002, 100201, 1, address);
        String shipped = ShopSetup.order(1003, 100301, 2, address);
        // Only the second order is shipped, so the first stays unpaid and the two land on
        // different tabs.
        ShopSetup.ship(server, shipped);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("selectIndex", 0);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        View all = page(screen, 0).requireView();
        waitUntil("both orders", () -> rows(all) == 2);
        // On tab 0 each row shows its status with the matching action: unpaid with pay, shipped
        // with confirm receipt.
        assertTrue(shows(all, "待付款") && shows(all, "去支付") && shows(all, "待收货") && shows(all, "确认收货"));

        select(screen, 1);
        View waitPay = page(screen, 1).requireView();
        waitUntil("the unpaid order", () -> rows(waitPay) == 1);
        tap(waitPay, "去支付");
        PayTypeActivity pay = next(screen, PayTypeActivity.class);
        // The pay screen gets the order number as the orderNo extra, which must be the unpaid
        // order's.
        assertEquals(unpaid, pay.getIntent().getStringExtra("orderNo"));
        assertEquals("¥ 2499.0元", ((TextView) pay.findViewById(R.id.tv_price_des)).getText().toString());

        select(screen, 2);
        View waitDelivery = page(screen, 2).requireView();
        // No order is paid but unshipped, so tab 2 shows the empty state rather than rows.
        waitUntil("no order waiting for delivery", () -> shows(waitDelivery, "暂无数据"));

        select(screen, 3);
        View waitReceive = page(screen, 3).requireView();
        waitUntil("the shipped order", () -> rows(waitReceive) == 1 && shows(waitReceive, "小米 13"));
        tap(waitReceive, "确认收货");
        // After confirming receipt the order leaves tab 3, and tab 0 must then offer it for
        // review.
        waitUntil("the received order off the tab", () -> rows(waitReceive) == 0);

        select(screen, 0);
        waitUntil("the received order to review", () -> shows(all, "待评价"));
        tap(all, "评价晒单");
        AddACommentActivity comment = next(screen, AddACommentActivity.class);
        // The review screen gets the confirmed order's number as the sequenceNbr extra.
        assertEquals(shipped, comment.getIntent().getStringExtra("sequenceNbr"));
        assertEquals("小米 13", ((TextView) comment.findViewById(R.id.tv_order_good_name)).getText().toString());
    }

    @Test
    public void aNewOrderAboveAPaidOneCanStillBePaid() {
        logIn(server, "13800000042");
        int address = ShopSetup.address();
        String paid = ShopSetup.order(1003, 100301, 1, address);
        // The change is made under the store's lock, the same one the server side is expected to
        // use; serverOrder takes that lock again, which Java's reentrant monitors allow.
        synchronized (BackOffice.store(server)) { // paid, as the payment service would report
            ShopSetup.serverOrder(server, paid).addProperty("orderStatus", "waitDelivery");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("selectIndex", 0);
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class, intent).setup();
        View all = page(controller.get(), 0).requireView();
        waitUntil("the paid order", () -> rows(all) == 1 && shows(all, "待发货"));

        String unpaid = ShopSetup.order(1002, 100201, 1, address);
        // The new order is placed while the screen is open, and after pause and resume tab 0 must
        // show two rows, one of them unpaid.
        controller.pause().resume();
        waitUntil("the new order on top", () -> rows(all) == 2 && shows(all, "待付款"));
        // find returns the first visible match, and only the unpaid row has a pay button.
        tap(all, "去支付");
        assertEquals(unpaid, next(controller.get(), PayTypeActivity.class).getIntent().getStringExtra("orderNo"));
    }

    static Fragment page(OrderListActivity screen, int index) {
        // The page fragment comes from the pager's FragmentPagerAdapter by index, the same index
        // as the tab.
        return ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.vp)).getAdapter()).getItem(index);
    }

    static void select(OrderListActivity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tl_title)).getTabAt(index).select();
    }

    static int rows(View page) {
        RecyclerView rv = page.findViewById(R.id.rv_store_order);
        // Gives -1 while the adapter is unset or the list is hidden, so a wait for 0 or more rows
        // is not met by a list that is not showing, such as one replaced by the empty state.
        return rv.getAdapter() == null || !rv.isShown() ? -1 : rv.getAdapter().getItemCount();
    }

    static TextView find(View root, String text) {
        // A depth-first search in child order: only shown TextViews whose whole text equals the
        // target match, and it returns the first match or null.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // performClick is followed by running the main looper's pending tasks, so the click's
        // immediate effects are in place on return.
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
