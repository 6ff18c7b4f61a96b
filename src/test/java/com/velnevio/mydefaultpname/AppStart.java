/*
 * Starts the app from its launcher activity under Robolectric, against a local conference server,
 * and reports what the first screen shows. launch resolves the manifest's launcher, builds it
 * through setup and polls the main looper until the visible texts stop changing; other tests reuse
 * launch and texts. texts walks the view tree depth first, collecting non-empty text from visible
 * views. The test points conference.server at the local server, prints the screen's texts and
 * writes a PNG of the decor view, and it stops the server even on failure.
 */
package com.velnevio.mydefaultpname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ConferenceServer;

/**
 * Starts the app under Robolectric (its host) from the manifest's launcher, with the conference-server
 * stand-in running, prints what the first screen shows and writes target/first-screen.png.
 * Run by the README's start command (surefire runs it only when asked by name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Builds the launcher activity and waits until its screen has settled (at most the given time). */
    public static Activity launch(long waitMillis) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is loaded by name, so the test follows whatever activity the manifest
        // names instead of a fixed class.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        long start = System.currentTimeMillis();
        List<String> shown = texts(activity);
        // The screen counts as settled when its texts equal the previous 250 ms poll and at least
        // 3 seconds have passed. For example, with waitMillis 15000, a screen that keeps changing
        // is still returned after about 15 seconds.
        while (System.currentTimeMillis() < start + waitMillis) {
            Thread.sleep(250);
            // Idling runs the messages queued on the main thread since the last poll, so the
            // screen can move on between polls.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = texts(activity);
            if (now.equals(shown) && System.currentTimeMillis() > start + 3000) {
                break;
            }
            shown = now;
        }
        return activity;
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden group returns before its children are visited, so text inside a GONE or
        // INVISIBLE parent is never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showFirstScreen() throws Exception {
        ConferenceServer server = ConferenceServer.start(0);
        // The property is set before launch, so HttpUtils.rewriteHost sends the app's first
        // requests to this server.
        System.setProperty("conference.server", server.baseUrl());
        try {
            Activity activity = launch(15000);
            System.out.println("First screen: " + activity.getClass().getSimpleName());
            for (String text : texts(activity)) {
                System.out.println("  " + text);
            }
            View decor = activity.getWindow().getDecorView();
            // The decor view has been laid out by the time launch returns, so its size gives the
            // bitmap's size. A zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so a target folder must exist there.
            try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/first-screen.png");
        } finally {
            server.stop();
        }
    }
}
