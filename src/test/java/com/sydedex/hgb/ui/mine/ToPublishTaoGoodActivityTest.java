/*
 * Runs the publish screen end to end and then reads back the server's market. publish logs in,
 * grants the storage permission and waits for the goods types. It then picks a type in the type
 * popup, adds photos, and fills in the title and description. Next it sets the prices in the price
 * popup and taps publish, waiting for the activity to finish. Finally it posts an empty JSON body
 * to the market page list and returns the first record, which the two tests check for title, type
 * id and photo count.
 */
package com.sydedex.hgb.ui.mine;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.pickPhotos;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydedex.hgb.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publishing a second-hand good: type, photo, title, description and price go to the server's market. */
@RunWith(RobolectricTestRunner.class)
public class ToPublishTaoGoodActivityTest extends ServerTest {
    @Test
    public void publishesAGoodUnderTheTypeChosen() throws Exception {
        // With one photo, the newest good carries the typed title, and the chosen type comes back
        // as typeId 2.
        JsonObject good = publish("13800000901", 1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("iPad Air 4", good.get("productTitle").getAsString());
        assertEquals(2, good.get("typeId").getAsInt());
    }

    @Test
    public void sixPhotosAreAllPublished() throws Exception {
        JsonObject good = publish("13800000902", 6);
        // imageUrl is a string holding a JSON array, so it is parsed again to count its entries;
        // six photos picked must give six.
        assertEquals(6, JsonParser.parseString(good.get("imageUrl").getAsString()).getAsJsonArray().size());
    }

    /** Logs in and publishes an iPad under 平板 with this many photos; returns the market's newest good. */
    private JsonObject publish(String mobile, int photos) throws Exception {
        logIn(server, mobile);
        // The permission is granted on the application's shadow before the activity exists, so the
        // screen finds it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ToPublishTaoGoodActivity publish = Robolectric.buildActivity(ToPublishTaoGoodActivity.class).setup().get();
        // The type popup is opened only after the list has loaded, since tapping a type needs it
        // among the popup's rows.
        waitUntil("the goods types", () -> !publish.getTypeList().isEmpty());
        click(publish.findViewById(R.id.rl_fenlei));
        // The popup's content view is searched for the row text, and the next check confirms the
        // choice was copied into the form.
        tap(publish.typePopWindow.getPopupWindow().getContentView(), "平板");
        assertEquals("平板", ((TextView) publish.findViewById(R.id.tv_choice_type)).getText().toString());

        pickPhotos(publish, publish.findViewById(R.id.gridView), photos);
        ((EditText) publish.findViewById(R.id.tv_order_good_name)).setText("iPad Air 4");
        ((EditText) publish.findViewById(R.id.tv_good_detail)).setText("九成新，无划痕");
        // Both prices are typed into the popup opened from the price row, and its confirm button
        // applies them.
        click(publish.findViewById(R.id.rl_price));
        View price = publish.pricePopWindow.getPopupWindow().getContentView();
        ((EditText) price.findViewById(R.id.et_current_price)).setText("1200");
        ((EditText) price.findViewById(R.id.et_pre_peice)).setText("2999");
        click(price.findViewById(R.id.tv_queding));

        click(publish.findViewById(R.id.tv_publish_good));
        // The market is read only after the activity finishes, so the publish call has been
        // answered.
        waitUntil("the good published", publish::isFinishing);
        // A fresh OkHttpClient posts straight to the page-list endpoint, outside the app's
        // Retrofit service; execute blocks, and body().string() reads the whole reply.
        String market = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/v1/second_product/pageList")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().body().string();
        // The first record is taken as the newest good; a reply without data.records makes these
        // chained getters throw.
        return JsonParser.parseString(market).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject();
    }
}
