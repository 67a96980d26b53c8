package com.lorvivia.wallpapers;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.lorvivia.stubserver.ApiServer;
import com.lorvivia.wallpapers.ui.activity.MainActivity;
import com.lorvivia.wallpapers.ui.activity.WelcomeActivity;
import com.lorvivia.wallpapers.ui.util.DeviceUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: one stand-in API server for the whole test run, which the app reaches through
 * the lorvivia.api.url setting, the app's start as a user goes through it, and a wait that runs the
 * main looper until a condition holds.
 */
public final class TestSupport {

    private static final String API_URL_PROPERTY = "lorvivia.api.url";
    private static ApiServer sServer;

    private TestSupport() {
    }

    /**
     * Starts the server once per test class loader and points the app at it. Every app test starts
     * here, so it also resets what outlives a test in the class loader: ButterKnife's click guard,
     * which stays off when a test ends right after a click, and the screen size the app caches,
     * since tests run on different screens.
     */
    public static synchronized ApiServer server() {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(DeviceUtil.class, "sScreenRealResolution", null);
        if (sServer == null) {
            try {
                sServer = ApiServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(API_URL_PROPERTY, sServer.getBaseUrl());
        }
        return sServer;
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app from its launcher: the start button accepts the agreement, the start-up load
     * runs against the server, and the MainActivity it opens is returned once its drawer lists the
     * categories.
     */
    public static MainActivity startApp() {
        server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.start_app_button).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        waitFor(() -> navigationView.getMenu().size() > 2);
        return main;
    }

    /**
     * Runs the main looper for the given time, for work that has no condition to wait for.
     */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
