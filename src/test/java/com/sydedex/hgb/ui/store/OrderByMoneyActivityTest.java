/*
 * Drives the fill-in-order screen end to end against the test server. Each test opens a product
 * page, taps buy, and continues on the OrderByMoneyActivity that the page starts. The first test
 * adds an address through AddAddressActivity, changes the quantity, submits, and reloads the saved
 * order by the order number handed to PayTypeActivity. The second test goes through the
 * invoice-head screens and checks that the server stored the head. The third pushes the quantity
 * past the stock and expects the server's refusal, with the order screen left open.
 */
package com.sydedex.hgb.ui.store;

import static com.cyrevex.hgb.AppTestSupport.bringBack;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevex.hgb.ServerTest;
import com.google.gson.JsonObject;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.adress.AddAddressActivity;
import com.sydedex.hgb.ui.mine.AddInvoiceHeadActivity;
import com.sydedex.hgb.ui.mine.ChooseInvoiceHeadActivity;
import com.sydedex.hgb.ui.mine.InvoiceHeadListActivity;
import com.sydedex.hgb.ui.order.OrderDetailActivity;
import com.sydedex.hgb.ui.order.ShopSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 填写订单: the good from the product page, an address, quantity, an invoice head, then the order and payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderByMoneyActivityTest extends ServerTest {
    @Test
    public void addAnAddressChangeQuantityAndSubmitOpensPayment() {
        logIn(server, "13800000021");
        OrderByMoneyActivity order = buyFromProductPage(1003);
        waitUntil("the good", () -> "小米 13".equals(text(order, R.id.tv_order_good_name)));
        waitUntil("the add-address entry", () -> order.findViewById(R.id.ll_add_address).getVisibility() == View.VISIBLE);
        // At quantity 1 the total equals the single unit price, before any address is chosen.
        assertEquals("¥3299.00", text(order, R.id.tv_total_realPrice));
        order.findViewById(R.id.tv_submit_order).performClick();
        // With no address chosen, submit is stopped on the client with a toast, and no request is
        // made.
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.ll_add_address).performClick();
        AddAddressActivity add = next(order, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13912345678");
        ((TextView) add.findViewById(R.id.tv_address_area)).setText("广东省深圳市南山区"); // what the area picker writes
        ((EditText) add.findViewById(R.id.et_area_detail)).setText("科技园1号");
        // The add screen was opened by a click moments ago, so 600 ms are idled first; otherwise
        // the double-tap guard would swallow the save click.
        later();
        add.findViewById(R.id.tv_save_address).performClick();
        // The address reaches the still-open order screen after the add screen saves, so the test
        // waits on the order's own name field.
        waitUntil("the new address on the order", () -> "张三".equals(text(order, R.id.tv_order_name)));
        assertEquals("广东省深圳市南山区科技园1号", text(order, R.id.tv_aera_detail));

        // Two ups and one down from 1 leave 2, so the total doubles: 2 × 3299.00 = 6598.00.
        order.findViewById(R.id.tv_good_up).performClick();
        order.findViewById(R.id.tv_good_up).performClick();
        order.findViewById(R.id.tv_good_down).performClick();
        assertEquals("2", text(order, R.id.tv_order_good_num));
        assertEquals("¥6598.00", text(order, R.id.tv_total_realPrice));

        order.findViewById(R.id.tv_submit_order).performClick();
        // Submitting goes through the server, so the test polls until an activity start is queued
        // before taking it.
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayTypeActivity pay = next(order, PayTypeActivity.class);
        // The totalPrice extra carries no currency sign, while the pay screen formats it with "¥ "
        // and "元".
        assertEquals("6598.00", pay.getIntent().getStringExtra("totalPrice"));
        assertEquals("¥ 6598.00元", text(pay, R.id.tv_price_des));

        String orderNo = pay.getIntent().getStringExtra("orderNo");
        // A fresh detail screen built from the returned order number shows what the server stored,
        // not what the order screen held.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("ORDERNO", orderNo).putExtra("title", "待付款");
        OrderDetailActivity saved = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // The detail screen writes the quantity with an "X" prefix, so 2 shows as "X2".
        waitUntil("the saved order", () -> "X2".equals(text(saved, R.id.tv_order_good_num)));
        assertEquals("小米 13", text(saved, R.id.tv_order_good_name));
        assertEquals("张三", text(saved, R.id.tv_order_name));
    }

    @Test
    public void personalInvoiceHeadGoesWithTheOrder() {
        logIn(server, "13800000022");
        // A default address created on the server beforehand lets the order screen fill it in by
        // itself, skipping the add-address path.
        ShopSetup.address();
        OrderByMoneyActivity order = buyFromProductPage(1003);
        waitUntil("the good and the default address", () -> !text(order, R.id.tv_order_good_name).isEmpty()
                && "张三".equals(text(order, R.id.tv_order_name)));

        order.findViewById(R.id.rl_choose_invoice).performClick();
        ChooseInvoiceHeadActivity choose = next(order, ChooseInvoiceHeadActivity.class);
        later();
        choose.findViewById(R.id.rl_persion_invoice_head).performClick();
        // The list intent is peeked before next() takes it, so that the same intent can rebuild
        // the list screen further down.
        Intent headsIntent = shadowOf(choose).peekNextStartedActivity();
        InvoiceHeadListActivity heads = next(choose, InvoiceHeadListActivity.class);
        heads.findViewById(R.id.tv_right).performClick();
        AddInvoiceHeadActivity addHead = next(heads, AddInvoiceHeadActivity.class);
        ((EditText) addHead.findViewById(R.id.et_name)).setText("张三");
        ((EditText) addHead.findViewById(R.id.et_it_cart)).setText("440301199001011234");
        addHead.findViewById(R.id.tv_make_sure).performClick();
        // Saving finishes the add screen. The list screen is rebuilt from its intent so that it
        // loads the new head from the server.
        waitUntil("the head saved", addHead::isFinishing);

        InvoiceHeadListActivity back = Robolectric.buildActivity(InvoiceHeadListActivity.class, headsIntent).setup().get();
        RecyclerView rv = back.findViewById(R.id.rv_list);
        waitUntil("the saved head", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // Tapping the head finishes the choose screen as well, and bringBack returns its result to
        // the order already open.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(choose.isFinishing());
        bringBack(back, order); // the open order, not a new one
        assertEquals("(个人)", text(order, R.id.tv_invoice_type));

        order.findViewById(R.id.tv_submit_order).performClick();
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        String orderNo = next(order, PayTypeActivity.class).getIntent().getStringExtra("orderNo");
        JsonObject saved = ShopSetup.serverOrder(server, orderNo);
        // isInvoice 1 and an invoice message containing the entered ID number show that the head
        // travelled with the order.
        assertEquals(1, saved.get("isInvoice").getAsInt());
        assertTrue(saved.get("invoiceMessage").getAsString().contains("440301199001011234"));
    }

    @Test
    public void serverRefusalIsShownAndTheOrderStays() {
        logIn(server, "13800000023");
        ShopSetup.address();
        // The server reports 8 in stock. The loop taps up 8 times from 1, reaching 9, which the
        // client allows and only the server refuses.
        OrderByMoneyActivity order = buyFromProductPage(3001); // 联想 小新 i5: 8 in stock
        waitUntil("the good and the default address", () -> !text(order, R.id.tv_order_good_name).isEmpty()
                && "张三".equals(text(order, R.id.tv_order_name)));
        for (int i = 1; i < 9; i++) order.findViewById(R.id.tv_good_up).performClick();
        assertEquals("9", text(order, R.id.tv_order_good_num));
        order.findViewById(R.id.tv_submit_order).performClick();
        waitUntil("the refusal", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // A null next activity means that no payment screen was started after the refusal.
        assertEquals(null, shadowOf(order).getNextStartedActivity());
        assertTrue(!order.isFinishing());
    }

    /** 直接买 on the product page with its default spec, as a person would. */
    private static OrderByMoneyActivity buyFromProductPage(int goodId) {
        // Opens the product page as a person would, then waits for the "库存:" stock text, which
        // appears once the details have loaded, so that buy acts on a loaded good.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetialActivity.class).putExtra("goodId", goodId);
        GoodDetialActivity good = Robolectric.buildActivity(GoodDetialActivity.class, intent).setup().get();
        View page = only(good.getSupportFragmentManager().getFragments(), GoodsDetialFragment01.class).requireView();
        waitUntil("the product's stock", () -> text(page, R.id.tv_sell_num).startsWith("库存:"));
        good.findViewById(R.id.tv_pay_money).performClick();
        return next(good, OrderByMoneyActivity.class);
    }

    /** Lets the app's double-tap guard (500 ms) pass. */
    private static void later() {
        // 600 ms is just over the 500 ms guard window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * This overload reads from a fragment's root view, as with the product page fragment in
     * buyFromProductPage.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
