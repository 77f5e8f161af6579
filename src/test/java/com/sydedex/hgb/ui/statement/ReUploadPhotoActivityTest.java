package com.sydedex.hgb.ui.statement;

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
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.cyrevex.hgb.ServerTest;
import com.example.widgetlib.utils.CropActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The review asks for new photos of the device: the recycling card opens the form, which uploads both. */
@RunWith(RobolectricTestRunner.class)
public class ReUploadPhotoActivityTest extends ServerTest {
    /** A photo from the album for one slot: picked, cropped on the crop screen, handed back and uploaded. */
    private static void photo(ReUploadPhotoActivity screen, int slot, int color) throws Exception {
        click(screen.findViewById(slot));
        tap(dialog(), "相册");
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picture = new File(screen.getCacheDir(), "device-" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) { // the crop screen's part
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the upload", () -> !loading.isShowing());
    }

    @Test
    public void uploadsBothPhotosAndTheOrderGoesBackToReview() throws Exception {
        logIn(server, "13800000791");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        evaluateIphone13();
        String order = ordinaryOrder();
        BackOffice.recyclingOrder(server, order, "orderStatus", "reUploadPictures", "statusTitle", "请重新上传照片",
                "isCheck", 0, "rejectContents", "照片模糊，请重新拍摄");
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.recyclingCard(main.get());
        waitUntil("the request", () -> shows(card, "上传物品图片"));
        tap(card, "上传物品图片");
        ReUploadPhotoActivity upload = next(main.get(), ReUploadPhotoActivity.class);
        View send = upload.findViewById(R.id.btn_evaluation);

        click(send);
        assertEquals("拍摄物品照片上传", ShadowToast.getTextOfLatestToast());
        photo(upload, R.id.iv1, 0xFF336699);
        click(send);
        assertEquals("拍摄本人自拍照上传", ShadowToast.getTextOfLatestToast());
        photo(upload, R.id.iv2, 0xFF993366);
        click(send);
        waitUntil("the photos sent", upload::isFinishing);

        JsonArray images = JsonParser.parseString(BackOffice.recyclingOrder(server, order).get("images").getAsString())
                .getAsJsonArray();
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(images.get(i).getAsString(), images.get(i).getAsString().startsWith(server.baseUrl() + "upload/"));
        }
        assertFalse(images.get(0).getAsString().equals(images.get(1).getAsString()));
        waitUntil("the order in review", () -> shows(card, "审核中"));
    }
}
