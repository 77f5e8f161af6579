/*
 * Drives the address screens, opened from the profile, through the real activities against the
 * local server: adding two addresses, checking which row shows the default mark, editing and
 * deleting one, and the checks the add screen makes before saving. Helpers find list rows by the
 * name they show, open the list through the profile's address row, take the area picker's first
 * choice and run a whole add from the list. After each save or delete the list is paused and
 * resumed, and the test waits on the main looper until the rows match.
 */
package com.sydedex.hgb.ui.adress;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.setting.UserInfoActivity;
import com.sydedex.hgb.view.activity.AddressListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import addresspickerlibrary.CityPickerDialog;

/** Addresses from the profile: add (area from the picker), default flag, edit, delete, and the save rules. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest extends ServerTest {
    /**
     * Reads the text of a TextView under the given root by id; the cast fails if that id is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row showing this name, or null. */
    private static View row(AddressListActivity list, String name) {
        RecyclerView rv = list.findViewById(R.id.rv_address);
        // Only rows that the RecyclerView has laid out as children are searched, so a row out of
        // view counts as absent.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (name.equals(text(r, R.id.tv_address_name))) return r;
        }
        return null;
    }

    private static int rows(AddressListActivity list) {
        // Counts laid-out children, which equals the number of addresses only while they all fit
        // on screen.
        return ((RecyclerView) list.findViewById(R.id.rv_address)).getChildCount();
    }

    /** The profile's "收货地址" row opens the list in profile mode. */
    private ActivityController<AddressListActivity> openListFromProfile() throws InterruptedException {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.rl_info_address));
        // The list is built from the intent that the profile row started, so it gets whatever mode
        // that intent carries.
        return Robolectric.buildActivity(AddressListActivity.class, shadowOf(info).getNextStartedActivity()).setup();
    }

    /** Opens the area picker and takes its first choice (北京市 北京市 东城区). */
    private static void pickArea(AddAddressActivity add) throws InterruptedException {
        tap(add.findViewById(R.id.rl_choose_area));
        // The picker can appear after a delay, so the test waits until the newest dialog is a
        // CityPickerDialog that is showing.
        waitUntil("the area picker", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(find(picker.getWindow().getDecorView(), "确定"));
        assertFalse(picker.isShowing());
    }

    private void add(ActivityController<AddressListActivity> list, String name, String phone, String detail,
                     boolean makeDefault) throws InterruptedException {
        tap(list.get().findViewById(R.id.tv_add_address));
        // next fails unless the tap started the add screen.
        AddAddressActivity add = next(list.get(), AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        pickArea(add);
        // The area text joins province, city and district with no separator.
        assertEquals("北京市北京市东城区", text(add.getWindow().getDecorView(), R.id.tv_address_area));
        ((EditText) add.findViewById(R.id.et_area_detail)).setText(detail);
        // One tap on the default toggle turns it on, as the second add in the tests expects.
        if (makeDefault) tap(add.findViewById(R.id.iv_choose_default));
        tap(add.findViewById(R.id.tv_save_address));
        // The add screen finishing is the sign that the save was accepted.
        waitUntil("the address saved", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list does what returning to it after the add screen closes
        // would do, so its resume-time behaviour runs again.
        list.pause().resume();
    }

    @Test
    public void addedAddressesShowInTheListWithTheDefaultFlag() throws Exception {
        logIn(server, "13800000041");
        ActivityController<AddressListActivity> list = openListFromProfile();
        add(list, "张三", "13912345678", "长安街1号", false);
        waitUntil("the first address", () -> row(list.get(), "张三") != null);
        View first = row(list.get(), "张三");
        assertEquals("13912345678", text(first, R.id.tv_address_phone));
        assertEquals("北京市北京市东城区长安街1号", text(first, R.id.tv_address_detail));
        // Saved without the default toggle, the only address still shows as the default.
        assertTrue("the only address is the default", first.findViewById(R.id.tv_address_default).isShown());

        add(list, "李四", "13987654321", "王府井2号", true);
        waitUntil("two addresses", () -> rows(list.get()) == 2 && row(list.get(), "李四") != null);
        assertTrue(row(list.get(), "李四").findViewById(R.id.tv_address_default).isShown());
        // Making the second address default clears the mark on the first.
        assertFalse(row(list.get(), "张三").findViewById(R.id.tv_address_default).isShown());

        // In profile mode a tap on a row picks nothing.
        tap(row(list.get(), "张三"));
        assertFalse(list.get().isFinishing());
    }

    @Test
    public void editAndDeleteReachTheServer() throws Exception {
        logIn(server, "13800000042");
        ActivityController<AddressListActivity> list = openListFromProfile();
        add(list, "张三", "13912345678", "长安街1号", false);
        add(list, "李四", "13987654321", "王府井2号", true);
        waitUntil("two addresses", () -> rows(list.get()) == 2 && row(list.get(), "李四") != null);

        // The edit screen opens through the row's edit icon and comes filled with the saved
        // values.
        tap(row(list.get(), "张三").findViewById(R.id.iv_change_address));
        AddAddressActivity edit = next(list.get(), AddAddressActivity.class);
        assertEquals("张三", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("北京市北京市东城区", text(edit.getWindow().getDecorView(), R.id.tv_address_area));
        EditText detail = edit.findViewById(R.id.et_area_detail);
        assertEquals("长安街1号", detail.getText().toString());
        detail.setText("长安街9号");
        tap(edit.findViewById(R.id.tv_save_address));
        waitUntil("the change saved", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        // The row text joins area and detail, so the new detail must show as 北京市北京市东城区长安街9号.
        waitUntil("the changed row", () -> row(list.get(), "张三") != null
                && text(row(list.get(), "张三"), R.id.tv_address_detail).equals("北京市北京市东城区长安街9号"));
        assertFalse(row(list.get(), "张三").findViewById(R.id.tv_address_default).isShown());

        tap(row(list.get(), "李四").findViewById(R.id.iv_change_address));
        AddAddressActivity delete = next(list.get(), AddAddressActivity.class);
        // Delete sits on the same screen that opens for editing, and is found by its label.
        tap(find(delete.getWindow().getDecorView(), "删除"));
        waitUntil("the address deleted", delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        // Rows must drop to one and 李四 must be gone before the checks run, since the reload
        // arrives on the main looper later.
        waitUntil("one address left", () -> rows(list.get()) == 1 && row(list.get(), "李四") == null);
        assertNotNull(row(list.get(), "张三"));
        assertTrue("the server made the one left the default",
                row(list.get(), "张三").findViewById(R.id.tv_address_default).isShown());
    }

    @Test
    public void saveRulesStopIncompleteAddresses() throws Exception {
        logIn(server, "13800000043");
        ActivityController<AddressListActivity> list = openListFromProfile();
        tap(list.get().findViewById(R.id.tv_add_address));
        AddAddressActivity add = next(list.get(), AddAddressActivity.class);
        EditText name = add.findViewById(R.id.et_name);
        EditText phone = add.findViewById(R.id.et_phone);
        EditText detail = add.findViewById(R.id.et_area_detail);
        View save = add.findViewById(R.id.tv_save_address);

        // Seven digits fail the phone check, which is reported ahead of the empty name and detail.
        phone.setText("1391234");
        tap(save);
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("12345678901"); // eleven digits, but no mobile number
        // The toast is reset so the next assert cannot pass on the earlier message.
        ShadowToast.reset();
        tap(save);
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        detail.setText("长安街1号");
        tap(save);
        // With phone and detail valid but no name, the screen itself asks for the full address.
        assertEquals("请输入完整地址信息", ShadowToast.getTextOfLatestToast());

        name.setText("张三"); // all typed, but no area picked: the server refuses
        tap(save);
        // This refusal comes back from the server, so the test waits on the main looper for its
        // toast, and the screen must stay open.
        waitUntil("the server's refusal", () -> "请填写完整的收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
