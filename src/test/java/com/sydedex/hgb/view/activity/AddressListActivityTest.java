/*
 * Saves an address through AddAddressActivity, taking the area picker's first choices. It then
 * opens AddressListActivity, taps its only row, and catches what the list posts on the EventBus
 * with Picks. The test expects exactly one AddressBean carrying the entered fields and a server
 * id, and expects the list to close.
 */
package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.adress.AddAddressActivity;
import com.sydedex.hgb.ui.adress.bean.AddressBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The address list in pick mode (as the order screens open it): a tap hands the address back and closes. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest extends ServerTest {
    /** Stands where an order screen listens for the picked address. */
    public static class Picks {
        /**
         * Every AddressBean posted while Picks is registered is collected here, in order, so a
         * duplicate post would show as a second entry.
         */
        final List<AddressBean> got = new ArrayList<>();

        @Subscribe
        public void onPicked(AddressBean address) {
            got.add(address);
        }
    }

    @Test
    public void pickingAnAddressHandsItBackAndCloses() throws Exception {
        logIn(server, "13800000044");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13700001111");
        tap(add.findViewById(R.id.rl_choose_area));
        waitUntil("the area picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the picker without scrolling keeps its first entries, which gives the area
        // string checked further down.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ((EditText) add.findViewById(R.id.et_area_detail)).setText("建国路3号");
        tap(add.findViewById(R.id.tv_save_address));
        waitUntil("the address saved", add::isFinishing);

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_address);
        waitUntil("the address in the list", () -> rv.getChildCount() == 1);
        Picks picks = new Picks();
        // Picks is registered only around the tap and unregistered in finally, so a failing tap
        // cannot leave it on the default bus for later tests.
        EventBus.getDefault().register(picks);
        try {
            tap(rv.getChildAt(0));
        } finally {
            EventBus.getDefault().unregister(picks);
        }
        assertEquals(1, picks.got.size());
        AddressBean picked = picks.got.get(0);
        assertEquals("王五", picked.getName());
        assertEquals("13700001111", picked.getMobile());
        assertEquals("北京市北京市东城区", picked.getAddress());
        assertEquals("建国路3号", picked.getAddressDetail());
        // A positive id shows that the address came back from the server rather than from the
        // form.
        assertTrue(picked.getId() > 0);
        assertTrue(list.isFinishing());
    }
}
