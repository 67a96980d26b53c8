/*
 * Shared base for Glide request listeners on String models. It gives subclasses writeError, which
 * logs one multi-line error message holding the exception's message and stack trace, if there is
 * an exception, and the failing URL.
 */
package com.lorvivia.wallpapers.ui.listener;

import android.util.Log;

import com.bumptech.glide.request.RequestListener;

import java.util.Arrays;

/**
 * <p>
 * Image load request listener.
 * </p>
 */
abstract class LoggableImageRequestListener<T> implements RequestListener<String, T>{

    private static final String TAG = LoggableImageRequestListener.class.getSimpleName();


    void writeError(Exception e, String url) {
        StringBuilder errorStringBuilder = new StringBuilder("Image load Failure!");

        // A null exception leaves only the header and the URL in the message.
        if (e != null) {
            errorStringBuilder.append("\nError: ").append(e.getMessage())
                    .append("\nTrace: ").append(Arrays.toString(e.getStackTrace()));
        }

        errorStringBuilder.append("\nURL: ").append(url);

        Log.e(TAG, errorStringBuilder.toString());
    }

}
