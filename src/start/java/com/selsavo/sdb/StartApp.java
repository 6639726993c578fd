/*
 * Boots the app under Robolectric: starts a ShopServer, points AppConfig.kServer at it, and builds
 * LaunchActivity with the package's launcher intent. After moving the main looper clock 3 s, it
 * follows at most one started activity, prints that screen's class and visible texts, and draws
 * its decor view to a PNG. The server is stopped in a finally block even when a step fails.
 */
package com.selsavo.sdb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import shopapi.ShopServer;

/**
 * The app's start with Robolectric as its host (mvn -Pstart test): the shop API stand-in on
 * 127.0.0.1, the launcher intent to LaunchActivity, its 3 s splash, then the screen that opened
 * is printed (activity and visible texts) and drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The shop.port property picks the port; 0, the default, lets the server take any free
        // one.
        ShopServer server = new ShopServer(Integer.getInteger("shop.port", 0), new File(ShopServer.DEFAULT_DATA));
        AppConfig.kServer = "http://127.0.0.1:" + server.getPort() + "/";
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
            // setup() runs create, start, post-create, resume and visible, so the splash has
            // posted its delayed work.
            Activity screen = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Null means the splash started nothing, and then the splash itself is printed and
            // drawn.
            if (next != null) {
                // The class is loaded by name and built with the same intent so that its extras
                // arrive.
                Class<? extends Activity> opened = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(opened, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Screen: " + screen.getClass().getName());
            printTexts(screen.getWindow().getDecorView());

            View root = screen.getWindow().getDecorView();
            // The size comes from the laid-out decor view; the w360dp-h640dp-xhdpi qualifier sets
            // a screen of 720 by 1280 pixels at 2x density.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Skips hidden views together with their subtrees; a TextView prints its text, or its hint
     * when the text is empty, and groups recurse in child order.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
