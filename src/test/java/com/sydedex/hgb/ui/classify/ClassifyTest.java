/*
 * Opens the classify screen with a selectTab extra and checks which device types it shows. With 0
 * it shows phones only and hides the tab strip. With 1 it shows a tablet tab and a laptop tab,
 * each backed by its own devices page. Each page lists brands and the models of the chosen brand.
 * Tapping a model starts the evaluation with the device as a serializable extra, and tapping the
 * search bar starts the search screen.
 */
package com.sydedex.hgb.ui.classify;

import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyrevex.hgb.ServerTest;
import com.google.android.material.tabs.TabLayout;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.ui.seach.SeachActivity;
import com.sydedex.hgb.view.activity.EvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a device to evaluate: brands on the left, their models on the right, by device type. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest extends ServerTest {
    /**
     * setup() takes the activity through create, start and resume, so its fragments are attached
     * and their fetches begin.
     */
    private static ClassifyActivity open(int selectTab) {
        return Robolectric.buildActivity(ClassifyActivity.class,
                new Intent().putExtra("selectTab", selectTab)).setup().get();
    }

    /** The view of the page that lists this device type. */
    private static View page(ClassifyActivity classify, int type) {
        // Finds the page by the device type its fragment holds, so the lookup does not depend on
        // the fragment manager's order; it fails the test if no fragment has that type.
        for (Fragment f : classify.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassifyDevicesFragment && ((ClassifyDevicesFragment) f).getMDevicesType() == type) {
                return f.requireView();
            }
        }
        throw new AssertionError("no page for type " + type);
    }

    @Test
    public void phonesShowBrandsAndTheirModelsAndAModelOpensTheEvaluation() {
        ClassifyActivity classify = open(0);
        View root = classify.getWindow().getDecorView();
        assertEquals(View.GONE, classify.findViewById(R.id.tl_choce).getVisibility());
        waitUntil("the phone brands", () -> shows(root, "小米"));
        assertTrue(shows(root, "苹果") && shows(root, "华为"));
        assertTrue(shows(root, "iPhone 13") && shows(root, "iPhone 12"));
        // Tablet models must not appear on the phone page.
        assertFalse("only phones", shows(root, "iPad Air 4"));

        // Tapping a brand replaces the model list with that brand's models only.
        tap(root, "华为");
        assertTrue(shows(root, "华为 Mate 40 Pro"));
        assertFalse(shows(root, "iPhone 13"));

        tap(root, "华为 Mate 40 Pro");
        Intent evaluate = shadowOf(classify).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
        DeviceBean device = (DeviceBean) evaluate.getSerializableExtra("devicesData");
        assertEquals("华为 Mate 40 Pro", device.getModel());
        // The device's question value, 201 here, comes from the server's listing and travels with
        // the device to the evaluation.
        assertEquals("201", device.getQuestion());

        classify.findViewById(R.id.ll_seach_bar).performClick();
        assertEquals(SeachActivity.class.getName(),
                shadowOf(classify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabletsAndLaptopsSitUnderTheirOwnTabs() {
        ClassifyActivity classify = open(1);
        View root = classify.getWindow().getDecorView();
        TabLayout tabs = classify.findViewById(R.id.tl_choce);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("平板", tabs.getTabAt(0).getText().toString());
        assertEquals("笔记本", tabs.getTabAt(1).getText().toString());
        // Type 2 is the tablets page and type 3 the laptops page, in the same order as the two
        // tabs.
        View tablets = page(classify, 2);
        View laptops = page(classify, 3);
        waitUntil("the tablets", () -> shows(tablets, "iPad Air 4"));
        waitUntil("the laptops", () -> shows(laptops, "MacBook Air M1"));
        assertFalse(shows(tablets, "MacBook Air M1") || shows(laptops, "iPad Air 4"));

        tabs.getTabAt(1).select();
        // Selecting a tab moves the pager to the same index.
        assertEquals(1, ((ViewPager) classify.findViewById(R.id.vp_type)).getCurrentItem());
        tap(laptops, "华为");
        assertTrue(shows(laptops, "华为 MateBook 14"));
        // The brand choice is kept per page: picking 华为 on the laptops page leaves the tablets
        // page's list as it was.
        assertTrue("the other page keeps its brand", shows(tablets, "iPad Air 4"));
    }
}
