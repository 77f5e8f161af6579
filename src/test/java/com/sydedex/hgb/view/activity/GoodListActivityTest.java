/*
 * Exercises the category goods screen against the test server. open starts GoodListActivity with a
 * "type" extra, titles reads the titles the GoodListFragment currently shows, and the local find
 * and tap locate a label by its text and click its nearest clickable ancestor. The tests check the
 * list order after each sort tab, and keyword search with blank input, an empty result and history
 * reused by a second screen. They also cover clearing history while the model search activity is
 * alive, and the drawer filter's brand and storage choices.
 */
package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.order.ShopSetup;
import com.sydedex.hgb.ui.home.bean.GoodsBean;
import com.sydedex.hgb.ui.seach.SeachActivity;
import com.sydedex.hgb.ui.seach.SearchHomeFragment;
import com.sydedex.hgb.ui.store.GoodDetialActivity;
import com.sydedex.hgb.ui.store.GoodListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Goods of one category: the server's list, its sorting, keyword search with history, and the drawer filter. */
@RunWith(RobolectricTestRunner.class)
public class GoodListActivityTest extends ServerTest {
    /**
     * Expected order for both the default tab and the sales tab; the tests compare against it
     * after the sort changes back.
     */
    private static final List<String> BY_SALES = Arrays.asList("小米 13", "Apple iPhone 13", "华为 nova 11");

    @Test
    public void phonesListSortsByPriceAndBackAndOpensAGood() {
        GoodListActivity screen = open("手机");
        GoodListFragment list = only(screen.getSupportFragmentManager().getFragments(), GoodListFragment.class);
        // The list loads asynchronously, so titles is polled until it matches.
        waitUntil("the phones by sales", () -> titles(list).equals(BY_SALES));
        assertEquals("手机", ((TextView) screen.findViewById(R.id.tv_search)).getText().toString());

        // The first price click sorts ascending and the second descending. Switching to sales and
        // then back to price starts ascending again.
        screen.findViewById(R.id.tv_jiage).performClick();
        waitUntil("cheapest first", () -> titles(list).equals(Arrays.asList("华为 nova 11", "小米 13", "Apple iPhone 13")));
        screen.findViewById(R.id.tv_jiage).performClick();
        waitUntil("dearest first", () -> titles(list).equals(Arrays.asList("Apple iPhone 13", "小米 13", "华为 nova 11")));
        screen.findViewById(R.id.tv_xiaoliang).performClick();
        waitUntil("best sellers first", () -> titles(list).equals(BY_SALES));
        screen.findViewById(R.id.tv_jiage).performClick();
        waitUntil("cheapest first again", () -> titles(list).equals(Arrays.asList("华为 nova 11", "小米 13", "Apple iPhone 13")));
        // The comprehensive tab gives the same order as sales.
        screen.findViewById(R.id.tv_zhonghe).performClick();
        waitUntil("综合 again", () -> titles(list).equals(BY_SALES));

        RecyclerView rv = list.requireView().findViewById(R.id.rv_goods_list);
        // The first row in the default order opens the detail screen with goodId 1003.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        GoodDetialActivity detail = next(screen, GoodDetialActivity.class);
        assertEquals(1003, detail.getIntent().getIntExtra("goodId", -1));
    }

    @Test
    public void keywordSearchNarrowsTheCategoryAndIsOfferedAgainFromHistory() {
        GoodListActivity screen = open("手机");
        GoodListFragment list = only(screen.getSupportFragmentManager().getFragments(), GoodListFragment.class);
        waitUntil("the phones", () -> titles(list).equals(BY_SALES));

        // Tapping the search label swaps in the search input. Idling lets that fragment
        // transaction run before et_search is looked up.
        screen.findViewById(R.id.tv_search).performClick();
        shadowIdle();
        EditText box = screen.findViewById(R.id.et_search);
        // A keyword of only spaces is rejected with the input_search_keyword toast.
        box.setText("  ");
        screen.findViewById(R.id.txt_search).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_search_keyword),
                ShadowToast.getTextOfLatestToast());

        // A keyword with no match shows the empty_search view; since titles then returns an empty
        // list, the empty view is checked directly. The search input is reopened before the next
        // keyword.
        box.setText("诺基亚");
        screen.findViewById(R.id.txt_search).performClick();
        waitUntil("the empty result", () -> list.requireView().findViewById(R.id.empty_search).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_search).performClick();
        shadowIdle();
        box.setText("小米");
        screen.findViewById(R.id.txt_search).performClick();
        waitUntil("only the Xiaomi phone", () -> titles(list).equals(Arrays.asList("小米 13")));
        // A matching keyword brings the list fragment back with the one matching title.
        assertTrue(list.isVisible());

        // A fresh screen offers the saved keyword in its history view. Tapping it fills the box,
        // and searching gives the same single result.
        GoodListActivity again = open("手机");
        GoodListFragment list2 = only(again.getSupportFragmentManager().getFragments(), GoodListFragment.class);
        waitUntil("the phones again", () -> titles(list2).equals(BY_SALES));
        again.findViewById(R.id.tv_search).performClick();
        shadowIdle();
        SearchHomeFragment history = only(again.getSupportFragmentManager().getFragments(), SearchHomeFragment.class);
        assertTrue(shows(history.requireView(), "小米"));
        tap(history.requireView(), "小米");
        EditText box2 = again.findViewById(R.id.et_search);
        assertEquals("小米", box2.getText().toString());
        again.findViewById(R.id.txt_search).performClick();
        waitUntil("the searched phone from history", () -> titles(list2).equals(Arrays.asList("小米 13")));
    }

    @Test
    public void historyIsClearedHereWhileTheModelSearchIsOpenToo() {
        GoodListActivity screen = open("手机");
        screen.findViewById(R.id.tv_search).performClick();
        shadowIdle();
        ((EditText) screen.findViewById(R.id.et_search)).setText("小米");
        screen.findViewById(R.id.txt_search).performClick();
        // The recycling side's model search opens while this screen is still alive.
        Robolectric.buildActivity(SeachActivity.class).setup();

        screen.findViewById(R.id.tv_search).performClick();
        shadowIdle();
        assertTrue(screen.getSearchhelper().getHistory().contains("小米"));
        View history = only(screen.getSupportFragmentManager().getFragments(), SearchHomeFragment.class).requireView();
        history.findViewById(R.id.iv_clear_history).performClick();
        assertTrue(screen.getSearchhelper().getHistory().isEmpty());
    }

    @Test
    public void drawerFilterKeepsPickedBrandsUntilCleared() {
        GoodListActivity screen = open("手机");
        GoodListFragment list = only(screen.getSupportFragmentManager().getFragments(), GoodListFragment.class);
        waitUntil("the phones", () -> titles(list).equals(BY_SALES));

        // Opening the drawer loads its filter groups, so the test polls until a brand tag exists
        // before tapping.
        screen.findViewById(R.id.tv_shaixuan).performClick();
        View drawer = screen.findViewById(R.id.rv_shaixuan);
        waitUntil("the filter groups", () -> find(drawer, "华为") != null);
        tap(drawer, "华为");
        tap(drawer, "小米");
        screen.findViewById(R.id.tv_confirm).performClick();
        // Two picked brands combine, so goods of either brand are listed.
        waitUntil("Huawei and Xiaomi phones", () -> titles(list).equals(Arrays.asList("小米 13", "华为 nova 11")));

        // Adding a storage tag while both brand tags stay picked narrows the list to one good.
        tap(drawer, "512G");
        screen.findViewById(R.id.tv_confirm).performClick();
        waitUntil("the 512G Huawei", () -> titles(list).equals(Arrays.asList("华为 nova 11")));

        // The clear button drops every picked tag; confirming then restores the full list in sales
        // order.
        screen.findViewById(R.id.tv_clean_params).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        waitUntil("all phones again", () -> titles(list).equals(BY_SALES));
    }

    private static GoodListActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(GoodListActivity.class, intent).setup().get();
    }

    /**
     * Runs every task posted to the main looper, such as fragment transactions and click results.
     */
    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns an empty list while the fragment has no view, the adapter is unset or the refresh
     * layout is hidden. A poll on titles therefore only matches a list that is actually shown, in
     * adapter order.
     */
    private static List<String> titles(GoodListFragment list) {
        List<String> out = new ArrayList<>();
        if (list.getView() == null) return out;
        RecyclerView rv = list.requireView().findViewById(R.id.rv_goods_list);
        if (rv.getAdapter() == null || list.requireView().findViewById(R.id.srl_goods_list).getVisibility() != View.VISIBLE) {
            return out;
        }
        for (Object g : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((GoodsBean) g).getTitle());
        return out;
    }

    /**
     * Depth-first search in child order: returns the first TextView whose text equals the given
     * string, or null when none matches.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the tag that shows this text (the tag view is the label's clickable ancestor). */
    private static void tap(View root, String text) {
        // Tag labels usually carry no click listener themselves, so the loop climbs to the first
        // ancestor that has one and clicks it as a tap would.
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowIdle();
    }
}
