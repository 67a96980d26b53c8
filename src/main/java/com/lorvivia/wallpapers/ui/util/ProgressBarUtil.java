/*
 * Tints the indeterminate drawable of a ProgressBar, but only on devices older than Lollipop.
 */
package com.lorvivia.wallpapers.ui.util;

import android.content.res.Resources;
import android.graphics.LightingColorFilter;
import android.os.Build;
import android.widget.ProgressBar;

import com.lorvivia.wallpapers.R;

/**
 * Provides helper methods for progress bar.
 * <p>
 */
public class ProgressBarUtil {


    private ProgressBarUtil() {
    }


    public static void setProgressBarColored(ProgressBar progressBar, Resources resources) {
        // On Lollipop and later the call does nothing. LightingColorFilter multiplies each pixel's
        // color by black, which zeroes it, and then adds the accent color. Every drawn pixel
        // therefore takes the accent color while keeping its alpha.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            progressBar.getIndeterminateDrawable()
                    .setColorFilter(new LightingColorFilter(
                            resources.getColor(R.color.black),
                            resources.getColor(R.color.accent)));
        }
    }

}
