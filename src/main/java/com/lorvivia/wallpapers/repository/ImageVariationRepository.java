/*
 * Provides a Realm repository for ImageVariation records, created only through newInstance and
 * adding no queries of its own.
 */
package com.lorvivia.wallpapers.repository;

import com.lorvivia.wallpapers.model.ImageVariation;

import io.realm.Realm;

public class ImageVariationRepository extends BaseRepository<ImageVariation> {

    private ImageVariationRepository(Realm realm, Class<ImageVariation> cls) {
        super(realm, cls);
    }

    public static ImageVariationRepository newInstance(Realm realm) {
        return new ImageVariationRepository(realm, ImageVariation.class);
    }
}
