package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.bringBack;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.address;
import static com.sydedex.hgb.view.activity.RecyclingSteps.click;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.BackOffice;
import com.sydedex.hgb.ui.statement.StatementCards;
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity;
import com.sydedex.hgb.ui.webactivity.jsinterface.HomeActivityJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The video proof of a credit purchase: recording the bill apps' screens is a device service, and
 * the WeChat app cannot be present on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaCenterActivityTest extends ServerTest {
    /** The Alipay app is installed: something answers alipays:// links. */
    private static void installAlipay() {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
    }

    @Test
    public void recordsTheBillsOneByOneAndSubmitsOnlyWithBoth() {
        logIn(server, "13800000741");
        // Marks the user as verified on the server before the purchase flow starts.
        BackOffice.verified(server, "13800000741");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents the main screen started during setup, so later checks see only what
        // this flow starts.
        shadowOf(main).clearNextStartedActivities();
        // Opened as the credit-purchase form opens it.
        Intent intent = new Intent().putExtra("is_credit_detail", true).putExtra("sku_code", 100101)
                .putExtra("commodity_id", 1001).putExtra("addressId", address("张三", "13800000741", "广东省深圳市南山区", "科技园1号"))
                .putExtra("saveSignUrl", server.baseUrl() + "upload/abc/sign.png");
        MediaCenterActivity proof = Robolectric.buildActivity(MediaCenterActivity.class, intent).setup().get();
        // Opening shows a tips dialog; here its tutorial button only toasts a load failure.
        waitUntil("the tips", () -> dialogWith("请参考视频录制教程录制有效的证明视频！") != null);
        tap(dialogWith("请参考视频录制教程录制有效的证明视频！"), "微信录制教程");
        assertEquals("视频加载失败，请检查网络是否可用", ShadowToast.getTextOfLatestToast()); // no tutorial kept here

        // Each record button first checks for its app; with neither resolvable, each only toasts
        // and no activity starts.
        click(proof.findViewById(R.id.llRecord1));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(proof.findViewById(R.id.llRecord2));
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(proof).getNextStartedActivity());

        installAlipay();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the scheme resolvable and storage permissions granted, the second button starts
        // MediaUploadActivity for a result. current_upload false and an id starting "ZFB-" mark it
        // as the second bill's recording.
        click(proof.findViewById(R.id.llRecord2));
        waitUntil("the recording screen", () -> shadowOf(proof).peekNextStartedActivityForResult() != null);
        Intent record = shadowOf(proof).getNextStartedActivity();
        assertEquals(MediaUploadActivity.class.getName(), record.getComponent().getClassName());
        assertFalse("the Alipay bill", record.getBooleanExtra("current_upload", true));
        assertTrue(record.getStringExtra("NATIVE_VIDEOID"), record.getStringExtra("NATIVE_VIDEOID").startsWith("ZFB-"));
        MediaUploadActivity upload = Robolectric.buildActivity(MediaUploadActivity.class, record).setup().get();
        // Without screen recording, the start button toasts a refusal and the upload button stays
        // disabled.
        click(upload.findViewById(R.id.btn_start_record)); // screen recording is not available here
        assertEquals("您拒绝了录屏，无法完成下单", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.findViewById(R.id.btn_upload_video).isEnabled());
        // Result code 110 for the second recording hides its button and leaves the first one
        // shown.
        shadowOf(proof).receiveResult(record, 110, null); // as a device that records its screen answers
        assertFalse(proof.findViewById(R.id.llRecord2).isShown());
        assertTrue(proof.findViewById(R.id.llRecord1).isShown());

        // With one of the two videos in, submit toasts and starts nothing.
        click(proof.findViewById(R.id.btn_submit));
        assertEquals("请录制完整的视频后提交", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(proof).getNextStartedActivity());

        // btnFive opens the factors web page with webType "upload_web" and template id 8.
        click(proof.findViewById(R.id.btnFive));
        Intent factors = shadowOf(proof).getNextStartedActivity();
        assertEquals(WebActivitiesActivity.class.getName(), factors.getComponent().getClassName());
        assertEquals("upload_web", factors.getStringExtra("webType"));
        assertEquals(8, factors.getIntExtra("credit_tempId", -1));

        // A second instance is used for the back check so that proof stays open. Going back
        // finishes it with result code 8000.
        MediaCenterActivity left = Robolectric.buildActivity(MediaCenterActivity.class, intent).setup().get();
        click(left.findViewById(com.cyrevex.hgb.R.id.iv_go_back));
        assertTrue(left.isFinishing());
        assertEquals(8000, shadowOf(left).getResultCode());

        // The WeChat bill, as such a device hands it back (the WeChat app can't be present here).
        shadowOf(proof).callOnActivityResult(3, 110, null);
        click(proof.findViewById(R.id.btn_submit));
        tap(dialogWith(proof.getString(R.string.tip_uninstall_alipay)), "确定");
        waitUntil("the submitted purchase", proof::isFinishing);
        // Back on the statement tab of the open main screen, with the purchase under review.
        View card = StatementCards.mallCard(bringBack(proof, main));
        waitUntil("the purchase", () -> shows(card, "审核中"));
    }

    @Test
    public void theFactorsPageClosesFromItsScriptAndReportsNoNetwork() {
        // The same extras btnFive sends.
        Intent factors = new Intent().putExtra("webType", "upload_web").putExtra("credit_tempId", 8);
        WebActivitiesActivity page = Robolectric.buildActivity(WebActivitiesActivity.class, factors).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // Waits until the template has been loaded into the WebView as data.
        waitUntil("the template", () -> shadowOf(web).getLastLoadData() != null);
        // The page's close button calls the app's bridge.
        ((HomeActivityJsInterface) shadowOf(web).getJavascriptInterface("getsomething")).postMessage("turnApp");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        // With the server stopped, a fresh page toasts that the network is unavailable.
        server.stop();
        Robolectric.buildActivity(WebActivitiesActivity.class, factors).setup();
        waitUntil("the network error", () -> "当前网络不可用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
