/*
 * Holds one stored size variant of a wallpaper image as a Realm object: its variation name, pixel
 * width and height, download URL and byte size. makeVariationsFromApiObjects turns the API's map
 * of variation name to variation into a RealmList of these, storing each name as the string form
 * of its WcImageVariationName. getVariationName turns that string back into the enum. The two
 * static mappers translate between that enum and ImageItemType.Type, so a caller can pick a stored
 * variation by the image type it wants, and can find the type of a variation it holds.
 */
package com.lorvivia.wallpapers.model;

import android.support.annotation.Nullable;

import com.lorvivia.api.model.WcImageVariation;
import com.lorvivia.api.model.WcImageVariationName;
import com.lorvivia.wallpapers.util.RealmAutoIncrementUtil;

import io.realm.ImageVariationRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Map;

/**
 * Public accessors go through the realmGet$/realmSet$ methods below instead of touching the
 * fields, since those are the proxy interface methods a Realm proxy subclass can override for
 * managed objects.
 */
public class ImageVariation extends RealmObject implements Serializable, ImageVariationRealmProxyInterface {

    /**
     * Local primary key, filled from generateId when built from the API rather than taken from the
     * API data.
     */
    @PrimaryKey
    private int id;
    /**
     * Kept as the toString form of WcImageVariationName rather than the enum; getVariationName
     * converts it back.
     */
    private String name;
    private int width;
    private int height;
    private String url;
    private long size;

    /**
     * Make list of {@link ImageVariation} objects from api objects
     *
     * @param realm              generate id for models
     * @param apiImageVariations api object
     * @return realm list of {@link ImageVariation} objects
     */
    public static RealmList<ImageVariation> makeVariationsFromApiObjects(Realm realm, Map<WcImageVariationName, WcImageVariation> apiImageVariations) {

        // Iterate and map into image variations
        RealmList<ImageVariation> list = new RealmList<>();
        // One ImageVariation per map entry. The list order follows the map's iteration order, and
        // an empty map gives an empty list. The new objects are not added to the realm here; the
        // realm is only passed on for id generation.
        for (Map.Entry<WcImageVariationName, WcImageVariation> entry : apiImageVariations.entrySet()) {

            WcImageVariationName apiVariationName = entry.getKey();
            WcImageVariation apiImageVariation = entry.getValue();

            ImageVariation imageVariation = new ImageVariation();
            // The id is requested separately for each entry, at the moment that entry is built.
            imageVariation.setId(imageVariation.generateId(realm));
            imageVariation.setName(apiVariationName.toString());
            imageVariation.setUrl(apiImageVariation.getUrl());
            // Width and height both come from the API variation's resolution object.
            imageVariation.setWidth(apiImageVariation.getResolution().getWidth());
            imageVariation.setHeight(apiImageVariation.getResolution().getHeight());
            imageVariation.setSize(apiImageVariation.getSize());

            list.add(imageVariation);
        }

        return list;
    }

    /**
     * Get variation name by type
     */
    @Nullable
    public static String getVariationNameByType(ImageItemType.Type imageItemType) {

        String name = null;
        // Only the three listed types map to a name, and any other case leaves name null. For
        // example, ADAPTED gives WcImageVariationName.ADAPTED.toString(), the same string
        // makeVariationsFromApiObjects stores, so the result can be matched against getName().
        switch (imageItemType) {

            case ADAPTED_LANDSCAPE:
                name = WcImageVariationName.ADAPTED_LANDSCAPE.toString();
                break;

            case ADAPTED:
                name = WcImageVariationName.ADAPTED.toString();
                break;

            case ORIGINAL:
                name = WcImageVariationName.ORIGINAL.toString();
                break;
        }

        return name;
    }

    /**
     * Get image type from variation name
     */
    @Nullable
    public static ImageItemType.Type getImageType(ImageVariation imageVariation) {

        ImageItemType.Type type = null;
        // A null variation yields a null type instead of an exception.
        if (imageVariation != null) {

            // The stored name string is first converted back to the enum by getVariationName, then
            // mapped to the matching image type.
            switch (imageVariation.getVariationName()) {

                case ORIGINAL:
                    type = ImageItemType.Type.ORIGINAL;
                    break;

                case ADAPTED_LANDSCAPE:
                    type = ImageItemType.Type.ADAPTED_LANDSCAPE;
                    break;

                case ADAPTED:
                    type = ImageItemType.Type.ADAPTED;
                    break;
            }

        }

        return type;
    }

    public int getId() {

        return realmGet$id();
    }

    public void setId(int id) {

        realmSet$id(id);
    }

    public String getName() {

        return realmGet$name();
    }

    public WcImageVariationName getVariationName() {

        // Linear scan over the enum values comparing each toString with the stored name. The first
        // match wins, and a name matching none returns null.
        for (WcImageVariationName name : WcImageVariationName.values()) {

            if (name.toString().equals(realmGet$name())) {
                return name;
            }
        }

        return null;
    }

    public void setName(String name) {

        realmSet$name(name);
    }

    public int getWidth() {

        return realmGet$width();
    }

    public void setWidth(int width) {

        realmSet$width(width);
    }

    public int getHeight() {

        return realmGet$height();
    }

    public void setHeight(int height) {

        realmSet$height(height);
    }

    public String getUrl() {

        return realmGet$url();
    }

    public void setUrl(String url) {

        realmSet$url(url);
    }

    public long getSize() {

        return realmGet$size();
    }

    public void setSize(long size) {

        realmSet$size(size);
    }

    @Nullable
    public ImageItemType.Type getImageType() {
        return getImageType(this);
    }

    /**
     * Generate new id
     */
    private int generateId(Realm realm) {

        // Delegates to RealmAutoIncrementUtil with this object's runtime class, so the id is
        // requested for the ImageVariation model.
        return RealmAutoIncrementUtil.getNextIdFromModel(realm, getClass());
    }

    /**
     * The proxy interface getters and setters read and write the plain fields directly.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public long realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$size(long size) {
        this.size = size;
    }
}
