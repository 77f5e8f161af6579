package com.sydedex.hgb.ui.login;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.ui.statement.BackOffice.device;
import static com.sydedex.hgb.ui.statement.BackOffice.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.base.core.tools.DeviceUtils;
import com.base.core.tools.SPUtil;
import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.common.UserInfoMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Login by phone and SMS code: the app keeps the server's token and the user's number; the server
 * ties the device to the user and gets the app's sign key.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {
    @Test
    public void smsCodeLoginKeepsTokenAndNumber() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse((Boolean) SPUtil.get(app, "isLogin", false));
        logIn(server, "13800000000");
        String token = (String) SPUtil.get(app, "token", "");
        assertFalse(token.isEmpty());
        assertEquals(token, UserInfoMessageManager.getInstance().getAuthToken());
        assertEquals("13800000000", SPUtil.get(app, "mobile", ""));
        assertTrue((Boolean) SPUtil.get(app, "isLogin", false));
        assertEquals("the device, tied to the user", user(server, "13800000000", "userNo"),
                device(server, DeviceUtils.getUniqueId(app)).get("userNo").getAsString());
        // The app checks the server's key against the key it trusts, then hands the server its sign key.
        waitUntil("the sign key", () -> user(server, "13800000000", "signKey") != null);
        assertTrue("a release build logs no request", ShadowLog.getLogsForTag("http").isEmpty());
    }
}
