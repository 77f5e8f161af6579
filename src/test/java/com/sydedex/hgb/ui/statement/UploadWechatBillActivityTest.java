/*
 * Tests the bill guide screen. A back-office change asks for the bill, and the recycling card
 * opens the guide. The guide shows and copies the address to send the bill to, opens the step
 * images in a paged viewer, and sends a six-digit unzip code that moves the order back into
 * review. The second test checks that submitting needs all six code boxes filled at the time of
 * the click.
 */
package com.sydedex.hgb.ui.statement;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The review asks for the WeChat bill: the recycling card opens the guide, which sends the bill's unzip code. */
@RunWith(RobolectricTestRunner.class)
public class UploadWechatBillActivityTest extends ServerTest {
    @Test
    public void showsTheGuideAndSendsTheUnzipCode() {
        logIn(server, "13800000801");
        evaluateIphone13();
        String order = ordinaryOrder();
        // Setting the order's status on the server makes the card show the 上传微信账单 button.
        BackOffice.recyclingOrder(server, order, "orderStatus", "uploadWXBill", "statusTitle", "请上传微信账单");
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.recyclingCard(main.get());
        waitUntil("the request", () -> shows(card, "上传微信账单"));
        tap(card, "上传微信账单");
        Intent opened = shadowOf(main.get()).peekNextStartedActivity();
        // The card opens the guide with source 0; the default of -1 makes a missing extra fail the
        // check.
        assertEquals(0, opened.getIntExtra("WECHAT_BILL_FROM", -1));
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the intent in the queue.
        UploadWechatBillActivity bill = next(main.get(), UploadWechatBillActivity.class);

        TextView email = bill.findViewById(R.id.tv_email);
        // The address comes from the server, so the test waits for the label to end with it.
        waitUntil("the guide", () -> email.getText().toString().endsWith("bill@recycle.example"));
        assertEquals("账单请发送至以下邮箱：bill@recycle.example", email.getText().toString());
        click(bill.findViewById(R.id.btn_copy_email));
        ClipboardManager clipboard = (ClipboardManager) bill.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bill@recycle.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(bill.findViewById(R.id.iv_video));
        assertEquals("暂无视频信息", ShadowToast.getTextOfLatestToast()); // no sample recording kept here
        click(bill.findViewById(com.cyrevex.hgb.R.id.iv_photo));
        // The step-images button starts a viewer and passes it the image URLs as a string list;
        // the first URL is the server's first step image.
        Intent photos = shadowOf(bill).getNextStartedActivity();
        assertEquals(WechatBillPohotoActivity.class.getName(), photos.getComponent().getClassName());
        List<String> images = photos.getStringArrayListExtra("wechatImagePhotos");
        assertEquals(server.baseUrl() + "img/bill-step-1.png", images.get(0));
        // Robolectric does not run started activities, so the viewer is built from the captured
        // intent.
        WechatBillPohotoActivity pages = Robolectric.buildActivity(WechatBillPohotoActivity.class, photos).setup().get();
        TextView pageNo = pages.findViewById(R.id.tv_no);
        // The counter reads current/total counted from 1, so page index 1 shows 2/n.
        assertEquals("1/" + images.size(), pageNo.getText().toString());
        ((ViewPager) pages.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/" + images.size(), pageNo.getText().toString());

        View send = bill.findViewById(R.id.btn_submit);
        ViewGroup code = bill.findViewById(R.id.codeView);
        // Fills five of the six boxes with 1 to 5, leaving the sixth empty.
        for (int i = 0; i < 5; i++) ((EditText) code.getChildAt(i)).setText(String.valueOf(i + 1));
        click(send);
        // Five digits are refused with a toast and nothing is sent.
        assertEquals("请输入微信账单解压码", ShadowToast.getTextOfLatestToast());
        ((EditText) code.getChildAt(5)).setText("6");
        click(send);
        waitUntil("the code sent", bill::isFinishing);
        // The boxes are joined in order into a single code, 123456, which is stored on the order.
        assertEquals("123456", BackOffice.recyclingOrder(server, order).get("wxBillCode").getAsString());
        waitUntil("the order in review", () -> shows(card, "审核中"));
        // After the code is sent, the card no longer offers the upload button.
        assertFalse(shows(card, "上传微信账单"));
        assertTrue(shows(card, "订单已提交，平台正在审核，请耐心等待"));
    }

    @Test
    public void aCodeEditedAfterCompletingItMustBeCompletedAgain() {
        logIn(server, "13800000802");
        UploadWechatBillActivity bill = Robolectric.buildActivity(UploadWechatBillActivity.class).setup().get();
        ViewGroup code = bill.findViewById(R.id.codeView);
        for (int i = 0; i < 6; i++) ((EditText) code.getChildAt(i)).setText(String.valueOf(i + 1));
        ((EditText) code.getChildAt(5)).setText("");
        click(bill.findViewById(R.id.btn_submit));
        assertEquals("请输入微信账单解压码", ShadowToast.getTextOfLatestToast());
        assertFalse(bill.isFinishing());
    }
}
