/*
 * Declares a realmGet$ and realmSet$ pair for each of twelve fields; feedType, sort, query, id and
 * feedCategory match the image counter accessors in name and type, and the rest add image id,
 * rating, description, upload date, downloads, category id and variations.
 */
package io.realm;

import com.lorvivia.wallpapers.model.ImageVariation;

import java.util.Date;

public interface ImageRealmProxyInterface {
    public String realmGet$feedType();
    public void realmSet$feedType(String value);
    public String realmGet$sort();
    public void realmSet$sort(String value);
    public String realmGet$query();
    public void realmSet$query(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$imageId();
    public void realmSet$imageId(int value);
    public float realmGet$rating();
    public void realmSet$rating(float value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Date realmGet$uploadedAt();
    public void realmSet$uploadedAt(Date value);
    public int realmGet$downloads();
    public void realmSet$downloads(int value);
    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);
    /**
     * Variations are a RealmList of ImageVariation objects, not a single plain value.
     */
    public RealmList<ImageVariation> realmGet$variations();
    public void realmSet$variations(RealmList<ImageVariation> value);
    /**
     * Boxed Integer, so this field can be null, unlike the int fields.
     */
    public Integer realmGet$feedCategory();
    public void realmSet$feedCategory(Integer value);
}
