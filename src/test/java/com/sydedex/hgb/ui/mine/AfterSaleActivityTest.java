/*
 * Builds orders through ShopSetup on the test server, then drives AfterSaleActivity's three pager
 * pages (apply, open requests, records) and the screens a request passes through. page reads a
 * page's fragment view from the pager's adapter, and rows counts its list, returning -1 before an
 * adapter is set so waits keep going. The first test files a return and checks which field the
 * form asks for first; the second cancels an existing request and finds it in the records. later
 * advances the looper past a 500 ms guard between taps.
 */
package com.sydedex.hgb.ui.mine;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.order.ShopSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** After-sale centre: a received order → return request (reason, quantity, description); open requests can be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleActivityTest extends ServerTest {
    @Test
    public void returnRequestForAReceivedOrder() {
        logIn(server, "13800000061");
        String seq = ShopSetup.order(1003, 100301, 2, ShopSetup.address());
        // Shipping and then receiving puts the order in the received state that the apply page
        // lists.
        ShopSetup.ship(server, seq);
        ShopSetup.receive(seq);

        AfterSaleActivity screen = Robolectric.buildActivity(AfterSaleActivity.class).setup().get();
        View apply = page(screen, 0);
        // Waiting on both the row count and the name means this order has loaded, not just any
        // row.
        waitUntil("the received order", () -> rows(apply) == 1 && shows(apply, "小米 13"));
        assertTrue(shows(apply, "数量：2"));
        tap(apply, "申请售后");
        // next returns the activity started from screen, so each step of the flow runs as a real
        // activity.
        ChooseHandleTypeActivity choose = next(screen, ChooseHandleTypeActivity.class);
        assertEquals("小米 13", text(choose, R.id.iv_good_name));
        choose.findViewById(R.id.rl_return_good).performClick();
        ReturnGoodActivity form = next(choose, ReturnGoodActivity.class);

        // After two plus taps the count stands at 2, the quantity bought; one minus then leaves 1,
        // the quantity the open request shows later.
        form.findViewById(R.id.rl_jia).performClick();
        form.findViewById(R.id.rl_jia).performClick();
        assertEquals("2", text(form, R.id.tv_num)); // no more than were bought
        form.findViewById(R.id.rl_jian).performClick();
        // With both fields empty the first toast asks for the description, and only once that is
        // filled does submit ask for a reason, so the description is checked first.
        form.findViewById(R.id.submit).performClick();
        assertEquals("请填写售后服务具体原因", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_msg)).setText("屏幕有划痕");
        form.findViewById(R.id.submit).performClick();
        assertEquals("请选择申请原因", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.iv_apply_reason).performClick();
        // The reason picker is a PopupWindow; idling lets it show so that getLatestPopupWindow
        // returns it.
        shadowOf(Looper.getMainLooper()).idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "商品损坏");
        assertEquals("商品损坏", text(form, R.id.tv_apply_reason));
        form.findViewById(R.id.submit).performClick();
        waitUntil("the request accepted", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful request finishes both the form and the choose screen.
        assertTrue(form.isFinishing());
        assertTrue(choose.isFinishing());

        // Waits past the double-tap guard so the tab click is not dropped as too soon after
        // submit.
        later();
        screen.findViewById(R.id.tv_handle).performClick();
        View open = page(screen, 1);
        waitUntil("the open request", () -> rows(open) == 1 && shows(open, "退货"));
        assertTrue(shows(open, "(审核中)"));
        assertTrue(shows(open, "数量：1"));
    }

    @Test
    public void cancelledRequestMovesToTheRecords() {
        logIn(server, "13800000062");
        String seq = ShopSetup.order(1002, 100201, 1, ShopSetup.address());
        ShopSetup.ship(server, seq);
        ShopSetup.receive(seq);
        // The order already has a request filed, so it leaves the apply page and appears among the
        // open requests.
        ShopSetup.returnRequest(seq);

        AfterSaleActivity screen = Robolectric.buildActivity(AfterSaleActivity.class).setup().get();
        View apply = page(screen, 0);
        // With its only order under a request, the apply page shows its empty layout.
        waitUntil("nothing left to apply for", () -> apply.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_handle).performClick();
        View open = page(screen, 1);
        waitUntil("the open request", () -> rows(open) == 1);
        later();
        tap(open, "取消申请");
        // The dialog is confirmed by the app's own confirm string resource rather than by fixed
        // text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.confirm));
        waitUntil("the cancel answer", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled request leaves the open list; the records page is checked for it next.
        assertEquals(0, rows(open));

        later();
        screen.findViewById(R.id.tv_apply_recode).performClick();
        View records = page(screen, 2);
        waitUntil("the cancelled record", () -> rows(records) == 1 && shows(records, "(已取消)"));
    }

    /**
     * requireView throws if the fragment the adapter returns for that index has no view.
     */
    private static View page(AfterSaleActivity screen, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.vp_after_sale)).getAdapter())
                .getItem(index).requireView();
    }

    private static int rows(View page) {
        RecyclerView rv = page.findViewById(R.id.rv_table_good);
        // -1 marks a list with no adapter yet, unlike 0 for a loaded empty list, so waits for 0 or
        // 1 rows cannot pass early.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Lets the app's double-tap guard (500 ms) pass. */
    private static void later() {
        // 600 ms clears the 500 ms window with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
