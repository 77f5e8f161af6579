/*
 * Exercises the main screen's statement tab against the test server. The tab has four pages:
 * recycling order at 0, mall order at 1, wallet at 2 and messages at 3. Orders are made through
 * the shared recycling steps or the API and moved into later states through the back office before
 * the tab is opened. openStatementTab builds the main screen, selects the third bottom item,
 * drains the started-activity queue and returns the tab's fragment; page and shownPage then read
 * its child fragments and view pager. Sticky events posted before or after opening pick the shown
 * page.
 */
package com.sydedex.hgb.ui.statement;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.address;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.cyrevex.hgb.AppTestSupport.find;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.core.messenger.Messenger;
import com.cyrevex.hgb.ServerTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydedex.hgb.R;
import com.sydedex.hgb.event.IntEvent;
import com.sydedex.hgb.event.StatementEvent;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.mine.wallet.WalletHistoryActivity;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;
import com.sydedex.hgb.view.activity.EvaluatedPriceActivity;
import com.sydedex.hgb.view.activity.FillPostNumberActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bottombarlib.bottombar.BottomBarLayout;

/** The statement tab: the current recycling order and mall purchase, the wallet and the messages, on pages the sticky events pick. */
@RunWith(RobolectricTestRunner.class)
public class StatementTabTest extends ServerTest {
    /**
     * Set by openStatementTab so the tests can read the activities that their taps start.
     */
    private MainActivity main;

    private StatementFragment openStatementTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bbl_mian)).getBottomItem(2).performClick();
        // Idling the main looper lets the tab's pending work run before the tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes each intent it returns, so the loop empties whatever
        // setup started; later calls then see only what the test's taps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the taps below start counts
        }
        return only(main.getSupportFragmentManager().getFragments(), StatementFragment.class);
    }

    private static <T extends Fragment> T page(StatementFragment statement, Class<T> type) {
        return only(statement.getChildFragmentManager().getFragments(), type);
    }

    private static int shownPage(StatementFragment statement) {
        // The pager's current item is the page index the tests compare with 0 to 3.
        return ((ViewPager) statement.requireView().findViewById(com.cyrevex.hgb.R.id.viewPage)).getCurrentItem();
    }

    @Test
    public void recyclingPageShowsTheCurrentOrderWithItsButtons() {
        logIn(server, "13800000501");
        evaluateIphone13();
        String order = ordinaryOrder();
        StatementFragment statement = openStatementTab();
        // With no sticky event posted, the tab opens on the recycling order.
        assertEquals(0, shownPage(statement));
        View account = page(statement, RecyclingAccountFragment1.class).requireView();
        // The card loads the order asynchronously, so the test polls until the 待邮寄 status appears.
        waitUntil("the order", () -> shows(account, "待邮寄"));
        assertTrue(shows(account, "请将设备寄往回收检测中心，并填写快递单号"));

        tap(account, "去邮寄");
        // The post button starts the courier-number screen with the whole order in a bundle; a
        // matching sequence number shows that the card passed the current order.
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(FillPostNumberActivity.class.getName(), post.getComponent().getClassName());
        RecyclerOrderStatusBean shipped = post.getBundleExtra("bundle_data").getParcelable("MODELINFO");
        assertEquals(order, shipped.getSequenceNbr());

        tap(account, "取消订单");
        // Cancelling asks for confirmation first, and the order changes only after 确定 is tapped.
        tap(dialogWith("是否确认取消正在进行中的订单?"), "确定");
        waitUntil("the cancelled order", () -> shows(account, "已取消"));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(account, "订单已取消"));
        // Once the order is cancelled, both action buttons are gone from the card.
        assertNull(find(account, "去邮寄"));
        assertNull(find(account, "取消订单"));
    }

    @Test
    public void recyclingPageInFirstReviewShowsTheStatusText() {
        logIn(server, "13800000505");
        evaluateIphone13();
        String order = ordinaryOrder();
        // Moves the order to first review with its own title and content; the card shows the
        // server's text as given.
        BackOffice.recyclingOrder(server, order, "orderStatus", "waitApprove1", "statusTitle", "初审中",
                "statusContent", "请上传支付宝信用详情");
        View account = page(openStatementTab(), RecyclingAccountFragment1.class).requireView();
        waitUntil("the order", () -> shows(account, "初审中"));
        assertTrue(shows(account, "请上传支付宝信用详情"));
    }

    @Test
    public void mallPageShowsTheCurrentCreditPurchaseResubmitsAndCancelsIt() {
        logIn(server, "13800000504");
        // A signed credit purchase of an iPhone 13 (midnight, 128G), as the credit-purchase screens send it.
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("commodity_id", 1001);
        purchase.put("sku_code", 100101);
        purchase.put("addressId", address("张三", "13800000504", "广东省深圳市南山区", "科技园1号"));
        purchase.put("contract_url", server.baseUrl() + "upload/abc/sign.png");
        // Creates the purchase through the app's own API client as the logged-in user and blocks
        // for the answer, to get the new order's sequence number.
        String order = RetrofitService.getInstance().createShowApi().submitCreditOrder(purchase).blockingFirst()
                .getData().getSequenceNbr();

        // "1" posted as a sticky event before the tab exists makes the tab open on the mall page.
        EventBus.getDefault().postSticky(new StatementEvent("1"));
        StatementFragment statement = openStatementTab();
        assertEquals(1, shownPage(statement));
        View account = page(statement, StoreAccountFragment1.class).requireView();
        waitUntil("the purchase", () -> shows(account, "审核中"));
        assertTrue(shows(account, "信用购订单已提交，平台正在审核"));

        // The review asks for a new signature; 提交审核 sends the order back to review.
        BackOffice.creditOrder(server, order, "orderStatus", "reSign", "statusTitle", "请重新签名");
        // The back-office change is not seen by the card until this message makes it reload.
        Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT");
        waitUntil("the correction", () -> shows(account, "请重新签名"));
        tap(account, "提交审核");
        waitUntil("the purchase back in review", () -> shows(account, "审核中"));

        tap(account, "取消订单");
        tap(dialogWith("是否确认取消正在进行中的订单?"), "确定");
        waitUntil("the cancelled purchase", () -> shows(account, "已取消"));
        assertNull(find(account, "取消订单"));
    }

    @Test
    public void messagesCountUnreadMarkReadAndOpenTheOrder() {
        logIn(server, "13800000502");
        evaluateIphone13();
        String order = ordinaryOrder();   // the server tells the user about the new order
        StatementFragment statement = openStatementTab();
        View tabs = statement.requireView().findViewById(com.cyrevex.hgb.R.id.tl_choce);
        // The unread count appears in the tab title once the new order's message is fetched.
        waitUntil("the unread count", () -> shows(tabs, "消息(1)"));

        tap(tabs, "消息(1)");
        // Tapping the messages title moves the pager to page 3.
        assertEquals(3, shownPage(statement));
        View messages = page(statement, MessageFragment.class).requireView();
        waitUntil("the message", () -> shows(messages, "回收订单待邮寄"));
        assertTrue(shows(messages, "iPhone 13：请将设备寄往回收检测中心，并填写快递单号"));

        tap(messages, "回收订单待邮寄");
        // Opening the message marks it read, and the title loses its count.
        waitUntil("read", () -> shows(tabs, "消息"));
        // The detail screen may start after a request, so the test waits for a started intent
        // before taking it.
        waitUntil("the order", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(EvaluatedPriceActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("FLAG_RECYCLING_ORDER_DETAIL", false));
        assertEquals("iPhone 13", detail.getStringExtra("PHONEMODEL"));
        // The price arrives as a string and is parsed, so both 2600 and 2600.0 pass.
        assertEquals(2600, Double.parseDouble(detail.getStringExtra("EVAL_LASTPRICE")), 0);
        List<String> answers = new ArrayList<>();
        for (UseContionBean b : detail.<UseContionBean>getParcelableArrayListExtra("EVAL_QUESTION")) {
            answers.add(b.getTitle() + ":" + b.getContent());
        }
        // Answers are compared as title:content pairs, so their order in the list does not matter.
        assertTrue(answers.toString(), answers.contains("外观成色:全新未拆封") && answers.contains("购物凭证:135790"));

        // 30 more messages (the order cancelled and placed again), so that a second page of 30 follows.
        for (int i = 0; i < 15; i++) {
            Map<String, Object> cancel = new HashMap<>();
            cancel.put("sequenceNbr", order);
            // Cancels through the API directly, with no confirmation dialog.
            RetrofitService.getInstance().createShowApi().cancelCreditRecyclerOrder(cancel).blockingFirst();
            order = ordinaryOrder();
        }
        RecyclerView list = messages.findViewById(R.id.rv_message_list);
        ((SmartRefreshLayout) messages.findViewById(R.id.srl_message_list)).autoRefresh();
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 30);
        // Scrolling far past the end loads the next page, which holds the one remaining message.
        list.scrollBy(0, 100_000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 31);
    }

    @Test
    public void theStickyEventsPickThePageAndLoggedOutPagesAreEmpty() {
        // No one is logged in here, so the recycling page shows its empty text.
        StatementFragment statement = openStatementTab();
        View account = page(statement, RecyclingAccountFragment1.class).requireView();
        assertTrue(shows(account, "暂无数据"));

        EventBus.getDefault().postSticky(new StatementEvent("2"));   // as the old wallet entry does
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shownPage(statement));
        // The tab removes the sticky event once it has used it, so the event does not pick the
        // page again later.
        assertNull("used once", EventBus.getDefault().getStickyEvent(StatementEvent.class));
        EventBus.getDefault().postSticky(new IntEvent(9999));         // the pending-order notice: mall order
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownPage(statement));
        EventBus.getDefault().postSticky(new IntEvent(9998));         // recycling order
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shownPage(statement));
        // The selected position follows the pager after an event, not only after a tab tap.
        assertEquals(0, statement.getSelectPosition());
    }

    @Test
    public void walletPageShowsTheBalanceAndOpensTheHistory() {
        logIn(server, "13800000503");
        EventBus.getDefault().postSticky(new StatementEvent("2"));   // posted before the tab exists
        StatementFragment statement = openStatementTab();
        assertEquals(2, shownPage(statement));
        View wallet = page(statement, WalletFragment.class).requireView();
        TextView money = wallet.findViewById(R.id.tv_money);
        waitUntil("the balance", () -> money.getText().toString().startsWith("¥"));
        // The balance has a leading ¥; the rest is parsed, so 0, 0.0 and 0.00 all pass.
        assertEquals(0, Double.parseDouble(money.getText().toString().substring(1)), 0);

        tap(wallet, "明细");
        assertEquals(WalletHistoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
