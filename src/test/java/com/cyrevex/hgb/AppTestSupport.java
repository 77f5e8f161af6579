package com.cyrevex.hgb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.base.core.tools.ClickUtil;
import com.base.core.tools.SPUtil;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.login.LoginActivity;

import com.cyrevex.hgb.server.StubServer;
import com.example.widgetlib.utils.CropActivity;
import com.yalantis.ucrop.UCrop;

import androidx.test.platform.app.InstrumentationRegistry;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** For the app's tests: the server stand-in on this machine, and waiting for its answers on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the server stand-in and points the app at it, before the first request. The app's statics are reset
     * first, as in a fresh process: screens of earlier tests stay registered on the default EventBus, the
     * double-tap guard keeps its last click time, and the login token lives in memory. The device gets the
     * ANDROID_ID that a phone has and the host leaves empty.
     */
    public static StubServer startServer() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field click = ClickUtil.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.set(null, 0L);
        UserInfoMessageManager.getInstance().setAuthToken(null);
        UserInfoMessageManager.getInstance().setUserAuthInfo(null);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "3f6c1a92b07d45e8");
        StubServer server = StubServer.start();
        server.pointAppAtMe();
        return server;
    }

    /**
     * Lets the answers still on their way (I/O threads, image loads) reach the main looper while this test's screens
     * exist, until it stays quiet for a quarter of a second, then stops Rx's worker threads (a countdown such as the
     * SMS button's ticks for a minute) and the server. Work that posted after the test would otherwise run in the next
     * one, against screens that are gone.
     */
    public static void stopServer(StubServer server) {
        for (int i = 0, quiet = 0; i < 60 && quiet < 5; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Schedulers.shutdown();
        Schedulers.start();
        server.stop();
    }

    /**
     * Logs in through the login screen as a person would: phone number, SMS code (read from the server, which
     * "sends" it), agreement ticked, login. Returns when the app holds the token.
     */
    public static void logIn(StubServer server, String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_input_num)).setText(mobile);
        login.findViewById(R.id.txt_load_vercode).performClick();
        waitUntil("the SMS code", () -> server.smsCodeSentTo(mobile) != null);
        ((EditText) login.findViewById(R.id.et_sms_code)).setText(server.smsCodeSentTo(mobile));
        login.findViewById(R.id.ll_agreen).performClick();
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the login", () -> Boolean.TRUE.equals(SPUtil.get(login, "isLogin", false)));
    }

    /** Runs the main looper (answers arrive on it from the I/O threads) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity that the given one started last, set up. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The activity that the given one started, when that is the open one: as its manifest's launch mode has the
     * system do, the open one is brought back (the screens above it close) and gets the intent through onNewIntent.
     */
    public static <T extends Activity> T bringBack(Activity from, T open) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(open.getClass().getName(), intent.getComponent().getClassName());
        try {
            ActivityInfo info = open.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            assertEquals("launch mode", ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("not in the manifest: " + e.getMessage());
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(open, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return open;
    }

    /**
     * Answers the album pick that the screen just started with a picture of this colour, then the crop screen
     * that follows with the picture's centre square at its output (UserInfoTest runs the crop screen itself).
     */
    public static void albumPhoto(Activity screen, int color) throws IOException {
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picture = new File(screen.getCacheDir(), "album-" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picture), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(bitmap, 50, 0, 200, 200).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    /**
     * Taps the photo grid's first cell (the add tile) and answers the picker that it starts with this many
     * small PNG files, under the picker's "select_result" key.
     */
    public static void pickPhotos(Activity screen, GridView grid, int count) throws IOException {
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo" + i, ".png");
            java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            photos.add(photo.getPath());
        }
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", photos));
    }

    /** Taps as a person would: a shown, enabled view, after the app's double-tap guard has passed. */
    public static void tap(View v) throws InterruptedException {
        assertTrue("not shown", v.isShown());
        assertTrue("not enabled", v.isEnabled());
        Thread.sleep(550);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView under root has exactly this text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** A shown TextView under root with exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static <T> T only(List<?> items, Class<T> type) {
        T found = null;
        for (Object o : items) {
            if (type.isInstance(o)) {
                if (found != null) fail("more than one " + type.getSimpleName());
                found = type.cast(o);
            }
        }
        if (found == null) fail("no " + type.getSimpleName());
        return found;
    }
}
