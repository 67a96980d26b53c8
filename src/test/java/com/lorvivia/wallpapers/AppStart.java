/*
 * Runs the app end to end as a single Robolectric test. It starts a local ApiServer, points
 * WcBaseService at it through a system property and launches the activity named by the package's
 * launch intent. It then pumps the main looper for a while, draws the window into a PNG under
 * target/ and prints every shown, non-empty text. The server is stopped in finally, so a failed
 * launch still shuts it down.
 */
package com.lorvivia.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvivia.api.network.WcBaseService;
import com.lorvivia.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in API server, launches the manifest's launcher
 * activity under Robolectric, lets it reach its first screen, saves a screenshot and prints the
 * visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        // Set before launching, so code started by the activity can find the server's base URL
        // under this property.
        System.setProperty(WcBaseService.API_URL_PROPERTY, server.getBaseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // 150 rounds of idling the main looper, each followed by a 20 ms sleep, give roughly 3
            // seconds for background work to post its results back before the screenshot.
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            View root = activity.getWindow().getDecorView().getRootView();
            // The bitmap takes the root view's laid-out size; NATIVE graphics mode makes draw
            // render real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            System.out.println("Screenshot: " + file.getAbsolutePath());
            System.out.println("Visible texts:");
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth-first and prints each TextView with text, indented by two spaces.
     * A view that is not shown is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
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
