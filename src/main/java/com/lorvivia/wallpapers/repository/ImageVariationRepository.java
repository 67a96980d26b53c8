package com.lorvivia.wallpapers.repository;

import com.lorvivia.wallpapers.model.ImageVariation;

import io.realm.Realm;

/**
 * Repository for ImageVariation rows, bound to the given Realm.
 */
public class ImageVariationRepository extends BaseRepository<ImageVariation> {

    private ImageVariationRepository(Realm realm, Class<ImageVariation> impClass) {
        super(realm, impClass);
    }

    public static ImageVariationRepository newInstance(Realm realm) {
        return new ImageVariationRepository(realm, ImageVariation.class);
    }
}
