/*
 * Tests the wallet screens, with each user arranged on the server by BackOffice.user before the
 * screens open. With a fresh user, the first test taps withdraw and confirms the verification
 * prompt. It then sees the identity service's refusal and finds that no screen was started, before
 * opening an empty history. The second test gives a user a balance, identity, bank card and 24
 * earlier log entries, then walks the withdraw checks, the fee dialog and a wrong and a right SMS
 * code. It ends by checking the balance, button and history afterwards.
 */
package com.sydedex.hgb.ui.mine.wallet;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevex.hgb.ServerTest;
import com.google.gson.JsonObject;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.dialog.WithDrawCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The wallet: balance, withdrawal (verification first; ≥ 200, fee preview, SMS code) and history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends ServerTest {

    /**
     * Reads a TextView's text under root; a missing id or a view that is not a TextView throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every box is cleared first so an earlier wrong code leaves nothing behind, then box i gets
     * character i: "123456" puts "1" in child 0 through "6" in child 5; idle runs what the boxes
     * posted to the main looper.
     */
    private static void typeCode(ViewGroup codeView, String code) {
        for (int i = 0; i < codeView.getChildCount(); i++) ((EditText) codeView.getChildAt(i)).setText("");
        for (int i = 0; i < code.length(); i++) ((EditText) codeView.getChildAt(i)).setText(code.substring(i, i + 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * kv alternates keys and values, and each value is stored as its String.valueOf, so 1.5
     * becomes "1.5"; an odd count throws on reading the last key's value.
     */
    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return o;
    }

    @Test
    public void unverifiedUserIsSentToVerificationAndHasAnEmptyHistory() throws Exception {
        logIn(server, "13800000051");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        View root = wallet.getWindow().getDecorView();
        waitUntil("the balance", () -> text(root, R.id.tv_money).equals("0"));
        // Clearing the recorded starts means the later null check only sees activities started
        // after this point.
        shadowOf(wallet).clearNextStartedActivities();

        tap(wallet.findViewById(R.id.btn_towithdraw));
        waitUntil("the verification prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您没有进行任何验证，请去进行验证"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The identity check is an outside service; the server stand-in answers that it is not available.
        waitUntil("the identity service's answer", () -> "实名认证服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no activity was started, so the withdrawal screen was not reached.
        assertNull("no withdrawal without verification", shadowOf(wallet).getNextStartedActivity());

        tap(wallet.findViewById(R.id.tv_history));
        // Replaying the wallet's Intent builds the history screen with exactly the extras the
        // wallet sent.
        Intent toHistory = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletHistoryActivity.class.getName(), toHistory.getComponent().getClassName());
        WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class, toHistory).setup().get();
        waitUntil("the empty state", () -> shows(history.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void withdrawalNeedsTwoHundredShowsTheFeeAndGoesThroughWithTheSmsCode() throws Exception {
        String mobile = "13800000052";
        logIn(server, mobile);
        List<JsonObject> earlier = new ArrayList<>(); // with the withdrawal, a page of 20 and a short one of 5
        // 24 entries plus the withdrawal make 25 rows, a first page of 20 and a last page of 5,
        // which the end of the test checks.
        for (int i = 0; i < 24; i++) earlier.add(json("type", "回收收入", "createTime", "2024-01-01 10:00", "money", 1.5));
        // The user's record is given as name/value pairs; the 500.00 balance and the card ending
        // in 1234 are what the screens below must show.
        BackOffice.user(server, mobile, "walletLogs", earlier, "balance", new BigDecimal("500.00"),
                "identity", json("idName", "张三", "idNumber", "110101199001011234", "gender", "男"),
                "baseInfo", json("email", "a@b.cn"),
                "bankCard", json("bankCardNo", "6222020000001234", "bankName", "工商银行", "mobile", mobile));
        ActivityController<MyWalletActivity> walletController = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = walletController.get();
        View root = wallet.getWindow().getDecorView();
        waitUntil("the balance", () -> text(root, R.id.tv_money).equals("500.00"));
        shadowOf(wallet).clearNextStartedActivities();
        tap(wallet.findViewById(R.id.btn_towithdraw));
        // peek leaves the Intent in place, so getNextStartedActivity on the next line still
        // returns it.
        waitUntil("the withdrawal screen", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent toWithdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), toWithdraw.getComponent().getClassName());

        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, toWithdraw).setup().get();
        // The bank label joins the bank name with the card's last four digits: "6222020000001234"
        // gives "(1234)".
        assertEquals("工商银行(1234)", text(withdraw.getWindow().getDecorView(), R.id.tv_bank));
        EditText amount = withdraw.findViewById(R.id.et_withdraw);
        View submit = withdraw.findViewById(R.id.btn_submit);
        // Three amounts walk the checks in order: 199 is under the minimum, 600 is over the 500.00
        // balance, and 300 passes both and opens the code dialog.
        amount.setText("199");
        tap(submit);
        assertEquals("提现金额应要大于200元", ShadowToast.getTextOfLatestToast());
        amount.setText("600");
        tap(submit);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        amount.setText("300");
        tap(submit);
        waitUntil("the fee preview", () -> ShadowDialog.getLatestDialog() instanceof WithDrawCodeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog code = ShadowDialog.getLatestDialog();
        View dialogRoot = code.getWindow().getDecorView();
        // For 300 the fee is 2.0, and the amount received is 300 − 2.0 = 298.0.
        assertEquals("本次提现将扣除手续费2.0元", text(dialogRoot, R.id.tv_decuteMoney));
        assertEquals("298.0", text(dialogRoot, R.id.tv_money));

        tap(code.findViewById(R.id.txt_load_vercode));
        // smsCodeSentTo stays null until the server has sent this mobile a code.
        waitUntil("the SMS code", () -> server.smsCodeSentTo(mobile) != null);
        String sent = server.smsCodeSentTo(mobile);
        ViewGroup codeView = code.findViewById(R.id.codeView);
        // The sixth digit is replaced by the next one modulo 10, so a sent "123459" becomes
        // "123450" and the code is wrong by exactly one digit.
        typeCode(codeView, sent.substring(0, 5) + (char) ('0' + (sent.charAt(5) - '0' + 1) % 10));
        waitUntil("the refusal of a wrong code", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the dialog stays open, so the right code goes into the same boxes.
        assertTrue(code.isShowing());
        typeCode(codeView, sent);
        waitUntil("the withdrawal", withdraw::isFinishing);
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isShowing());

        // After pause and resume, the wallet must show 500.00 − 300 = 200.00 and the button must
        // read as in progress.
        walletController.pause().resume();
        waitUntil("the new balance", () -> text(root, R.id.tv_money).equals("200.00"));
        assertEquals("提现中", text(root, R.id.btn_towithdraw));
        tap(wallet.findViewById(R.id.btn_towithdraw));
        // Nothing should happen here, so there is no condition to wait on; real time and looper
        // time both advance one second in 50 ms steps before the check.
        for (int i = 0; i < 20; i++) { // a second of real time, for any answer to arrive
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNull("no second withdrawal while one is in progress", shadowOf(wallet).getNextStartedActivity());

        WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
        // The withdrawal row shows the amount negated, as -300.0.
        waitUntil("the withdrawal in the history", () -> shows(history.getWindow().getDecorView(), "-300.0"));
        assertTrue(shows(history.getWindow().getDecorView(), "提现"));
        RecyclerView rows = history.findViewById(R.id.rcv_view);
        // Scrolling to the bottom brings in the second page, making 20 + 5 = 25 rows.
        rows.scrollBy(0, 100_000);
        waitUntil("the short last page", () -> rows.getAdapter().getItemCount() == 25);
        // The loading text must also go, so the list has left its load-more state after the short
        // page.
        waitUntil("the load-more finished", () -> !shows(history.getWindow().getDecorView(), "正在加载..."));
    }
}
