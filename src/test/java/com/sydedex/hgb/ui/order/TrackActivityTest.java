/*
 * Drives a refused recycling order from start to finish against the test server. The test logs in,
 * evaluates a device and places an order, then uses BackOffice to mark the server's copy of that
 * order as refused with a return waybill before the statement tab is opened. It then opens the
 * tracking screen from the order card and checks the carrier, the waybill, the step text and the
 * step time. It copies the waybill to the clipboard, and finally confirms the return through the
 * card's dialog until the order reads 已结束.
 */
package com.sydedex.hgb.ui.order;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.statement.StatementCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 查看物流 on a refused recycling order's card: the return shipment of the device, step by step; then 确认退货. */
@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest extends ServerTest {
    @Test
    public void showsTheReturnShipmentOfARefusedDevice() {
        logIn(server, "13800000821");
        evaluateIphone13();
        // The order's sequence number is kept because BackOffice finds the server's order by it.
        // The refusal is written before the statement tab opens, so the card's first load already
        // carries the refused status.
        String order = ordinaryOrder();
        // The centre refused the device and sent it back.
        BackOffice.recyclingOrder(server, order, "orderStatus", "rejectionRecycling", "statusTitle", "拒绝回收",
                "rejectOrder", true, "rejectTransportId", "SF9876543210", "updateStatusTime", "2026-05-06 10:20:30");
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.recyclingCard(main.get());
        waitUntil("the order", () -> shows(card, "查看物流"));
        assertTrue(shows(card, "确认退货"));

        tap(card, "查看物流");
        TrackActivity track = next(main.get(), TrackActivity.class);
        TextView number = track.findViewById(R.id.tv_track_num);
        // The waybill number arrives asynchronously, so the test waits for it before reading the
        // other views. contentEquals compares the CharSequence from getText without turning it
        // into a String first.
        waitUntil("the shipment", () -> "SF9876543210".contentEquals(number.getText()));
        assertEquals("顺丰速运", ((TextView) track.findViewById(R.id.tv_track_name)).getText().toString());
        View steps = track.findViewById(R.id.rv_track);
        assertTrue(shows(steps, "回收中心已寄回设备，等待快递公司揽收"));
        // The step time is the order's updateStatusTime shown as month-day, a line break, then
        // hour:minute, with the year and seconds left out.
        assertTrue(shows(steps, "05-06\n10:20"));

        // Tapping the copy icon must show a toast and also put the waybill as the first item of
        // the primary clip.
        click(track.findViewById(R.id.iv_track_num));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) track.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF9876543210", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The user signs for the returned device: the order ends and the card offers no second sign-off.
        tap(card, "确认退货");
        // The sign-off goes through a confirmation dialog, and only its 确定 ends the order.
        // Afterwards the card must no longer offer 确认退货.
        tap(dialogWith("确认签收退回的回收商品"), "确定");
        waitUntil("the ended order", () -> shows(card, "已结束"));
        assertNull(find(card, "确认退货"));
    }
}
