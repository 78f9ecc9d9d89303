/*
 * Runs the app end to end in one test method. It starts a ReplacementServer that the app reaches
 * through the wifi.server property and opens the activity named by the package's launch intent. It
 * idles the main looper until the splash starts another activity, then builds that one from its
 * intent. Finally it prints the visible texts, lays the window out at 1080 x 1920, waits and draws
 * it into a PNG.
 */
package com.tools.wifi.analyse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import example.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app in its host, Robolectric, as a user's launcher would.
 * It opens the launcher activity, lets the splash run on to the home screen, prints the texts on
 * that screen and saves a screenshot as target/home-screen.png. Not part of the test run (its name
 * does not end in Test); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The replacement server stands for the hosts the app calls; the setting points them at it.
        ReplacementServer server = ReplacementServer.start(ReplacementServer.DOWNLOAD_SIZE);
        // setProperty returns the old value, which is kept so the end of the run can put it back.
        String setting = System.setProperty("wifi.server", server.getAddress());
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName with asSubclass turns the intent's component into an Activity class at run
        // time, so the test names no screen of the app.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        Intent next = null;
        // Up to 200 idles of 100 ms each, so the splash gets 20 s of looper time to move on before
        // the run fails.
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash opened no screen");
        }
        // Built from the intent the splash sent, so any extras the splash put into it reach the
        // home screen.
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // One more second of looper time lets work posted by the home screen run before its texts
        // are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("Opened " + home.getClass().getSimpleName() + "; texts on the screen:");
        View root = home.getWindow().getDecorView();
        printTexts(root);
        // Measuring and laying out by hand gives every view a size before the draw below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The wave's circles grow with the real clock.
        Thread.sleep(3000);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the target folder must exist,
        // or the stream throws FileNotFoundException.
        File out = new File("target/home-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        server.stop();
        System.setProperty("wifi.server", setting);
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE hides its whole subtree, and
     * empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
