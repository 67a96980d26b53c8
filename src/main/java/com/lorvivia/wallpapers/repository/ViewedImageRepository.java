/*
 * Records which images the user has seen, as ViewedImage rows in Realm, and decides whether an
 * image counts as new. The mark methods detach the given managed images on the calling thread,
 * then upsert one ViewedImage per image in an asynchronous transaction. isNewImage compares the
 * upload time with the last request time and looks for a stored viewed row.
 */
package com.lorvivia.wallpapers.repository;

import android.support.annotation.Nullable;

import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.Preference;
import com.lorvivia.wallpapers.model.ViewedImage;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

public class ViewedImageRepository extends BaseRepository<ViewedImage> {

    private ViewedImageRepository(Realm realm, Class<ViewedImage> clazz) {
        super(realm, clazz);
    }

    public static ViewedImageRepository newInstance(Realm realm) {
        return new ViewedImageRepository(realm, ViewedImage.class);
    }

    @Nullable
    public ViewedImage findByImageId(int imageId) {
        return findById(imageId);
    }

    public void markImageAsViewed(Image image) {
        // Realm objects are bound to their thread, so a detached copy is made here before the
        // lambda runs on Realm's background thread.
        final Image storedImage = getRealm().copyFromRealm(image);

        getRealm().executeTransactionAsync(realm -> {
            if (storedImage != null) {
                realm.copyToRealmOrUpdate(new ViewedImage(storedImage));
            }
        });
    }

    public void markImagesListAsViewed(List<Image> imagesList) {
        final List<Image> storedImagesList = getRealm().copyFromRealm(imagesList);

        getRealm().executeTransactionAsync(realm -> {
            for (Image image : storedImagesList) {
                realm.copyToRealmOrUpdate(new ViewedImage(image));
            }
        });
    }

    public boolean isNewImage(Image image, Preference preferences) {
        final Date requestTime = preferences.getPreviousRequestTime();

        // Without a previous request time every image is new; otherwise it must be uploaded
        // strictly after that time and have no viewed row yet.
        return requestTime == null
                || (image.getUploadedAt().compareTo(requestTime) > 0
                && findByImageId(image.getImageId()) == null);
    }

}
