/*
 * Runs the shipping screen reached from the recycling card on the statement tab. Each test logs
 * in, creates an evaluated order through the RecyclingSteps helpers, opens the main screen on the
 * statement tab and taps the card's button to reach FillPostNumberActivity. The first test
 * re-confirms the stored answers, the purchase date and the voucher, picks a courier, a tracking
 * number and a sender address, submits, and then checks the server's order record and the card's
 * new state. The second blanks the stored answers in the back office before opening.
 */
package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.address;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.sydedex.hgb.view.activity.RecyclingSteps.input;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.google.gson.JsonObject;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.statement.StatementCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 去邮寄 on the statement tab's recycling card: confirm the device, then the courier, number and sender. */
@RunWith(RobolectricTestRunner.class)
public class FillPostNumberActivityTest extends ServerTest {
    @Test
    public void confirmsTheDeviceAndShipsItFromTheRecyclingCard() {
        logIn(server, "13800000771");
        evaluateIphone13();
        // ordinaryOrder returns the order id, which is used later to read the order back from the
        // server.
        String order = ordinaryOrder();
        // The address saved here is the one picked from the address book further down.
        address("李四", "13800000771", "广东省深圳市南山区", "科技园2号");
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.recyclingCard(main.get());
        // The card fills in asynchronously, so the test polls for its pending-shipment label
        // before tapping.
        waitUntil("the order", () -> shows(card, "待邮寄"));
        tap(card, "去邮寄");
        FillPostNumberActivity post = next(main.get(), FillPostNumberActivity.class);
        View root = post.getWindow().getDecorView();
        assertTrue(shows(root, "iPhone 13") && shows(root, "¥2600"));

        // The device as it was described at the evaluation: each question, the purchase month, the voucher.
        View questions = post.findViewById(R.id.rcv_mobile);
        waitUntil("the questions", () -> shows(questions, "外观成色"));
        // Submitting before the answers are re-confirmed fails with a toast asking that they match
        // the earlier choice.
        click(post.findViewById(R.id.btn_submit));
        assertEquals("请和之前选择的手机状态保持一致", ShadowToast.getTextOfLatestToast());
        // Each question opens a dialog titled with its name. Confirming it without a change takes
        // the answer the dialog starts on, which the assertion after the loop checks.
        for (String question : new String[]{"存储容量", "外观成色", "屏幕显示", "功能状况", "电池健康"}) {
            tap(questions, question);
            tap(dialogWith(question), "确定");
        }
        assertTrue(shows(questions, "128G") && shows(questions, "全新未拆封") && shows(questions, "85%以上"));
        click(post.findViewById(R.id.tv_select_date));
        tap(dialogWith("请选择购买时间"), "确定");
        // The consignee block stays hidden after the questions and the date; only the voucher,
        // filled in next, makes it appear.
        assertFalse("the voucher is still missing", post.findViewById(R.id.ll_consignee_info).isShown());
        click(post.findViewById(R.id.tv_invoice_num));
        View voucher = dialogWith("请填写发票号码");
        input(voucher).setText("135790");
        tap(voucher, "确定");
        assertTrue(post.findViewById(R.id.ll_consignee_info).isShown());
        assertTrue(shows(root, "收件人：回收检测中心"));

        click(post.findViewById(R.id.tv_courierCompany));
        // Confirming the courier dialog unchanged keeps its starting entry, which the next
        // assertion reads back.
        tap(dialogWith("选择快递公司"), "确定");
        assertEquals("顺丰速运", ((TextView) post.findViewById(R.id.tv_courierCompany)).getText().toString());
        ((EditText) post.findViewById(R.id.tv_tracking_num)).setText("SF1234567890");
        // With a courier and a tracking number set but no sender address, submit only toasts.
        click(post.findViewById(R.id.btn_submit));
        assertEquals("请选择寄件地址", ShadowToast.getTextOfLatestToast());
        click(post.findViewById(R.id.tvChooseAddress));
        // The address list is launched with type "normalfillpost". The test builds that screen
        // from the launch intent itself, and tapping the entry hands the address back to the post
        // screen, which is still open.
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals("normalfillpost", pick.getStringExtra("type"));
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        View list = addresses.getWindow().getDecorView();
        waitUntil("the address book", () -> shows(list, "李四"));
        tap(list, "李四");
        assertTrue(shows(root, "广东省深圳市南山区科技园2号"));

        click(post.findViewById(R.id.btn_submit));
        // The screen finishes once the shipment request completes. After that the server's order
        // holds the tracking number as transportId.
        waitUntil("the shipment", post::isFinishing);
        JsonObject shipped = BackOffice.recyclingOrder(server, order);
        assertEquals("SF1234567890", shipped.get("transportId").getAsString());
        // The card moves to the awaiting-receipt state and shows its shipped message.
        waitUntil("the card on its way", () -> shows(card, "待签收"));
        assertTrue(shows(card, "设备已寄出，回收中心签收后进行检测"));
    }

    @Test
    public void anOrderWithoutStoredAnswersStillTakesANewAnswer() {
        logIn(server, "13800000772");
        evaluateIphone13();
        String order = ordinaryOrder();
        // Empties the order's "options" field on the server, so the screen opens with no stored
        // answers.
        BackOffice.recyclingOrder(server, order, "options", "");
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.recyclingCard(main.get());
        waitUntil("the order", () -> shows(card, "待邮寄"));
        tap(card, "去邮寄");
        FillPostNumberActivity post = next(main.get(), FillPostNumberActivity.class);
        View questions = post.findViewById(R.id.rcv_mobile);
        // Even without stored answers, the question list shows and a confirmed dialog fills in an
        // answer. The consignee block stays hidden because the other steps are still open.
        waitUntil("the questions", () -> shows(questions, "存储容量"));
        tap(questions, "存储容量");
        tap(dialogWith("存储容量"), "确定");
        assertTrue(shows(questions, "128G"));
        assertFalse(post.findViewById(R.id.ll_consignee_info).isShown());
    }
}
