package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.bringBack;
import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.address;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.sydedex.hgb.view.activity.RecyclingSteps.input;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.RecyclingAccountFragment1;
import com.sydedex.hgb.ui.statement.StatementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shipping the device of a new ordinary order: voucher, consignee, courier, tracking number, sender address. */
@RunWith(RobolectricTestRunner.class)
public class RecyclePostActivityTest extends ServerTest {
    @Test
    public void shipsTheDeviceAndTheStatementTabShowsItOnTheWay() {
        logIn(server, "13800000401");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        evaluateIphone13();
        String order = ordinaryOrder();
        address("张三", "13800000401", "广东省深圳市南山区", "科技园1号");

        // Opened as EvaluatedPriceActivity opens it after the order went through.
        RecyclePostActivity post = Robolectric.buildActivity(RecyclePostActivity.class,
                EvaluatedPriceActivityTest.quote().putExtra("NATIVESEQUENCENBR", order)).setup().get();
        View root = post.getWindow().getDecorView();
        assertTrue(shows(root, "iPhone 13") && shows(root, "¥2600"));
        assertTrue("every answer", shows(root, "全新未拆封") && shows(root, "85%以上") && shows(root, "2026-01"));
        click(post.findViewById(R.id.btn_submit));
        assertEquals("请和之前选择的手机状态保持一致", ShadowToast.getTextOfLatestToast());

        // The voucher number must be the one given at the evaluation; the dialog closes on confirm.
        click(post.findViewById(R.id.tv_invoice_num));
        EditText voucher = input(dialogWith("请填写发票号码"));
        voucher.setText("246810");
        tap(dialogWith("请填写发票号码"), "确定");
        assertEquals("请输入正确的购物凭证", ShadowToast.getTextOfLatestToast());
        click(post.findViewById(R.id.tv_invoice_num));
        voucher.setText("135790");
        tap(dialogWith("请填写发票号码"), "确定");
        assertNull(dialogWith("请填写发票号码"));
        assertEquals("135790", ((TextView) post.findViewById(R.id.tv_invoice_num)).getText().toString());

        click(post.findViewById(R.id.tv_tip_fill));
        waitUntil("the consignee", () -> shows(root, "收件人：回收检测中心"));
        assertTrue(shows(root, "邮寄地址：广东省深圳市南山区科技园回收检测中心"));

        click(post.findViewById(R.id.tv_courierCompany));
        tap(dialogWith("选择快递公司"), "确定");
        assertEquals("顺丰速运", ((TextView) post.findViewById(R.id.tv_courierCompany)).getText().toString());
        click(post.findViewById(R.id.btn_submit));
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        EditText tracking = post.findViewById(R.id.tv_tracking_num);
        tracking.setText("SF-12");
        click(post.findViewById(R.id.btn_submit));
        assertEquals("请选择寄件地址", ShadowToast.getTextOfLatestToast());

        click(post.findViewById(R.id.tvChooseAddress));
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals("normalfillpost", pick.getStringExtra("type"));
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        View list = addresses.getWindow().getDecorView();
        waitUntil("the address book", () -> shows(list, "张三"));
        tap(list, "张三");
        assertTrue(shows(root, "张三") && shows(root, "13800000401"));

        // The server takes only a real tracking number (6 to 30 letters and digits).
        click(post.findViewById(R.id.btn_submit));
        waitUntil("the refusal", () -> "请输入正确的快递单号".contentEquals(ShadowToast.getTextOfLatestToast()));
        assertFalse(post.isFinishing());
        tracking.setText("SF1234567890");
        click(post.findViewById(R.id.btn_submit));
        waitUntil("the shipment", post::isFinishing);

        // Back on the statement tab of the open main screen, the recycling order waits for the centre to sign for it.
        bringBack(post, main.get());
        StatementFragment statement = only(main.get().getSupportFragmentManager().getFragments(), StatementFragment.class);
        assertTrue(statement.isVisible());
        assertEquals(0, statement.getSelectPosition());
        View account = only(statement.getChildFragmentManager().getFragments(), RecyclingAccountFragment1.class).requireView();
        waitUntil("the order on its way", () -> shows(account, "待签收"));
        assertTrue(shows(account, "设备已寄出，回收中心签收后进行检测"));
        assertNull(find(account, "去邮寄"));
    }
}
