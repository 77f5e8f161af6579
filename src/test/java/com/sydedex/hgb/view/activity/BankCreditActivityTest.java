/*
 * Uses BackOffice to put a verified user's recycling order into the updateOpenBankMsg state with a
 * rejection reason. It then follows the statement tab's card to BankCreditActivity. Submitting
 * with no region shows a toast and the screen stays open. Choosing the picker's default region and
 * submitting saves bankCardOpen on the server and finishes the screen, and resuming the tab shows
 * the order in review.
 */
package com.sydedex.hgb.view.activity;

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

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.google.gson.JsonObject;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.statement.StatementCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import addresspickerlibrary.CityPickerDialog;

/** The review asks for the bank card's opening region: the recycling card opens the form, which sends it. */
@RunWith(RobolectricTestRunner.class)
public class BankCreditActivityTest extends ServerTest {
    private static String text(BankCreditActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsTheOpeningRegionAndTheOrderGoesBackToReview() {
        String mobile = "13800000781";
        logIn(server, mobile);
        BackOffice.verified(server, mobile);
        evaluateIphone13();
        String order = ordinaryOrder();
        // The trailing arguments are field and value pairs written onto the order. They set the
        // status, its title, an unchecked flag and the reason shown on the card.
        BackOffice.recyclingOrder(server, order, "orderStatus", "updateOpenBankMsg", "statusTitle", "请补充开户行",
                "isCheck", 0, "rejectContents", "银行卡开户地区有误，请重新选择");
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.recyclingCard(main.get());
        waitUntil("the request", () -> shows(card, "修改开户行"));
        assertTrue(shows(card, "银行卡开户地区有误，请重新选择"));

        tap(card, "修改开户行");
        BankCreditActivity bank = next(main.get(), BankCreditActivity.class);
        // Bank name and card number come filled in from the user's bound card, and only the region
        // is missing.
        assertEquals("工商银行", text(bank, R.id.tvBankName));
        assertEquals("6222020000000000008", text(bank, R.id.tvBankCardNumber));
        click(bank.findViewById(R.id.btn_submit));
        assertEquals("请选择绑定银行卡的开户行", ShadowToast.getTextOfLatestToast());
        assertFalse(bank.isFinishing());

        click(bank.findViewById(R.id.llMore));
        waitUntil("the region picker", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog region = ShadowDialog.getLatestDialog();
        tap(region.getWindow().getDecorView(), "确定");
        // Confirming the picker untouched fills in the province and city of its first entry.
        assertEquals("北京市北京市", text(bank, R.id.tvBandCardGroup));
        click(bank.findViewById(R.id.btn_submit));
        waitUntil("the answer", bank::isFinishing);
        assertEquals("北京市北京市", ((JsonObject) BackOffice.user(server, mobile, "bankCard")).get("bankCardOpen").getAsString());

        // Pausing and resuming the main activity makes the tab reload the card, which now reports
        // the review.
        main.pause().resume(); // back on the tab
        waitUntil("the order in review", () -> shows(card, "审核中"));
    }
}
