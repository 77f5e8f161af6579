/*
 * Drives the evaluation questionnaire end to end against the test server that ServerTest provides.
 * open builds the screen with a DeviceBean carrying a model and a question id. pick finds a list
 * row by its text and clicks it through the ExpandableListView, so the screen's own group and
 * child handlers run. photo walks one image slot through the album choice and waits for the
 * upload's loading dialog to close. The first test answers each step while watching the step
 * counter, then reads the quote Intent's extras; the second checks what a user who is not logged
 * in gets.
 */
package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.albumPhoto;
import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialog;
import static com.sydedex.hgb.view.activity.RecyclingSteps.input;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.classify.ClassifyActivity;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The condition questionnaire: questions one step at a time, voucher number, purchase date, two photos, quote. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest extends ServerTest {
    /**
     * The DeviceBean travels under the "devicesData" extra, and setup() takes the activity through
     * create, start and resume, so its views and first requests exist before the test touches
     * them.
     */
    private static EvaluationActivity open(String model, String question) {
        DeviceBean device = new DeviceBean();
        device.setModel(model);
        device.setQuestion(question);
        return Robolectric.buildActivity(EvaluationActivity.class, new Intent().putExtra("devicesData", device))
                .setup().get();
    }

    /** Taps the row of the list that shows this text (an answer, or a question to reopen). */
    private static void pick(ExpandableListView list, String text) {
        View row = find(list, text);
        // Failing here names the missing text, instead of a null pointer in the parent walk that
        // follows. That walk climbs from the matched label to the list's direct child, the only
        // view getPositionForView can map to a flat position.
        assertNotNull("the list shows no \"" + text + "\"", row);
        while (row.getParent() != list) row = (View) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick passes the flat position and its id, so the list's group or child click
        // listener fires as it would on a real tap. Idling the main looper then runs whatever
        // those handlers posted, before the next assertion reads the list.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo from the album: picked, cropped on the crop screen, handed back and uploaded. */
    private static void photo(EvaluationActivity evaluation, int slot, int color) throws Exception {
        // Clicking the slot opens a chooser dialog, and "相册" takes the album branch. albumPhoto
        // then supplies a solid-colour image and carries it through the crop step back to the
        // screen.
        evaluation.findViewById(slot).performClick();
        tap(dialog(), "相册");
        albumPhoto(evaluation, color);
        // The newest dialog, taken right after the photo comes back, is the loading dialog for the
        // upload; once it hides, the upload request has finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the upload", () -> !loading.isShowing());
    }

    @Test
    public void stepsThroughTheQuestionsAndSendsAnswersAndPhotosForTheQuote() throws Exception {
        // Photo slots need a logged-in user and the storage and camera permissions, so both are
        // set before the screen opens.
        logIn(server, "13800000201");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EvaluationActivity evaluation = open("iPhone 13", "101");
        ExpandableListView list = evaluation.findViewById(R.id.el_evalute);
        TextView step = evaluation.findViewById(R.id.txt_step);
        // 5 questions from the server (storage first), then the voucher and the purchase date.
        waitUntil("the questions", () -> "0/7".contentEquals(step.getText()));
        assertTrue(shows(list, "1.存储容量") && shows(list, "256G"));
        assertFalse("one question at a time", shows(list, "2.外观成色"));

        // Picking an answer moves the counter up by one and opens the next question in place of
        // the current one. After the five server questions it reads "5/7".
        pick(list, "128G");
        assertEquals("1/7", step.getText().toString());
        assertTrue(shows(list, "2.外观成色") && shows(list, "几乎无划痕"));
        pick(list, "几乎无划痕");
        pick(list, "显示正常");
        pick(list, "功能全部正常");
        pick(list, "85%以上");
        assertEquals("5/7", step.getText().toString());

        // The voucher number must be six digits.
        pick(list, "购物凭证");
        EditText voucher = input(dialog());
        // "12345" fails the length rule and "12a456" fails the content rule, each with its own
        // toast, and neither moves the counter.
        voucher.setText("12345");
        tap(dialog(), "确定");
        assertEquals("请输入六位数的发票编号", ShadowToast.getTextOfLatestToast());
        pick(list, "购物凭证");
        voucher.setText("12a456");
        tap(dialog(), "确定");
        assertEquals("请输入正确的购物凭证", ShadowToast.getTextOfLatestToast());
        // The question's title row is picked before its answer row again; the six-digit "135790"
        // is then accepted, the counter reaches "6/7" and the number shows in the list.
        pick(list, "6.购物凭证");
        pick(list, "购物凭证");
        voucher.setText("135790");
        tap(dialog(), "确定");
        assertEquals("6/7", step.getText().toString());
        assertTrue(shows(list, "135790"));

        // The purchase date picker opens on this month; its choice ends the questions.
        pick(list, "购买时间");
        // The picker is confirmed without a change, so it keeps its starting value; that is why
        // the expected purchase date below is the current month formatted as yyyy-MM.
        tap(dialog(), "确定");
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals("7/7", step.getText().toString());
        // After the seventh answer the photo area and the submit button appear.
        assertTrue(shows(evaluation.findViewById(R.id.fm_camera), "拍摄物品照片上传"));
        View submit = evaluation.findViewById(R.id.btn_evaluation);
        assertTrue(submit.isShown());

        // An answer changed afterwards replaces the earlier one: 明显磕碰 takes a quarter off.
        pick(list, "2.外观成色");
        pick(list, "明显磕碰");
        assertTrue(shows(list, "明显磕碰"));

        // Submitting with no photo stops with a toast and starts no activity.
        submit.performClick();
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(evaluation).getNextStartedActivity());
        photo(evaluation, R.id.iv1, Color.RED);
        photo(evaluation, R.id.iv2, Color.BLUE);

        submit.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it on the next line.
        waitUntil("the quote", () -> shadowOf(evaluation).peekNextStartedActivity() != null);
        Intent quote = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(EvaluatedPriceActivity.class.getName(), quote.getComponent().getClassName());
        // Worked value: 2600 × (1 − 0.25) = 2600 × 0.75 = 1950.
        assertEquals("1950", quote.getStringExtra("EVAL_LASTPRICE"));   // 2600 * (1 - 0.25), bought this month
        assertEquals("iPhone 13", quote.getStringExtra("PHONEMODEL"));
        assertEquals("135790", quote.getStringExtra("transport_id"));
        List<String> answers = new ArrayList<>();
        // Each UseContionBean becomes "title:content". The expected order is the five server
        // questions, then the purchase date, then the voucher.
        for (UseContionBean b : quote.<UseContionBean>getParcelableArrayListExtra("EVAL_QUESTION")) {
            answers.add(b.getTitle() + ":" + b.getContent());
        }
        assertEquals("[存储容量:128G, 外观成色:明显磕碰, 屏幕显示:显示正常, 功能状况:功能全部正常, 电池健康:85%以上, "
                + "购买日期:" + thisMonth + ", 发票信息:135790]", answers.toString());
    }

    @Test
    public void photosAndTheQuoteNeedALoginAndBackGoesToTheModelList() {
        // No logIn here: the photo slot only toasts and opens no chooser dialog, and submit toasts
        // and sends the user to LoginActivity.
        EvaluationActivity evaluation = open("iPhone 13", "101");
        evaluation.findViewById(R.id.iv1).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        evaluation.findViewById(R.id.btn_evaluation).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(evaluation).getNextStartedActivity().getComponent().getClassName());

        // Back starts the model list screen.
        evaluation.onBackPressed();
        assertEquals(ClassifyActivity.class.getName(),
                shadowOf(evaluation).getNextStartedActivity().getComponent().getClassName());
    }
}
