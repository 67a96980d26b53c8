package com.lorvivia.wallpapers.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.lorvivia.wallpapers.model.FileSizeUnit;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.model.ResolutionStandard;

import java.io.File;
import java.util.Locale;

/**
 * Image helper class.
 */
public class ImageUtil {

    /**
     * Default constructor.
     */
    private ImageUtil() {

    }

    /**
     * Gets uri scheme for file of image depending on api level.
     *
     * @param context context
     * @param file    image file
     * @return uri for file
     */
    public static Uri getImageFileUri(@NonNull final Context context, final File file) {
        return getImageFileUri(context, file, false);
    }

    /**
     * Gets uri scheme for file of image depending on api level.
     *
     * @param context          context
     * @param file             image file
     * @param forceContentType whether content type required
     * @return uri for file
     */
    public static Uri getImageFileUri(@NonNull final Context context,
                                      final File file,
                                      final boolean forceContentType) {
        final Uri uri;
        if (forceContentType || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
            // The authority must match a FileProvider declared for this package, and the file must
            // sit under its configured paths, or getUriForFile throws IllegalArgumentException.
            final String authority = context.getApplicationContext().getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Gets file mime type.
     *
     * @param file file is being checked
     * @return mime type if recognized, otherwise null
     */
    @Nullable
    public static String getMimeType(final File file) {
        final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // Returns null when the extension is empty or unknown to the platform map.
        return mimeTypeMap.getMimeTypeFromExtension(getFileExtension(file));
    }

    /**
     * Gets file extension.
     *
     * @param file file is being checked
     * @return file extension
     */
    public static String getFileExtension(final File file) {
        // Yields an empty string when the path has no recognizable extension.
        return MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
    }

    /**
     * Gets file extension.
     *
     * @param filePath path to file is being checked
     * @return file extension
     */
    public static String getFileExtension(final String filePath) {
        final File file = new File(filePath);
        return getFileExtension(file);
    }

    /**
     * Converts landscape resolution to portrait variant if possible.
     *
     * @param resolution resolution in landscape mode
     * @return resolution in portrait mode
     */
    public static Resolution getResolutionPortrait(final Resolution resolution) {
        // Only wider-than-tall resolutions are swapped. Square or portrait input is returned as
        // the same instance, not a copy.
        return (resolution.getWidth() > resolution.getHeight()) ?
                new Resolution(resolution.getHeight(), resolution.getWidth()) : resolution;
    }

    /**
     * Gets the largest standard resolution from the basic set that the supplied
     * image resolution is greater than or equal to.
     *
     * @param resolution image resolution
     * @return standard if matched, otherwise null
     */
    @Nullable
    public static ResolutionStandard getResolutionStandard(final Resolution resolution) {
        final ResolutionStandard[] descArray = ResolutionStandard.getDescArray();
        // Depends on getDescArray being ordered largest first, so the first standard passing
        // greaterOrEqual is the largest match.
        for (final ResolutionStandard standard : descArray) {
            if (resolution.greaterOrEqual(standard.getResolution())) {
                return standard;
            }
        }
        return null;
    }

    /**
     * Gets standard resolution name from basic set for supplied image resolution.
     *
     * @param resolution image resolution
     * @return name if matched, otherwise null
     */
    @Nullable
    public static String getResolutionStandardName(final Resolution resolution) {
        final ResolutionStandard resolutionStandard = getResolutionStandard(resolution);
        return (resolutionStandard == null) ? null : resolutionStandard.getName();
    }

    /**
     * Gets human readable file size.
     *
     * @param size file size in bytes
     * @return readable string, or null if size is not positive
     */
    public static String getHumanReadableSize(final long size) {
        String humanReadableSize;
        // Zero or negative sizes return null, which also keeps log10 away from zero.
        if (size <= 0) {
            humanReadableSize = null;
        } else {
            final String[] units = FileSizeUnit.getNames();
            final int unitSize = FileSizeUnit.getUnitSize();
            // This counts whole powers of the unit size. With a unit size of 1024, 1536 bytes
            // gives 1.05, truncated to 1, and prints "1.5" with units[1].
            int digitGroups = (int) (Math.log10(size) / Math.log10(unitSize));
            // Clamps to the last unit so very large sizes never index past the names array.
            digitGroups = Math.min(units.length - 1, digitGroups);
            final double fileSize = size / Math.pow(unitSize, digitGroups);
            // The default locale decides the decimal separator, so output may read "1,5" instead
            // of "1.5".
            humanReadableSize = String.format(Locale.getDefault(), "%1$.1f %2$s", fileSize, units[digitGroups]);
        }
        return humanReadableSize;
    }

}
