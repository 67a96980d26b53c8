package com.lorvivia.wallpapers;

import android.os.Looper;

import com.lorvivia.stubserver.ApiServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: one stand-in API server for the whole test run, which the app reaches through
 * the lorvivia.api.url setting, and a wait that runs the main looper until a condition holds.
 */
public final class TestSupport {

    private static final String API_URL_PROPERTY = "lorvivia.api.url";
    private static ApiServer sServer;

    private TestSupport() {
    }

    /**
     * Starts the server once per test class loader and points the app at it.
     */
    public static synchronized ApiServer server() {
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
}
