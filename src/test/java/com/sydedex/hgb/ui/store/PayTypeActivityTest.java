/*
 * Checks PayTypeActivity against the test server. Tapping pay before choosing a method only shows
 * a toast and creates no payment record. After the wx option is chosen, one record is created, and
 * a posted IntEvent makes the screen ask the server for the result. The server reports the order
 * unpaid, so the screen finishes with a failure toast and no next screen, and the order stays
 * waitPay. loading() tells whether the latest dialog is still up.
 */
package com.sydedex.hgb.ui.store;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.event.IntEvent;
import com.sydedex.hgb.ui.order.ShopSetup;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an order: a method must be chosen, the server opens a payment for it, and the pay-result check asks the
 * server. Payment is an outside service kept as a stand-in here, so the order stays unpaid and the check fails.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTypeActivityTest extends ServerTest {
    @Test
    public void weChatPaymentIsCheckedWithTheServerAndStaysUnpaid() {
        logIn(server, "13800000031");
        String orderNo = ShopSetup.order(1002, 100201, 1, ShopSetup.address());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class)
                .putExtra("orderNo", orderNo).putExtra("totalPrice", "¥2499.00");
        PayTypeActivity pay = Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();
        assertEquals("¥ 2499.00元", ((TextView) pay.findViewById(R.id.tv_price_des)).getText().toString());

        pay.findViewById(R.id.tv_pay_go).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Zero pay records prove that the toast came before any server call.
        assertEquals(0, ShopSetup.payRecords(server));

        pay.findViewById(R.id.rl_wx_pay).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_wx_right).getVisibility());
        pay.findViewById(R.id.tv_pay_go).performClick();
        // The wait also covers the loading dialog closing, so the payment response is handled
        // before the result event is posted.
        waitUntil("the server's payment order", () -> ShopSetup.payRecords(server) == 1 && !loading());

        // What WXPayEntryActivity posts when WeChat reports the payment done.
        EventBus.getDefault().post(new IntEvent(10000));
        // The result check ends by finishing the screen, so isFinishing marks when the server's
        // answer has been handled.
        waitUntil("the result checks", pay::isFinishing);
        assertEquals("付款失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("waitPay", ShopSetup.serverOrder(server, orderNo).get("orderStatus").getAsString());
    }

    private static boolean loading() {
        // Only the most recent dialog is checked. With no dialog shown this returns false.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }
}
