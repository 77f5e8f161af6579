package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.address;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.core.messenger.Messenger;
import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.contract.ContractActivity;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.store.GoodDetialActivity;
import com.sydedex.hgb.ui.store.GoodsDetialFragment01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 信用购 on the product page: the identity check first, then the order form, the contract and the rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderByCreditActivityTest extends ServerTest {
    /** The product page of the iPhone 13 with its first spec picked (午夜色 128G). */
    private static GoodDetialActivity productPage() {
        // Product 1001 is the one whose first spec has sku code 100101, checked in the intents
        // further down.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetialActivity.class).putExtra("goodId", 1001);
        GoodDetialActivity screen = Robolectric.buildActivity(GoodDetialActivity.class, intent).setup().get();
        View page = only(screen.getSupportFragmentManager().getFragments(), GoodsDetialFragment01.class).requireView();
        // Returns only once the default spec's stock, 12, has come back from the server and is
        // shown; the later checks on sku code 100101 rely on that spec being the one picked.
        waitUntil("the default spec", () -> "库存:12".equals(text(page, R.id.tv_sell_num)));
        return screen;
    }

    /**
     * Reads the text of the view with this id; an id that is not a TextView throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnverifiedUserIsSentToTheIdentityCheck() {
        logIn(server, "13800000731");
        GoodDetialActivity screen = productPage();
        click(screen.findViewById(R.id.tv_pay_credit));
        // The prompt appears only after a server round trip, so it is waited for rather than
        // looked up at once.
        waitUntil("the prompt", () -> dialogWith("您没有进行任何验证，请去进行验证") != null);
        tap(dialogWith("您没有进行任何验证，请去进行验证"), "确定");
        // The identity check is an outside service; the server stand-in reports it as not available.
        waitUntil("the identity service's answer", () -> "实名认证服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        // Null here means confirming the prompt opened no screen; the toast is the only outcome.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aVerifiedUserFillsTheOrderSignsAndGoesOnToTheVideoProof() {
        logIn(server, "13800000732");
        // Writes identity, basic information and bank card straight into the server's user record,
        // which the app otherwise gets only from the outside service.
        BackOffice.verified(server, "13800000732");
        // The saved address's id, expected again in the contract and video-proof intents.
        int home = address("张三", "13912345678", "广东省深圳市南山区", "科技园1号");
        GoodDetialActivity screen = productPage();
        click(screen.findViewById(R.id.tv_pay_credit));
        // Peeks so the intent stays queued for the next line to take.
        waitUntil("the order form", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderByCreditActivity.class.getName(), form.getComponent().getClassName());

        OrderByCreditActivity order = Robolectric.buildActivity(OrderByCreditActivity.class, form).setup().get();
        View root = order.getWindow().getDecorView();
        waitUntil("the good and the address", () -> "Apple iPhone 13".equals(text(root, R.id.tv_order_good_name))
                && "张三".equals(text(root, R.id.tv_order_name)));
        assertEquals("广东省深圳市南山区科技园1号", text(root, R.id.tv_aera_detail));
        assertEquals("¥4599.00", text(root, R.id.tv_good_price_normal));
        assertEquals("[\"午夜色\",\"128G\"]", text(root, R.id.tv_good_detail));
        View submit = order.findViewById(R.id.tv_submit_order);
        // Disabled at first: the rules are not ticked and nothing is signed.
        assertFalse(submit.isEnabled());

        click(order.findViewById(R.id.tv_hetong));
        Intent rules = shadowOf(order).getNextStartedActivity();
        assertEquals(CheckContractActivity.class.getName(), rules.getComponent().getClassName());
        // The rules screen gets contract class 5 and the sku code as the String "100101", while
        // the contract and proof intents carry it as the int 100101.
        assertEquals(5, rules.getIntExtra("contractClass", -1));
        assertEquals("100101", rules.getStringExtra("skuCode"));
        click(order.findViewById(R.id.cb_read));
        assertFalse("the contract is not signed yet", submit.isEnabled());

        click(order.findViewById(R.id.rl_to_sign));
        Intent contract = shadowOf(order).getNextStartedActivity();
        assertEquals(ContractActivity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getBooleanExtra("isMall", false));
        assertEquals(1001, contract.getIntExtra("commodity_id", -1));
        assertEquals(100101, contract.getIntExtra("sku_code", -1));
        assertEquals(home, contract.getIntExtra("addressId", -1));
        String signature = server.baseUrl() + "upload/abc/sign.png";
        // The form listens on the messenger's "SIGN_URL" channel; the checks right after read the
        // form without running the looper.
        Messenger.getDefault().send(signature, "SIGN_URL"); // as the signature pad sends it
        assertTrue(order.findViewById(R.id.rl_signed).isShown());
        assertFalse(order.findViewById(R.id.rl_to_sign).isShown());
        assertTrue(submit.isEnabled());
        // Unticking and ticking again shows that submit needs the ticked rules and the signature
        // together.
        click(order.findViewById(R.id.cb_read));
        assertFalse("the rules must be ticked", submit.isEnabled());
        click(order.findViewById(R.id.cb_read));

        // Submitting opens the video-proof screen with the same product, sku, address and
        // signature URL.
        click(submit);
        Intent proof = shadowOf(order).getNextStartedActivity();
        assertEquals(MediaCenterActivity.class.getName(), proof.getComponent().getClassName());
        assertTrue(proof.getBooleanExtra("is_credit_detail", false));
        assertEquals(1001, proof.getIntExtra("commodity_id", -1));
        assertEquals(100101, proof.getIntExtra("sku_code", -1));
        assertEquals(home, proof.getIntExtra("addressId", -1));
        assertEquals(signature, proof.getStringExtra("saveSignUrl"));
    }
}
