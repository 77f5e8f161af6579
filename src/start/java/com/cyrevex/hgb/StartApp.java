/*
 * Launches the app on Robolectric the way a phone would open it, to look at the first real screen
 * rather than to check anything. It reads the launcher activity from the manifest, starts the
 * local server and points the app at it, gives the device an ANDROID_ID, then follows each
 * activity that the shown one starts until three seconds pass with none. The visible texts of the
 * last screen are printed, and its decor view is drawn into target/start.png.
 */
package com.cyrevex.hgb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevex.hgb.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the program in its host here, Robolectric: starts the app's server stand-in (stubs/server) on this machine and
 * points the app at it, launches the manifest's launcher activity, runs the main looper
 * so that the splash hands over, prints the activity on screen and its visible texts, and saves a PNG of it under
 * target/. Run by `mvn -Pstart test`; asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String launcher = launcherName();
        Class<? extends Activity> launcherClass;
        // A launcher that the manifest names but the build lacks ends the run with a message
        // rather than an error.
        try {
            launcherClass = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START: the launcher " + launcher + " is not in the build yet.");
            return;
        }
        // Started before the first activity is built, so any request made during the launch
        // already reaches it.
        StubServer server = StubServer.start();
        server.pointAppAtMe();
        System.out.println("START: server at " + server.baseUrl());
        // the device's ANDROID_ID, which a phone has and the host leaves empty
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "3f6c1a92b07d45e8");
        Activity shown = Robolectric.buildActivity(launcherClass).setup().get();
        // follow each hand-over (the splash waits 1.5 s) until no activity starts another for 3 s
        for (int quiet = 0; quiet < 6; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(shown).getNextStartedActivity();
            // Only intents naming a component are followed; getNextStartedActivity has already
            // taken any other start off the queue.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(nextClass, next).setup().get();
                // Setting quiet to -1 lets the loop's ++ bring it back to 0, so each hand-over
                // gets six fresh rounds of 500 ms; a start made 1.5 s after launch is seen after
                // the third round.
                quiet = -1;
            }
        }
        // Two more seconds let work that finishes after the last hand-over reach the screen before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("START: showing " + shown.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.out.println("START: visible texts " + texts);
        View decor = shown.getWindow().getDecorView();
        // The bitmap matches the decor view, whose size follows the 360x640 dp xhdpi qualifier set
        // on the class.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File(System.getProperty("user.dir"), "target/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("START: screen saved to " + out);
    }

    private static void collectTexts(View v, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden branch is skipped
        // whole; texts are trimmed and blank ones left out.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), texts);
        }
    }

    /** The activity that the manifest marks as launcher. */
    private static String launcherName() throws Exception {
        File manifest = new File(System.getProperty("user.dir"), "src/main/AndroidManifest.xml");
        org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest);
        String pkg = doc.getDocumentElement().getAttribute("package");
        NodeList activities = doc.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element a = (Element) activities.item(i);
            NodeList categories = a.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                // The default DocumentBuilderFactory is not namespace-aware, so the prefixed
                // attribute is looked up by its literal name android:name.
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    String name = a.getAttribute("android:name");
                    // The first activity with a LAUNCHER category wins; .Main under package a.b
                    // becomes a.b.Main, while a name with no leading dot is returned as written.
                    return name.startsWith(".") ? pkg + name : name;
                }
            }
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }
}
