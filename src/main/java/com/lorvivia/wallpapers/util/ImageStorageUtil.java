package com.lorvivia.wallpapers.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageItemType;
import com.lorvivia.wallpapers.model.ImageVariation;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.repository.ImageRepository;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Util for getting wallpaper files from local storage
 */
public class ImageStorageUtil {
    private static final String STORAGE_DIR_NAME = "LorviVia";

    private ImageStorageUtil() { }

    /**
     * Returns common directory for all downloaded files
     */
    public static File getStorageDir() {
        // Files go to a public folder under the shared Pictures directory, created on first use.
        File dir = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), STORAGE_DIR_NAME);

        if (!dir.exists()) dir.mkdirs();

        return dir;
    }

    /**
     * Returns absolute path of file with decorated name, or null if the file name can't be built
     */
    @Nullable
    public static String getStorageFilePath(@NonNull Activity context, Image image, ImageItemType.Type type) {
        String filename = getFilename(context, image, type);

        return filename == null ? null : getStorageDir().getAbsolutePath() + File.separator + filename;
    }

    /**
     * If storage file path can't be built returns null
     */
    @Nullable
    public static File getStorageFile(@NonNull Activity context, Image image, ImageItemType.Type type) {
        String storageFilePath = getStorageFilePath(context, image, type);

        return storageFilePath == null ? null : new File(storageFilePath);
    }

    /**
     * If image was downloaded and it is on storage
     */
    public static boolean isExistsFile(@NonNull Activity context, Image image, ImageItemType.Type type) {
        File file = getStorageFile(context, image, type);

        // Returns false when no file name can be built, as well as when the file is absent.
        return file != null && getStorageDir().exists() && file.exists();
    }

    /**
     * Filename decoration
     */
    @Nullable
    public static String getFilename(@NonNull Activity context, Image image, ImageItemType.Type type) {
        String filename = null;

        // With no variation of this type, the result stays null and so do the path and file built
        // from it.
        ImageVariation imageVariation = ImageRepository.getImageVariation(image, type);

        if (imageVariation != null) {
            // Originals keep the server's file name, the last path segment of the url. Other types
            // get a name built from id, variation name, resolution and the extension taken from
            // the url.
            if (type.equals(ImageItemType.Type.ORIGINAL)) { // Using file name from api
                Uri uri = Uri.parse(imageVariation.getUrl());
                filename = uri.getLastPathSegment();
            } else { // Using custom file name
                String ext = MimeTypeMap.getFileExtensionFromUrl(imageVariation.getUrl());
                String FILENAME_TEMPLATE = "%1d_%2$s_%3$dx%4$d.%5$s";

                Resolution resolution = ImageTypeUtil.getImageResolution(context, imageVariation);

                if (resolution != null) {
                    // For example, image 123, variation "hd", 1080x1920 and "jpg" give
                    // "123_hd_1080x1920.jpg". If the resolution can't be determined, no name is
                    // built and null is returned.
                    filename = String.format(Locale.getDefault(), FILENAME_TEMPLATE, image.getImageId(), imageVariation.getName(), resolution.getWidth(), resolution.getHeight(), ext);
                }
            }
        }

        return filename;
    }


    // Cache

    /**
     * Get directory for store downloaded images (that be clear in any time)
     *
     * @param context Application or activity context
     * @return Dir for cache download files
     */
    public static File getExternalCacheDir(@NonNull Context context) {
        // Android returns null here when shared storage is not available.
        return context.getExternalCacheDir();
    }


    /**
     * Delete list of files if they exist
     *
     * @param files Files for delete
     */
    public static void deleteCacheFiles(List<File> files) {
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
