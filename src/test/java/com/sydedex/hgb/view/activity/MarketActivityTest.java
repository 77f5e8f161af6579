/*
 * Checks the market screen in the two modes chosen by its "type" extra: 1 for new goods and 2 for
 * discounted goods. open builds MarketActivity with that extra, and titles reads the goods shown
 * on one tab's page, taken from getMFragments by tab index. Each test checks the screen title, the
 * fragment class of the first tab and the goods on selected category tabs. The new-goods test also
 * opens a product from a row, and the discount test repeats one tab on NewOrOnsaleGoodActivity.
 */
package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrevex.hgb.ServerTest;
import com.google.android.material.tabs.TabLayout;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.order.ShopSetup;
import com.sydedex.hgb.ui.home.bean.GoodsBean;
import com.sydedex.hgb.ui.store.GoodDetialActivity;
import com.sydedex.hgb.ui.store.NewOrOnsaleGoodActivity;
import com.sydedex.hgb.view.fragment.MarketExPriceFragment;
import com.sydedex.hgb.view.fragment.MarketNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 新品上市 / 特价专区: the server's new or discounted goods, one tab per category, a row opens the product. */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest extends ServerTest {
    @Test
    public void newGoodsByCategoryTabOpenTheProduct() {
        MarketActivity screen = open(1);
        assertEquals("新品上市", ((TextView) screen.findViewById(R.id.tv_activity_title)).getText().toString());
        // Six tabs; index 0 lists every category, and the tab indexes line up with getMFragments.
        assertEquals(6, ((TabLayout) screen.findViewById(R.id.tl_title)).getTabCount());
        Fragment all = screen.getMFragments().get(0);
        assertEquals(MarketNewFragment.class, all.getClass());
        waitUntil("all new goods", () -> titles(all).equals(Arrays.asList("小米 13", "华为 nova 11", "联想 小新 Pro 14",
                "华为 MatePad 11", "小米电视 EA55", "索尼 ZV-1")));

        ((TabLayout) screen.findViewById(R.id.tl_title)).getTabAt(1).select();
        // Selecting tab 1 lets its page load; the page is read from the same index.
        Fragment phones = screen.getMFragments().get(1);
        waitUntil("new phones", () -> titles(phones).equals(Arrays.asList("小米 13", "华为 nova 11")));

        RecyclerView rv = phones.requireView().findViewById(R.id.rv_goods_list);
        // The second row of the phones tab opens the detail screen with goodId 1002.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1002, next(screen, GoodDetialActivity.class).getIntent().getIntExtra("goodId", -1));
    }

    @Test
    public void discountedGoodsByCategoryTab() {
        // Type 2 switches the title and uses MarketExPriceFragment pages instead of
        // MarketNewFragment.
        MarketActivity screen = open(2);
        assertEquals("特价专区", ((TextView) screen.findViewById(R.id.tv_activity_title)).getText().toString());
        Fragment all = screen.getMFragments().get(0);
        assertEquals(MarketExPriceFragment.class, all.getClass());
        waitUntil("all discounted goods", () -> titles(all).equals(Arrays.asList("小米 13", "Apple iPhone 13",
                "Apple MacBook Air M1", "Apple iPad 第九代", "小米电视 EA55", "佳能 EOS M50 Mark II")));

        ((TabLayout) screen.findViewById(R.id.tl_title)).getTabAt(4).select();
        // Tab 4 lists only the discounted camera.
        Fragment cameras = screen.getMFragments().get(4);
        waitUntil("discounted cameras", () -> titles(cameras).equals(Arrays.asList("佳能 EOS M50 Mark II")));

        // The same tab on the other 特价专区 screen the manifest declares.
        NewOrOnsaleGoodActivity other = Robolectric.buildActivity(NewOrOnsaleGoodActivity.class,
                new Intent(screen, NewOrOnsaleGoodActivity.class).putExtra("type", 2)).setup().get();
        ((TabLayout) other.findViewById(R.id.tl_title)).getTabAt(4).select();
        // Another activity given type 2 shows the same single good on its tab 4.
        waitUntil("its discounted cameras", () -> titles(other.getMFragments().get(4)).equals(Arrays.asList("佳能 EOS M50 Mark II")));
    }

    private static MarketActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MarketActivity.class, intent).setup().get();
    }

    /**
     * Uses the same rule as GoodListActivityTest's titles: an empty list while there is no view,
     * no adapter or a hidden refresh layout, otherwise the adapter's titles in order.
     */
    private static List<String> titles(Fragment page) {
        List<String> out = new ArrayList<>();
        if (page.getView() == null) return out;
        RecyclerView rv = page.requireView().findViewById(R.id.rv_goods_list);
        if (rv.getAdapter() == null || page.requireView().findViewById(R.id.srl_goods_list).getVisibility() != View.VISIBLE) {
            return out;
        }
        for (Object g : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((GoodsBean) g).getTitle());
        return out;
    }
}
