/*
 * Looks up an image's variation of a given type, named either by enum or by string, and the URL of
 * that variation. Each lookup first runs the repository's validity test on the image. Every method
 * returns null when the image is invalid or the lookup finds nothing, so callers must handle null.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.support.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageItemType;
import com.lorvivia.wallpapers.model.ImageVariation;
import com.lorvivia.wallpapers.presentation.view.ImageVariationView;
import com.lorvivia.wallpapers.repository.BaseRepository;
import com.lorvivia.wallpapers.repository.ImageRepository;

@InjectViewState
public class ImageVariationPresenter extends BaseRealmPresenter<ImageVariationView> {

    @Nullable
    public ImageVariation getItemImageVariation(Image image, ImageItemType.Type typeVariation) {
        return !BaseRepository.isValidObject(image) ? null : ImageRepository.getImageVariation(image, typeVariation);
    }

    @Nullable
    public ImageVariation getItemImageVariation(Image image, String imageVariationType) {
        return !BaseRepository.isValidObject(image) ? null : ImageRepository.getImageVariation(image, imageVariationType);
    }

    @Nullable
    public String getItemImageVariationUrl(Image image, ImageItemType.Type typeVariation) {
        // Reuses the lookup above so the validity check applies here too; a null variation gives a
        // null URL instead of a dereference.
        ImageVariation imageVariation = getItemImageVariation(image, typeVariation);
        return imageVariation == null ? null : imageVariation.getUrl();
    }

    @Nullable
    public String getItemImageVariationUrl(Image image, String imageVariationType) {
        ImageVariation imageVariation = getItemImageVariation(image, imageVariationType);
        return imageVariation == null ? null : imageVariation.getUrl();
    }
}
