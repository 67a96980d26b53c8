package com.lorvivia.wallpapers.util;

import android.content.Context;
import android.net.Uri;

/**
 * Store page URIs of this app, built from its package name.
 */
public class AppUriUtil {

    private AppUriUtil() {
    }

    /**
     * Opens the app's page in a store app, for example market://details?id=com.lorvivia.wallpapers.
     */
    public static Uri getAppMarketUri(Context context) {
        return Uri.parse("market://details?id=" + context.getPackageName());
    }

    /**
     * The app's store page in a browser, used when no store app handles the market URI.
     */
    public static Uri getAppWebUri(Context context) {
        return Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }
}
