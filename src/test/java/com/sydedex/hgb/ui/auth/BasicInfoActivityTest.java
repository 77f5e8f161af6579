/*
 * Exercises the basic-information screen opened with a fixed identity bundle. The first test fills
 * the three wheel pickers, the city picker and the free-text address and e-mail, then submits. The
 * submit posts to the server and moves on to the bank-card screen. identity() is shared with the
 * bank-card test, so both screens start from the same handed-over details. The second test opens a
 * picker during create, before the screen's own fetch of options lands, and checks that the
 * options are not listed twice once that fetch arrives.
 */
package com.sydedex.hgb.ui.auth;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.first;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.google.gson.JsonObject;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.BackOffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import addresspickerlibrary.CityPickerDialog;

/** The basic-information step of the verification: the pickers, the e-mail rule and the submit. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest extends ServerTest {
    /** The identity the ID step found, as the verification screens hand it over. */
    static Intent identity() {
        // Fills the bundle_data extra the verification screens read, under the keys name, num,
        // gender, nation and birthday.
        Bundle bundle = new Bundle();
        bundle.putString("name", "张三");
        bundle.putString("num", "110101199001011234");
        bundle.putString("gender", "男");
        bundle.putString("nation", "汉");
        bundle.putString("birthday", "1990-01-01");
        return new Intent().putExtra("bundle_data", bundle);
    }

    /** Opens a picker by its row, turns the wheel to this option and confirms. */
    private static void pick(View row, String title, int option) {
        // The picker dialog appears asynchronously, so the wait finds it by its title before the
        // wheel is turned.
        click(row);
        waitUntil("the picker " + title, () -> dialogWith(title) != null);
        View picker = dialogWith(title);
        // The wheel takes the option's index; e.g. 3 on the education list picks the fourth entry,
        // 本科.
        first(picker, NumberPicker.class).setValue(option);
        tap(picker, "确定");
    }

    private static String text(BasicInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void picksTheDetailsChecksTheEmailAndGoesOnToTheBankCard() {
        logIn(server, "13800000751");
        BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class, identity()).setup().get();
        // Removes the intent the screen fires on start, so the later read gets the bank-card
        // intent instead.
        shadowOf(info).clearNextStartedActivities(); // the location permission request
        assertEquals("张三", text(info, R.id.tv_nickName));
        assertEquals("110101199001011234", text(info, R.id.tv_id));
        View next = info.findViewById(com.cyrevex.hgb.R.id.btn_next);
        // The button starts disabled and stays so while any field is still empty.
        assertFalse(next.isEnabled());

        pick(info.findViewById(R.id.tv_education), "请选择学历", 3);
        assertEquals("本科", text(info, R.id.tv_education));
        pick(info.findViewById(R.id.tv_occupation), "请选择职业", 0);
        assertEquals("企业职员", text(info, R.id.tv_occupation));
        pick(info.findViewById(R.id.tv_income), "选择月收入", 2);
        assertEquals("10-20万", text(info, R.id.tv_income));
        // Confirming the city picker without turning it takes its default province, city and
        // district.
        click(info.findViewById(R.id.tv_city));
        waitUntil("the city picker", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog city = ShadowDialog.getLatestDialog();
        tap(city.getWindow().getDecorView(), "确定");
        assertEquals("北京市北京市东城区", text(info, R.id.tv_city));
        ((EditText) info.findViewById(R.id.tv_detailAddress)).setText("东华门街道1号");
        assertFalse("no e-mail yet", next.isEnabled());
        EditText email = info.findViewById(R.id.tv_email);
        email.setText("zhangsan");
        // Enabling depends only on the fields having content; the e-mail format is checked later,
        // on tap.
        assertTrue(next.isEnabled());

        click(next);
        // A malformed address stops at a toast, and no screen is started.
        assertEquals("邮箱格式不对", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        email.setText("zhangsan@example.com");
        click(next);
        // The screen finishes once the submit is answered, so finishing marks the upload as done.
        waitUntil("the submit", info::isFinishing);
        Intent card = shadowOf(info).getNextStartedActivity();
        assertEquals(BankCardBindActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("110101199001011234", card.getBundleExtra("bundle_data").getString("num"));

        // Reads back what the server stored under baseInfo to check each field's key: the income
        // pick goes out as yearIncome and the city text as permanentAddress.
        JsonObject sent = (JsonObject) BackOffice.user(server, "13800000751", "baseInfo");
        assertEquals("zhangsan@example.com", sent.get("email").getAsString());
        assertEquals("本科", sent.get("diploma").getAsString());
        assertEquals("企业职员", sent.get("profession").getAsString());
        assertEquals("10-20万", sent.get("yearIncome").getAsString());
        assertEquals("北京市北京市东城区", sent.get("permanentAddress").getAsString());
        assertEquals("东华门街道1号", sent.get("detailAddress").getAsString());
    }

    @Test
    public void aPickerOpenedBeforeItsListArrivesShowsEachOptionOnce() {
        logIn(server, "13800000752");
        ActivityController<BasicInfoActivity> opening =
                Robolectric.buildActivity(BasicInfoActivity.class, identity()).create();
        // Clicking between create and start opens the picker before the options fetch has been
        // delivered.
        opening.get().findViewById(R.id.tv_education).performClick(); // before the screen's own fetch has landed
        opening.start().resume().visible();
        waitUntil("the picker", () -> dialogWith("请选择学历") != null);
        // Five options, each listed once, even though the list is filled both by the click and by
        // the later fetch.
        assertArrayEquals(new String[]{"初中及以下", "高中/中专", "大专", "本科", "硕士及以上"},
                first(dialogWith("请选择学历"), NumberPicker.class).getDisplayedValues());
    }
}
