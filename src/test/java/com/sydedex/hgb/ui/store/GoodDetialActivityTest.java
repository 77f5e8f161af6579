/*
 * Tests the product page against the test server. open builds the page from a product id passed as
 * an intent extra, and text and collectIcon read its views. The first test waits for the default
 * spec's stock, then toggles spec chips and checks stock, the sold-out guard, price and quantity.
 * The buy button then starts the money-order screen with the chosen spec. The second test checks
 * that a guest is sent to login, then toggles the favourite on the server and reopens the page to
 * see the stored mark.
 */
package com.sydedex.hgb.ui.store;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.order.ShopSetup;
import com.sydedex.hgb.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The product page: the good and its default spec from the server, picking a spec, quantity, buying, favourites. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetialActivityTest extends ServerTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp") // the spec rows start within the first screen height, below the banner
    public void pickSpecAndQuantityThenBuyDirectly() {
        logIn(server, "13800000011");
        GoodDetialActivity screen = open(1001);
        View page = only(screen.getSupportFragmentManager().getFragments(), GoodsDetialFragment01.class).requireView();
        // The stock text appears only once the default spec has loaded, so the test waits on it
        // before reading the other fields.
        waitUntil("the default spec's stock", () -> "库存:12".equals(text(page, R.id.tv_sell_num)));
        assertEquals("Apple iPhone 13", text(page, R.id.tv_order_name));
        assertEquals("¥4599", text(page, R.id.tv_order_price));
        // With no reviews yet, the no-comment label is visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_comment).getVisibility());

        View specs = page.findViewById(R.id.rv_params);
        tap(specs, "星光色");
        assertEquals("库存:9", text(page, R.id.tv_sell_num));
        // Tapping the selected chip again clears the colour; with no colour and 256G, no spec
        // matches and the stock shows 售罄.
        tap(specs, "星光色"); // no colour now: no spec matches
        tap(specs, "256G");
        assertEquals("售罄", text(page, R.id.tv_sell_num));
        screen.findViewById(R.id.tv_pay_money).performClick();
        // Buying is refused while no spec matches, and nothing is started.
        assertEquals("请选择其他套餐", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        tap(specs, "午夜色");
        assertEquals("库存:6", text(page, R.id.tv_sell_num));
        assertEquals("¥5399", text(page, R.id.tv_order_price));

        // Quantity starts at 1 and goes to 2, then 3, then back to 2.
        page.findViewById(R.id.tv_up).performClick();
        page.findViewById(R.id.tv_up).performClick();
        page.findViewById(R.id.tv_down).performClick();
        assertEquals("2", text(page, R.id.tv_good_num));

        screen.findViewById(R.id.tv_pay_money).performClick();
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderByMoneyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1001, buy.getIntExtra("goodId", -1));
        // The quantity is passed as a string, the price as a float, and the chosen values as a
        // JSON array in chip order, colour then storage.
        assertEquals("2", buy.getStringExtra("goodNum"));
        assertEquals(100102, buy.getIntExtra("skuCode", -1));
        assertEquals(5399f, buy.getFloatExtra("realPrice", -1f), 0.001);
        assertEquals("[\"午夜色\",\"256G\"]", buy.getStringExtra("chooseParams"));
    }

    @Test
    public void favouriteNeedsLoginThenTogglesOnTheServer() {
        // No one is logged in, so both the favourite and buy buttons start the login screen.
        GoodDetialActivity guest = open(1002);
        guest.findViewById(R.id.ll_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        guest.findViewById(R.id.tv_pay_money).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        logIn(server, "13800000012");
        GoodDetialActivity screen = open(1002);
        screen.findViewById(R.id.ll_collect).performClick();
        // The toast confirms the server's answer; reopened pages then read the mark back from the
        // server.
        waitUntil("the collect answer", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        GoodDetialActivity again = open(1002);
        // This is a new page instance, so the filled icon has to come from the server.
        waitUntil("the collected mark from the server", () -> collectIcon(again) == R.mipmap.is_collect);
        again.findViewById(R.id.ll_collect).performClick();
        waitUntil("the cancel answer", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        GoodDetialActivity third = open(1002);
        View page = only(third.getSupportFragmentManager().getFragments(), GoodsDetialFragment01.class).requireView();
        // Waiting for the product name makes sure the page has loaded before the empty icon is
        // checked.
        waitUntil("the page", () -> "华为 nova 11".equals(text(page, R.id.tv_order_name)));
        assertEquals(R.mipmap.not_collect, collectIcon(third));
    }

    private static GoodDetialActivity open(int goodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetialActivity.class).putExtra("goodId", goodId);
        return Robolectric.buildActivity(GoodDetialActivity.class, intent).setup().get();
    }

    private static int collectIcon(GoodDetialActivity screen) {
        // The icon is identified by the resource its drawable was created from.
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
