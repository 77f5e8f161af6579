/*
 * Checks the contract viewers against the texts the server serves. The first test opens the viewer
 * for the rules and privacy classes, the agreement page of HeTongActivity, and an order's contract
 * with its signature filled in. It then re-signs: a new signature URL sent through Messenger under
 * SIGN_URL replaces the old one on the page, and the submit stores it on the order. The second
 * test opens the recycling contract unsigned and signs on the pad with a drawn stroke. It checks
 * that the uploaded signature replaces the blank image and that the next tap starts the proof
 * screen. Every page check goes through page(), which reads the HTML last loaded into the web
 * view.
 */
package com.sydedex.hgb.ui.contract;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.base.core.messenger.Messenger;
import com.cyrevex.hgb.ServerTest;
import com.kyanogen.signatureview.SignatureView;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.store.HeTongActivity;
import com.sydedex.hgb.view.activity.MediaCenterActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Contracts and agreements: read one by its class, re-sign an order's, and sign the recycling contract on the pad. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends ServerTest {
    /** The blank signature the contract shows until the user signs. */
    private static final String BLANK = "http://files.example/e9c27daaef7d4acbbcbe975437bb95e5.png";

    /**
     * Returns the HTML last passed to loadDataWithBaseURL, or an empty string before any load, so
     * waits can poll it with contains.
     */
    private static String page(Activity a) {
        ShadowWebView.LoadDataWithBaseURL loaded =
                shadowOf((WebView) a.findViewById(R.id.web_html)).getLastLoadDataWithBaseURL();
        return loaded == null ? "" : loaded.data;
    }

    /**
     * The viewer's content follows the contractClass extra: here 6 gives the rules, 7 the privacy
     * policy and 0 an order's recycling contract.
     */
    private static CheckContractActivity check(Intent intent) {
        return Robolectric.buildActivity(CheckContractActivity.class, intent).setup().get();
    }

    @Test
    public void eachContractClassShowsItsOwnText() throws Exception {
        CheckContractActivity rules = check(new Intent().putExtra("contractClass", 6)
                .putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同规则"));
        waitUntil("the rules", () -> page(rules).contains("逾期未寄出视为违约"));
        assertTrue(shows(rules.getWindow().getDecorView(), "闲置商品回收合同规则"));

        CheckContractActivity privacy = check(new Intent().putExtra("contractClass", 7)
                .putExtra("AGREEMENT_TITLE", "隐私政策"));
        waitUntil("the privacy policy", () -> page(privacy).contains("不会向第三方出售您的个人信息"));
        assertTrue(shows(privacy.getWindow().getDecorView(), "隐私政策"));

        // HeTongActivity's agreement page, from the server's page app.
        HeTongActivity heTong = Robolectric.buildActivity(HeTongActivity.class, new Intent().putExtra("title", "平台协议"))
                .setup().get();
        // This screen loads a URL rather than HTML, so the test checks the last loaded URL.
        String agreement = shadowOf((WebView) heTong.findViewById(R.id.wv_he_tong)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "#/protocol?name=平台协议", agreement);
        // Robolectric's WebView does not fetch pages, so a plain OkHttp call reads the agreement
        // to confirm the server serves it.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(agreement).build()).execute().body().string()
                .contains("欢迎使用本平台"));

        // An order's contract, with the order's signature in the placeholder (as the status card opens it).
        logIn(server, "13800000601");
        evaluateIphone13();
        String signature = server.baseUrl() + "upload/abc/sign.png";
        Map<String, Object> signed = new HashMap<>();
        signed.put("contract_url", signature);
        // Submitting with contract_url stores the signature on the order, and the returned
        // sequence number identifies the order afterwards.
        String order = RetrofitService.getInstance().createShowApi().submitRecyclingOrder(signed).blockingFirst()
                .getData().getSequenceNbr();
        CheckContractActivity contract = check(new Intent().putExtra("contractClass", 0)
                .putExtra("sequence_nbr", order).putExtra("signUrl", signature)
                .putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同"));
        // Waiting for the order number shows that this order's contract was rendered, not a
        // generic text.
        waitUntil("the order's contract", () -> page(contract).contains("合同编号：" + order));
        assertTrue(page(contract).contains("回收物品：iPhone 13"));
        assertTrue(page(contract).contains("<img src=\"" + signature + "\""));
        // The placeholder must be gone, replaced by the signature image.
        assertFalse(page(contract).contains("#{name_url}"));

        // Re-signed as the card's 重新签名 opens it: the old signature shows, then the new one in its place.
        ContractActivity resign = Robolectric.buildActivity(ContractActivity.class, new Intent()
                .putExtra("sequenceNbr", order).putExtra("RESIGN", true).putExtra("signUrl", signature)).setup().get();
        waitUntil("the signed contract", () -> page(resign).contains("<img src=\"" + signature + "\""));
        String again = server.baseUrl() + "upload/def/sign.png";
        Messenger.getDefault().send(again, "SIGN_URL");
        waitUntil("the new signature", () -> page(resign).contains("<img src=\"" + again + "\""));
        // In re-sign mode the sign button sends the new URL for the order, which the wait reads
        // back from the back office.
        click(resign.findViewById(R.id.btn_sign));
        waitUntil("the order re-signed",
                () -> again.equals(BackOffice.recyclingOrder(server, order).get("contractUrl").getAsString()));
    }

    /**
     * Sends a down, a move and an up at three points 20 ms apart, making one continuous stroke on
     * the pad.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        float[][] points = {{20, 20}, {60, 40}, {120, 30}};
        for (int i = 0; i < points.length; i++) {
            // The first point is the down and the last the up; any point in between is a move, so
            // with three points the middle one moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void signsTheRecyclingContractOnThePadAndGoesOnToTheProof() {
        logIn(server, "13800000602");
        evaluateIphone13();
        // Granted up front, so the signing flow is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opened as the quote screen's 信用回收 opens it.
        ContractActivity contract = Robolectric.buildActivity(ContractActivity.class, new Intent()
                .putExtra("receipt_detail", "135790").putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同")
                .putExtra("contract_jump_type", "evaluated")).setup().get();
        // The contract is built from the evaluated device, hence the iPhone 13 line.
        waitUntil("the contract", () -> page(contract).contains("回收物品：iPhone 13"));
        assertTrue(page(contract).contains("购物凭证：135790"));
        assertTrue("unsigned", page(contract).contains("<img src=\"" + BLANK + "\""));

        Button sign = contract.findViewById(R.id.btn_sign);
        click(sign);
        // The pad opens after an asynchronous step; peekNextStartedActivity waits without
        // consuming the intent that next() then takes.
        waitUntil("the pad", () -> shadowOf(contract).peekNextStartedActivity() != null);
        SignActivity pad = next(contract, SignActivity.class);
        click(pad.findViewById(R.id.btn_commit));
        // Committing an empty pad is refused with a toast.
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        stroke((SignatureView) pad.findViewById(R.id.stv));
        click(pad.findViewById(R.id.btn_commit));
        // The pad finishes once its signature upload is done.
        waitUntil("the signature upload", pad::isFinishing);

        // Takes the first image source on the page, which after signing must be an uploaded file
        // on the server rather than BLANK.
        Matcher signed = Pattern.compile("<img src=\"([^\"]+)\"").matcher(page(contract));
        assertTrue(signed.find());
        String signature = signed.group(1);
        assertTrue(signature, signature.startsWith(server.baseUrl() + "upload/"));
        // After signing, the button turns to 确定 and a re-sign option appears.
        assertEquals("确定", sign.getText().toString());
        assertTrue(shows(contract.getWindow().getDecorView(), "重签名"));

        click(sign);
        // The second tap goes on to the proof screen with the signature URL and the receipt number
        // from the opening intent.
        Intent proof = shadowOf(contract).getNextStartedActivity();
        assertEquals(MediaCenterActivity.class.getName(), proof.getComponent().getClassName());
        assertEquals(signature, proof.getStringExtra("saveSignUrl"));
        assertEquals("135790", proof.getStringExtra("transport_id"));
    }
}
