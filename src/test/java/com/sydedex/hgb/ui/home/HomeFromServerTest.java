package com.sydedex.hgb.ui.home;

import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrevex.hgb.ServerTest;
import com.cyrevex.hgb.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.mine.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A logged-out start: the home tab fills from the server's banners and hot goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeFromServerTest extends ServerTest {
    @Test
    public void homeTabShowsServerBannersAndHotGoods() throws Exception {
        JsonObject catalog = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> phoneTitles = new ArrayList<>();
        for (JsonElement g : catalog.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("type").getAsInt() == 1) phoneTitles.add(g.getAsJsonObject().get("title").getAsString());
        }
        JsonArray banners = catalog.getAsJsonArray("banners");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        MainActivity main = next(splash, MainActivity.class);
        HomeFragment home = only(main.getSupportFragmentManager().getFragments(), HomeFragment.class);

        waitUntil("banners", () -> home.getMBanners().size() == banners.size());
        for (String url : home.getMBanners()) assertTrue(url, url.startsWith(server.baseUrl()));
        waitUntil("hot phones", () -> phoneTitles.stream().anyMatch(t -> shows(home.requireView(), t)));
        assertEquals(banners.size(), home.getMBanners().size());
    }
}
