/*
 * quote() builds the intent that the quote screen is opened with: price, model, transport id, a
 * DeviceBean and the seven answer pairs. The first test checks what is shown, the contract link,
 * the tick rule, the verify dialog after submit, and the re-evaluate button carrying the device
 * back. The second submits without logging in and expects the login screen with no loading dialog
 * left showing. The third opens the same quote as an order detail.
 */
package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The quote: price and answers, the contract rules to tick, then the order (after the identity check). */
@RunWith(RobolectricTestRunner.class)
public class EvaluatedPriceActivityTest extends ServerTest {
    /** Opened as EvaluationActivity opens it with the quote for an iPhone 13. */
    static Intent quote() {
        DeviceBean device = new DeviceBean();
        device.setModel("iPhone 13");
        // The question id set here is what the re-evaluate intent must carry back.
        device.setQuestion("101");
        ArrayList<UseContionBean> answers = new ArrayList<>();
        answers.add(new UseContionBean("存储容量", "128G"));
        answers.add(new UseContionBean("外观成色", "全新未拆封"));
        answers.add(new UseContionBean("屏幕显示", "显示正常"));
        answers.add(new UseContionBean("功能状况", "功能全部正常"));
        answers.add(new UseContionBean("电池健康", "85%以上"));
        answers.add(new UseContionBean("购买日期", "2026-01"));
        answers.add(new UseContionBean("发票信息", "135790"));
        // The price extra is a bare string. The screen prefixes it with "¥", giving "¥2600".
        return new Intent().putExtra("EVAL_LASTPRICE", "2600").putExtra("PHONEMODEL", "iPhone 13")
                .putExtra("transport_id", "135790").putExtra("devicesData", device)
                .putParcelableArrayListExtra("EVAL_QUESTION", answers);
    }

    private static String text(EvaluatedPriceActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheQuoteAndSubmitsOnlyWithTheRulesTicked() {
        logIn(server, "13800000301");
        EvaluatedPriceActivity price = Robolectric.buildActivity(EvaluatedPriceActivity.class, quote()).setup().get();
        View root = price.getWindow().getDecorView();
        assertEquals("估价结果", text(price, R.id.tv_title));
        assertEquals("¥2600", text(price, R.id.txt_eva_price));
        // Some ids come from com.cyrevex.hgb.R rather than com.sydedex.hgb.R, and each is used as
        // written.
        assertEquals("iPhone 13  估价", text(price, com.cyrevex.hgb.R.id.txt_phone_model));
        // Both questions and answers are shown as plain text on the screen, so the test searches
        // the whole window for them.
        assertTrue("every answer", shows(root, "存储容量") && shows(root, "电池健康") && shows(root, "85%以上")
                && shows(root, "2026-01") && shows(root, "135790"));

        click(price.findViewById(com.cyrevex.hgb.R.id.txt_login_agreement));
        Intent rules = shadowOf(price).getNextStartedActivity();
        assertEquals(CheckContractActivity.class.getName(), rules.getComponent().getClassName());
        // contractClass selects which rules the contract screen shows. The -1 default makes a
        // missing extra fail the check.
        assertEquals(6, rules.getIntExtra("contractClass", -1));

        View submit = price.findViewById(R.id.btn_submit);
        click(submit);
        // Without the tick, submit stops at the toast, before any request.
        assertEquals("请阅读并勾选闲置商品回收合同规则", ShadowToast.getTextOfLatestToast());
        click(price.findViewById(com.cyrevex.hgb.R.id.cb_read));
        click(submit);
        // The order goes out only for a verified identity; identity checks are a service kept as a
        // stand-in here, so the server reports none and the app asks to verify first.
        waitUntil("the request to verify", () -> dialogWith("您没有进行任何验证，请去进行验证") != null);
        // No started activity shows that no order was placed while the identity check is pending.
        assertNull(shadowOf(price).getNextStartedActivity());

        // The top-right button starts evaluation again with the same device.
        click(price.findViewById(R.id.rlRightTop));
        Intent again = shadowOf(price).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("101", ((DeviceBean) again.getSerializableExtra("devicesData")).getQuestion());
    }

    @Test
    public void submittingWhileLoggedOutGoesToLoginWithoutALoadingDialogLeftOpen() {
        // No logIn here, so the app has no session when submit is tapped.
        EvaluatedPriceActivity price = Robolectric.buildActivity(EvaluatedPriceActivity.class, quote()).setup().get();
        click(price.findViewById(com.cyrevex.hgb.R.id.cb_read));
        click(price.findViewById(R.id.btn_submit));
        assertEquals(LoginActivity.class.getName(), shadowOf(price).getNextStartedActivity().getComponent().getClassName());
        // Every dialog shown during the test is checked, and a LoadingDialog still showing fails
        // it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("the loading dialog still covers the quote", d instanceof LoadingDialog && d.isShowing());
        }
    }

    @Test
    public void asAnOrderDetailItHidesTheOrderBar() {
        // The detail flag swaps the title, hides the bottom bar and shows the check tip, while the
        // price is still shown.
        EvaluatedPriceActivity detail = Robolectric.buildActivity(EvaluatedPriceActivity.class,
                quote().putExtra("FLAG_RECYCLING_ORDER_DETAIL", true)).setup().get();
        assertEquals("待打款", text(detail, R.id.tv_title));
        assertEquals(View.GONE, detail.findViewById(R.id.ctl_bottom).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_tip_check).getVisibility());
        assertEquals("¥2600", text(detail, R.id.txt_eva_price));
    }
}
