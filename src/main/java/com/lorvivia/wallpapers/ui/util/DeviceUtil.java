/*
 * Static helpers for device facts: the screen's real size as an object and as a WIDTHxHEIGHT
 * string, the device's display name, and the API language for a locale. Resolution and name are
 * kept in static fields for the life of the process.
 */
package com.lorvivia.wallpapers.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaredrummler.android.device.DeviceName;
import com.lorvivia.api.model.WcLang;
import com.lorvivia.api.util.WcApiUtil;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.util.ImageUtil;
import com.lorvivia.wallpapers.util.NetworkUtil;

import java.util.Locale;

/**
 * Provides helper methods for device.
 * <p>
 */
public class DeviceUtil {


    /**
     * Computed once from the first activity passed in and never refreshed, so later calls ignore
     * their argument.
     */
    private static Resolution sScreenRealResolution;
    private static String sDeviceName; // Cached only when resolved with network connection


    private DeviceUtil() {
    }


    /**
     * Returns the screen real resolution in portrait orientation.
     *
     * @param activity {@link Activity} context
     * @return real resolution in pixels
     */
    public static Resolution getScreenRealResolution(@NonNull Activity activity) {

        if (sScreenRealResolution != null) {

            return sScreenRealResolution;

        } else {

            Point point = new Point();
            // getRealSize includes the system bars, so this is the full display size, not the app
            // window area.
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);

            Resolution resolution = new Resolution(point);
            sScreenRealResolution = ImageUtil.getResolutionPortrait(resolution);

            return sScreenRealResolution;
        }
    }

    public static String getScreenRealResolutionString(Activity activity) {
        Resolution resolution = getScreenRealResolution(activity);
        // A 1080 by 1920 resolution gives "1080x1920"; digits follow the default locale's
        // formatting.
        return String.format(Locale.getDefault(), "%1$dx%2$d",
                resolution.getWidth(), resolution.getHeight());
    }


    public static String getDeviceName(Context context) {
        if (!TextUtils.isEmpty(sDeviceName)) {
            return sDeviceName;
        }
        String myDeviceName = DeviceName.getDeviceName();
        // The name is cached only while online, so a name resolved offline is returned but looked
        // up again on the next call.
        if (NetworkUtil.isNetworkConnected(context)) {
            sDeviceName = myDeviceName;
        }
        return myDeviceName;
    }

    public static WcLang getLang(Locale locale) {
        // Only the language part of the locale, such as "en" from en_US, reaches the API helper.
        return WcApiUtil.getCheckableLang(locale.getLanguage());
    }

}
