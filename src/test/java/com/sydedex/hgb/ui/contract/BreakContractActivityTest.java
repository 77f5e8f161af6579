/*
 * Runs both ways into the contract-cancel screen from the statement tab. One is a recycling order
 * waiting to be shipped, cancelled from its card after a confirm dialog. The other is a credit
 * purchase waiting for lawsuit, cancelled straight from its card. Each order is placed first, then
 * the back office sets its status and amounts before the tab opens. The tests check the amounts
 * shown, pick a breach reason, and confirm that the confirm button starts payment with the order
 * number and total. The two kinds pass totalPrice differently: with the currency sign for
 * recycling, bare for credit.
 */
package com.sydedex.hgb.ui.contract;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.address;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.sydedex.hgb.view.activity.RecyclingSteps.first;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.event.StatementEvent;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.statement.StatementCards;
import com.sydedex.hgb.ui.store.PayTypeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Cancelling a contract from the statement tab's cards: the breach amounts, the reason, then paying. */
@RunWith(RobolectricTestRunner.class)
public class BreakContractActivityTest extends ServerTest {
    /**
     * Text of the view with this id under root, as a String.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the breach reason at this place of the wheel. */
    private static void reason(BreakContractActivity screen, int option) {
        // Runs pending main-thread work first, so the screen's fragment is attached and the reason
        // row can be clicked.
        shadowOf(Looper.getMainLooper()).idle(); // the fragment is attached
        click(screen.findViewById(R.id.tv_break_cause));
        // The same wheel index gives different reasons per order kind: 2 picks 回收价格不满意 for
        // recycling and 无法按期付款 for credit.
        View picker = dialogWith("违约原因");
        first(picker, NumberPicker.class).setValue(option);
        tap(picker, "确定");
    }

    @Test
    public void aRecyclingOrderNotShippedYetIsCancelledAgainstTheCancellationFee() {
        logIn(server, "13800000811");
        evaluateIphone13();
        String order = ordinaryOrder();
        // The back office moves the order to waiting for shipment and sets a cancellation fee of
        // 300.
        BackOffice.recyclingOrder(server, order, "orderStatus", "waitDelivery", "statusTitle", "待邮寄",
                "cancelDefaultAmount", "300");
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.recyclingCard(main.get());
        waitUntil("the order", () -> shows(card, "去邮寄"));
        tap(card, "取消订单");
        // Cancelling a recycling order goes through a confirm dialog that warns it counts as a
        // breach.
        tap(dialogWith("取消订单将视为违约，是否继续解除合同?"), "确定");
        BreakContractActivity cancel = next(main.get(), BreakContractActivity.class);
        View root = cancel.getWindow().getDecorView();
        // Lets the screen's fetch apply before the amounts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, "申请解除合同"));
        assertEquals("确认并申请解除合同", text(root, R.id.btn_confirm_break));
        // A refund of 2600 plus the 300 fee gives the 2900 total.
        assertEquals("¥ 2600", text(root, R.id.tv_refundAmount));
        assertEquals("¥ 300", text(root, R.id.tv_defaultAmount));
        assertEquals("the price plus the fee", "¥ 2900", text(root, R.id.tv_allAmount));
        reason(cancel, 2);
        assertEquals("回收价格不满意", text(root, R.id.tv_break_cause));

        click(cancel.findViewById(R.id.btn_confirm_break));
        Intent pay = shadowOf(cancel).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order, pay.getStringExtra("orderNo"));
        // For recycling, the total reaches payment as displayed, with the sign and the space.
        assertEquals("¥ 2900", pay.getStringExtra("totalPrice"));
    }

    @Test
    public void aCreditPurchaseBeforeTheLawsuitIsCancelledAgainstTheBreachFee() {
        logIn(server, "13800000812");
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("commodity_id", 1001);
        purchase.put("sku_code", 100101);
        purchase.put("addressId", address("张三", "13800000812", "广东省深圳市南山区", "科技园1号"));
        purchase.put("contract_url", server.baseUrl() + "upload/abc/sign.png");
        // Places the credit order through the API directly; its sequence number is what the card
        // and the payment carry.
        String order = RetrofitService.getInstance().createShowApi().submitCreditOrder(purchase).blockingFirst()
                .getData().getSequenceNbr();
        BackOffice.creditOrder(server, order, "orderStatus", "waitLitigation", "statusTitle", "待起诉",
                "defaultAmount", "460", "allAmount", "5059");
        // Posted sticky, so the statement screen still receives it when it registers afterwards.
        EventBus.getDefault().postSticky(new StatementEvent("1"));
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.mallCard(main.get());
        waitUntil("the order", () -> shows(card, "申请解除合同"));
        tap(card, "申请解除合同");
        BreakContractActivity cancel = next(main.get(), BreakContractActivity.class);
        View root = cancel.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, "解除合同"));
        assertEquals("确认并解除合同", text(root, R.id.btn_confirm_break));
        assertTrue(shows(root, "Apple iPhone 13") && shows(root, "数量：1"));
        // The 4599 payable plus the 460 fee is the 5059 total the back office set.
        assertEquals("¥ 4599", text(root, R.id.tv_Amount_payable));
        assertEquals("¥ 460", text(root, R.id.tv_defaultAmount));
        assertEquals("¥ 5059", text(root, R.id.tv_allAmount));
        reason(cancel, 2);
        assertEquals("无法按期付款", text(root, R.id.tv_break_cause));

        click(cancel.findViewById(R.id.btn_confirm_break));
        Intent pay = shadowOf(cancel).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order, pay.getStringExtra("orderNo"));
        // Credit payment gets the bare amount, without the currency sign.
        assertEquals("5059", pay.getStringExtra("totalPrice"));
    }
}
