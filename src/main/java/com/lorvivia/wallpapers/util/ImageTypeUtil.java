package com.lorvivia.wallpapers.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageItemType;
import com.lorvivia.wallpapers.model.ImageItemType.Type;
import com.lorvivia.wallpapers.model.ImageVariation;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.repository.ImageRepository;
import com.lorvivia.wallpapers.ui.util.DeviceUtil;

/**
 * Image item type model util
 */
public class ImageTypeUtil {

    private ImageTypeUtil() { }

    /**
     * Returns resolution of ImageVariation (by the type) maximum, to which the original image can be streched
     */
    @Nullable
    public static Resolution getImageResolution(@NonNull Activity context, Image image, Type type) {
        Resolution resolution = null;

        ImageVariation imageVariation = ImageRepository.getImageVariation(image, type);

        if (imageVariation != null) {
            resolution = getImageResolution(context, imageVariation);
        }

        return resolution;
    }

    /**
     * Returns resolution of ImageVariation (by the type) maximum, to which the original image can be streched
     */
    @Nullable
    public static Resolution getImageResolution(@NonNull Activity context, ImageVariation imageVariation) {
        Resolution resolution = null;

        // A variation with no type has no resolution, and the method returns null.
        Type type = imageVariation.getImageType();

        if (type != null) {
            switch (type) {
                case ORIGINAL:
                // ORIGINAL and any unlisted type use the variation's own width and height.
                default:
                    resolution = getOriginalImageResolution(imageVariation);
                    break;
                case ADAPTED:
                    // ADAPTED is always sized to the full real screen resolution, regardless of
                    // the variation's stored size.
                    resolution = getAdaptedImageResolution(context);
                    break;
                case ADAPTED_LANDSCAPE:
                    // ADAPTED_LANDSCAPE is scaled to the screen height and is wider than the
                    // screen.
                    resolution = getAdaptedLandscapeImageResolution(context, imageVariation);
                    break;
            }
        }


        return resolution;
    }

    /**
     * @param context Activity context
     * @param image Image object
     * @return ImageItemType of the image
     */
    @Nullable
    public static ImageItemType getImageItemType(@NonNull Activity context, Image image, Type type, int iconResId, int titleResId) {
        // The variation may be missing for this type, in which case the overload below returns
        // null.
        ImageVariation imageVariation = ImageRepository.getImageVariation(image, type);

        return getImageItemType(context, imageVariation, iconResId, titleResId);
    }

    @Nullable
    public static ImageItemType getImageItemType(@NonNull Activity context, ImageVariation imageVariation, int iconResId, int titleResId) {
        ImageItemType imageItemType = null;

        // Null when the variation is missing or has no type. The resolution inside may still be
        // null.
        if (imageVariation != null) {
            Type type = imageVariation.getImageType();

            if (type != null) {
                Resolution resolution = getImageResolution(context, imageVariation);

                imageItemType = new ImageItemType(type, iconResId, titleResId, imageVariation.getSize(), resolution);
            }
        }

        return imageItemType;
    }

    /**
     * Returns resolution of Adapted ImageVariation (by the ImageType.ADAPTED) maximum if image can be stretched to current screen resolution
     */
    private static Resolution getAdaptedImageResolution(@NonNull Activity context) {
        return DeviceUtil.getScreenRealResolution(context);
    }

    /**
     * Returns resolution of Adapted Landscape ImageVariation (by the ImageType.ADAPTED_LANDSCAPE) maximum if image can be stretched to current screen resolution
     */
    @Nullable
    private static Resolution getAdaptedLandscapeImageResolution(@NonNull Activity context, Image image) {
        ImageVariation imageVariation = ImageRepository.getImageVariation(image, Type.ADAPTED_LANDSCAPE);
        return getAdaptedLandscapeImageResolution(context, imageVariation);
    }

    @Nullable
    private static Resolution getAdaptedLandscapeImageResolution(@NonNull Activity context, ImageVariation imageVariation) {
        Resolution resolution = null;
        
        if (imageVariation != null){
            final Resolution screenResolution = DeviceUtil.getScreenRealResolution(context);

            int height = screenResolution.getHeight();
            // Keeps the variation's aspect ratio at the screen's height. For example, a 1920x1080
            // variation on a screen 1280 high gives 1920 * 1280 / 1080 = 2275 (integer division
            // truncates 2275.5).
            int width = (imageVariation.getWidth() * height) / imageVariation.getHeight();
            resolution = new Resolution(width, height);
        }

        return resolution;
    }

    /**
     * Returns resolution of Original ImageVariation (by the ImageType.ORIGINAL)
     */
    @Nullable
    private static Resolution getOriginalImageResolution(Image image) {
        ImageVariation imageVariation = ImageRepository.getImageVariation(image, Type.ORIGINAL);
        return getOriginalImageResolution(imageVariation);
    }

    @Nullable
    private static Resolution getOriginalImageResolution(ImageVariation imageVariation){
        Resolution resolution = null;

        if (imageVariation != null) {
            resolution = new Resolution(imageVariation.getWidth(), imageVariation.getHeight());
        }

        return resolution;
    }


}
