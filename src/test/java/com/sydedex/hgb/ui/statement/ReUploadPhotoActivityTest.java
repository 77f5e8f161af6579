/*
 * Drives the photo re-upload flow against the test server. A back-office change puts an order into
 * the re-upload state, and the statement tab's recycling card then opens the upload screen. The
 * test checks the submit button's toasts before each photo slot is filled. The photo helper picks
 * an album image for one slot and waits for that upload's loading dialog to close, so the next
 * click sees the uploaded photo. The order stored on the server is then read back to check both
 * image URLs.
 */
package com.sydedex.hgb.ui.statement;

import static com.cyrevex.hgb.AppTestSupport.albumPhoto;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialog;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.cyrevex.hgb.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The review asks for new photos of the device: the recycling card opens the form, which uploads both. */
@RunWith(RobolectricTestRunner.class)
public class ReUploadPhotoActivityTest extends ServerTest {
    /** A photo from the album for one slot: picked, cropped on the crop screen, handed back and uploaded. */
    private static void photo(ReUploadPhotoActivity screen, int slot, int color) throws Exception {
        click(screen.findViewById(slot));
        tap(dialog(), "相册");
        albumPhoto(screen, color);
        // The loading dialog is taken once, right after the album pick, so the wait below is tied
        // to this slot's upload and not to whichever dialog is latest when polled.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the upload", () -> !loading.isShowing());
    }

    @Test
    public void uploadsBothPhotosAndTheOrderGoesBackToReview() throws Exception {
        logIn(server, "13800000791");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        evaluateIphone13();
        String order = ordinaryOrder();
        // Sets the order's status fields on the server directly, so the card offers 上传物品图片 instead
        // of its usual buttons.
        BackOffice.recyclingOrder(server, order, "orderStatus", "reUploadPictures", "statusTitle", "请重新上传照片",
                "isCheck", 0, "rejectContents", "照片模糊，请重新拍摄");
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.recyclingCard(main.get());
        waitUntil("the request", () -> shows(card, "上传物品图片"));
        tap(card, "上传物品图片");
        ReUploadPhotoActivity upload = next(main.get(), ReUploadPhotoActivity.class);
        View send = upload.findViewById(R.id.btn_evaluation);

        // Submitting with no photos is refused with a toast about the first slot; after the first
        // photo the toast names the second slot, so the check runs slot by slot in order.
        click(send);
        assertEquals("拍摄物品照片上传", ShadowToast.getTextOfLatestToast());
        photo(upload, R.id.iv1, 0xFF336699);
        click(send);
        assertEquals("拍摄本人自拍照上传", ShadowToast.getTextOfLatestToast());
        photo(upload, R.id.iv2, 0xFF993366);
        click(send);
        // The screen finishing is the sign that the server accepted both photos.
        waitUntil("the photos sent", upload::isFinishing);

        // The images field holds a JSON array inside a string, so it is parsed a second time.
        JsonArray images = JsonParser.parseString(BackOffice.recyclingOrder(server, order).get("images").getAsString())
                .getAsJsonArray();
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(images.get(i).getAsString(), images.get(i).getAsString().startsWith(server.baseUrl() + "upload/"));
        }
        // The two slots got images of different colours, so their uploaded URLs are expected to
        // differ.
        assertFalse(images.get(0).getAsString().equals(images.get(1).getAsString()));
        // The card view taken before the upload screen opened is polled, so this passes only if
        // the tab refreshes after the screen finishes.
        waitUntil("the order in review", () -> shows(card, "审核中"));
    }
}
