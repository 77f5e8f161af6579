/*
 * Checks the update check in settings against the release that the server advertises.
 * shownUpdateDialog accepts the latest dialog only if it is showing and holds the version view.
 * The test runs three checks in order. With the build already current, only a toast appears. With
 * a newer optional release, a dismissible dialog shows the normal buttons. Once the forced minimum
 * is raised above the build, a non-cancelable dialog shows only the force button.
 */
package com.sydedex.hgb.ui.setting;

import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.BackOffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Settings: "检查更新" asks the server and offers a newer version, forced or not. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {
    private static Dialog shownUpdateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and contains tv_appVersion, which marks
        // it as the update dialog.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_appVersion) != null ? d : null;
    }

    @Test
    public void checkForUpdatesOffersOnlyANewerVersion() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View check = setting.findViewById(R.id.rl_about_upload);
        tap(check); // this build is the server's latest
        waitUntil("the answer", () -> "您已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shownUpdateDialog() == null);

        // The arguments are the app version and forceBelow: 1.5.0 is offered, and with the minimum
        // at 1.0.0 the build is not forced to update.
        BackOffice.release(server, "1.5.0", "1.0.0");
        tap(check);
        waitUntil("the update offer", () -> shownUpdateDialog() != null);
        Dialog offer = shownUpdateDialog();
        assertEquals("V1.5.0", ((TextView) offer.findViewById(R.id.tv_appVersion)).getText().toString());
        assertEquals("修复已知问题，提升稳定性", ((TextView) offer.findViewById(R.id.tv_Content)).getText().toString());
        assertTrue(offer.findViewById(R.id.ll_handle_version).isShown());
        assertFalse(offer.findViewById(R.id.btnForceOK).isShown());
        // Cancel must dismiss the optional dialog. The next check therefore has to show a dialog
        // of its own.
        tap(offer.findViewById(R.id.btnCancel));
        assertFalse(offer.isShowing());

        BackOffice.release(server, "1.5.0", "1.5.0"); // this build is now below the forced minimum
        tap(check);
        // Comparing with offer also rules out the first dialog, so the wait ends only on the
        // dialog created by this third check.
        waitUntil("the forced update", () -> shownUpdateDialog() != null && shownUpdateDialog() != offer);
        Dialog forced = shownUpdateDialog();
        assertTrue(forced.findViewById(R.id.btnForceOK).isShown());
        assertFalse(forced.findViewById(R.id.ll_handle_version).isShown());
        assertFalse("a forced update cannot be dismissed", shadowOf(forced).isCancelable());
    }
}
