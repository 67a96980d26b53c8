package com.lorvivia.wallpapers.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network helper class.
 */
public class NetworkUtil {

    /**
     * Default constructor.
     */
    private NetworkUtil() {

    }

    /**
     * Checks if device have any network connectivity.
     *
     * @param context context
     * @return true has connection
     */
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection at all, and the && stops the call on null.
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
