package com.sydedex.hgb.view.fragment;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.classify.ClassifyActivity;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.view.activity.EvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import bottombarlib.bottombar.BottomBarLayout;

/** The recycling tab: this phone's model and the server's estimate; every tile needs a login. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryFragmentTest extends ServerTest {
    private static RecoveryFragment openRecycleTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bbl_mian)).getBottomItem(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the taps below start counts
        }
        return only(main.getSupportFragmentManager().getFragments(), RecoveryFragment.class);
    }

    private static String text(RecoveryFragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private static Intent tap(RecoveryFragment f, int id) {
        f.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(f.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void showsThisPhonesEstimateAndOpensTheTilesOnlyWhenLoggedIn() {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setModel("NOH-AN00");
        RecoveryFragment tab = openRecycleTab();
        waitUntil("the estimate", () -> text(tab, R.id.txt_current_price).equals("2700"));
        assertEquals("型号: 华为 Mate 40 Pro", text(tab, R.id.txt_phone_model));

        for (int tile : new int[]{R.id.ll_recovery_phone, R.id.ll_recovery_table, R.id.ll_recovery_bag}) {
            assertNull(tap(tab, tile));
        }
        assertNull(tap(tab, R.id.iv_get_money));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        logIn(server, "13800000101");
        Intent phones = tap(tab, R.id.ll_recovery_phone);
        assertEquals(ClassifyActivity.class.getName(), phones.getComponent().getClassName());
        assertEquals(0, phones.getIntExtra("selectTab", -1));
        assertEquals(1, tap(tab, R.id.ll_recovery_table).getIntExtra("selectTab", -1));
        assertNull(tap(tab, R.id.iv_watch));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        Intent evaluate = tap(tab, R.id.iv_get_money);
        assertEquals(EvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
        DeviceBean device = (DeviceBean) evaluate.getSerializableExtra("devicesData");
        assertEquals("华为 Mate 40 Pro", device.getModel());
        assertEquals("201", device.getQuestion());
    }

    @Test
    public void aModelTheServerDoesNotKnowGoesToTheTabletListForAPad() {
        ShadowBuild.setManufacturer("Lenovo");
        ShadowBuild.setModel("TabPad P11");
        logIn(server, "13800000102");
        RecoveryFragment tab = openRecycleTab();
        waitUntil("no estimate", () -> text(tab, R.id.txt_current_price).equals("暂无估价"));

        Intent classify = tap(tab, R.id.iv_get_money);
        assertEquals(ClassifyActivity.class.getName(), classify.getComponent().getClassName());
        assertEquals(1, classify.getIntExtra("selectTab", -1));
    }
}
