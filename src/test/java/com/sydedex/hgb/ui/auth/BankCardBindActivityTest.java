/*
 * Opens the bank-card screen with the identity bundle the basic-info test builds, and checks that
 * holder, certificate type, ID number and the logged-in phone number come prefilled. It then walks
 * the form in order: agreement link, consent box, region picker and card photo. Throughout, the
 * next button stays disabled because no card number exists yet. The photo path ends at the
 * recognition service, which answers that it is unavailable, so the card-number field stays empty.
 */
package com.sydedex.hgb.ui.auth;

import static com.cyrevex.hgb.AppTestSupport.albumPhoto;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialog;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.contract.CheckContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import addresspickerlibrary.CityPickerDialog;

/**
 * The bank-card step of the verification: holder, reserved phone, opening region, agreement, and
 * the card photo, which an outside recognition service reads (not available here).
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardBindActivityTest extends ServerTest {
    /**
     * Reads a TextView's text as a String so it compares with plain literals.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsTheCardFormAndSendsThePhotoToRecognition() throws Exception {
        logIn(server, "13800000761");
        // Granted before the screen starts, so the album photo step is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BankCardBindActivity bind = Robolectric.buildActivity(BankCardBindActivity.class,
                BasicInfoActivityTest.identity()).setup().get();
        assertEquals("张三", text(bind, R.id.tv_nickName));
        assertEquals("身份证", text(bind, R.id.tv_certType));
        assertEquals("110101199001011234", text(bind, R.id.tv_idNo));
        assertEquals("the login number", "13800000761", text(bind, R.id.tv_mobile));
        // The button id comes from the com.cyrevex.hgb R class, not this package's R.
        View next = bind.findViewById(com.cyrevex.hgb.R.id.btn_next);
        assertFalse(next.isEnabled());

        click(bind.findViewById(com.cyrevex.hgb.R.id.txt_login_agreement));
        // The agreement link opens the contract viewer titled as the platform agreement.
        Intent agreement = shadowOf(bind).getNextStartedActivity();
        assertEquals(CheckContractActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("平台协议", agreement.getStringExtra("AGREEMENT_TITLE"));
        ((CheckBox) bind.findViewById(R.id.cb_agree)).setChecked(true);

        click(bind.findViewById(R.id.tv_blankCard_branch));
        waitUntil("the region picker", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Confirming without turning the wheels takes the picker's default; province and city are
        // then written together with no separator.
        Dialog region = ShadowDialog.getLatestDialog();
        tap(region.getWindow().getDecorView(), "确定");
        assertEquals("province and city", "北京市北京市", text(bind, R.id.tv_blankCard_branch));
        assertFalse("no card number yet", next.isEnabled());

        // The card photo from the album, cropped, goes to recognition.
        click(bind.findViewById(R.id.tv_blankCard_rec));
        tap(dialog(), "相册");
        albumPhoto(bind, 0xFF2F80ED);
        // String.valueOf turns a missing toast into "null", so startsWith does not throw; the
        // prefix match allows extra detail after the message.
        waitUntil("the recognition's answer",
                () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("银行卡识别服务暂不可用"));
        // A failed recognition leaves the card-number field empty yet still shown, and the button
        // disabled.
        assertEquals("", text(bind, R.id.tv_blankCard_rec));
        assertFalse(next.isEnabled());
        assertTrue(bind.findViewById(R.id.tv_blankCard_rec).isShown());
    }
}
