/*
 * Realm-persisted image created from an API WcImage for one specific feed. Every call to
 * makeFromApiObject gets a fresh local id. As a result, the same API image can be stored in
 * several rows, each tagged with the feed context it was loaded for. The feed context is the feed
 * type plus either a category and sort or a search query. Enum values are kept as strings:
 * feedType uses name()/valueOf, while sort uses toString() and a linear match on read.
 * Size-specific data is held in the ImageVariation list.
 */
package com.lorvivia.wallpapers.model;

import android.support.annotation.Nullable;

import com.lorvivia.api.model.WcImage;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.wallpapers.util.RealmAutoIncrementUtil;

import io.realm.ImageRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * The image is a central entity; it stores basic information about the image
 * and its variations
 */
public class Image extends RealmObject implements Serializable, ImageRealmProxyInterface {
    /**
     * Local auto-incremented primary key, distinct from the API's imageId below.
     */
    @PrimaryKey
    private int id;
    @Index
    private int imageId;
    @Index
    private int categoryId;
    private String description;
    private float rating;
    private int downloads;
    private Date uploadedAt;
    /**
     * Each entry describes one size of this image, built from the API's variations.
     */
    private RealmList<ImageVariation> variations;

    /**
     * Holds FeedType.name(). Together with the three fields below it identifies the feed this row
     * belongs to; fields that don't apply to the feed type stay null.
     */
    @Index
    private String feedType;
    @Index
    private Integer feedCategory;
    @Index
    private String sort;
    @Index
    private String query;

    /**
     * Create an Image object from an API WcImage object
     *
     * @param apiImage     The API object
     * @param feedType     The image feed type: CATEGORY, SEARCH_RESULTS, or FAVORITES.
     * @param feedCategory The image category (if image is using for category feed)
     * @param sort         The image sort (if image is using for category feed)
     * @param query        The search query (if image is using for search results feed)
     */
    public static Image makeFromApiObject(Realm realm, WcImage apiImage,
                                          FeedType feedType, @Nullable Integer feedCategory,
                                          @Nullable WcSort sort, @Nullable String query) {
        Image image = new Image();

        // The id is generated before the object is added to Realm. The generator is queried with
        // this model's class.
        image.setId(image.generateId(realm));

        image.setImageId(apiImage.getId());
        image.setCategoryId(apiImage.getCategoryId());
        image.setDescription(apiImage.getDescription());
        image.setRating(apiImage.getRating());
        image.setDownloads(apiImage.getDownloads());
        image.setUploadedAt(apiImage.getUploadedAt());

        // Variations are converted with the same Realm instance, so their ids are generated from
        // the same database.
        image.setVariations(ImageVariation.makeVariationsFromApiObjects(
            realm, apiImage.getVariations()
        ));

        image.setFeedType(feedType);

        // Only the keys relevant to the feed are set. CATEGORY calls setSort, which calls
        // sort.toString(), so a null sort throws a NullPointerException. FAVORITES sets none of
        // the optional keys, leaving them null.
        switch (feedType) {
            case CATEGORY:
                image.setFeedCategory(feedCategory);
                image.setSort(sort);
                break;
            case SEARCH_RESULTS:
                image.setQuery(query);
                break;
        }

        return image;
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getImageId() {
        return realmGet$imageId();
    }

    public void setImageId(int imageId) {
        realmSet$imageId(imageId);
    }

    public int getCategoryId() {
        return realmGet$categoryId();
    }

    public void setCategoryId(int categoryId) {
        realmSet$categoryId(categoryId);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public float getRating() {
        return realmGet$rating();
    }

    public void setRating(float rating) {
        realmSet$rating(rating);
    }

    public int getDownloads() {
        return realmGet$downloads();
    }

    public void setDownloads(int downloads) {
        realmSet$downloads(downloads);
    }

    public Date getUploadedAt() {
        return realmGet$uploadedAt();
    }

    public void setUploadedAt(Date uploadedAt) {
        realmSet$uploadedAt(uploadedAt);
    }

    public RealmList<ImageVariation> getVariations() {
        return realmGet$variations();
    }

    public void setVariations(RealmList<ImageVariation> variations) {
        realmSet$variations(variations);
    }

    /**
     * Enum.valueOf throws if the stored string is null or is not a FeedType name.
     */
    public FeedType getFeedType() {
        return FeedType.valueOf(realmGet$feedType());
    }

    public void setFeedType(FeedType feedType) {
        realmSet$feedType(feedType.name());
    }

    public Integer getFeedCategory() {
        return realmGet$feedCategory();
    }

    public void setFeedCategory(Integer feedCategory) {
        realmSet$feedCategory(feedCategory);
    }

    /**
     * Matches the stored string against each WcSort's toString(). It returns null when the stored
     * sort is null or matches no constant, for example in a SEARCH_RESULTS row.
     */
    @Nullable
    public WcSort getSort() {
        for (WcSort sort : WcSort.values()) {
            if (sort.toString().equals(realmGet$sort())) {
                return sort;
            }
        }
        return null;
    }

    /**
     * Stores toString() rather than name(), which is the form getSort compares against.
     */
    public void setSort(WcSort sort) {
        realmSet$sort(sort.toString());
    }

    @Nullable
    public String getQuery() {
        return realmGet$query();
    }

    public void setQuery(String query) {
        realmSet$query(query);
    }

    /**
     * Uses getClass() so the id sequence is looked up for this object's runtime class.
     */
    private int generateId(Realm realm) {
        return RealmAutoIncrementUtil.getNextIdFromModel(realm, getClass());
    }

    @Override
    public int realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$downloads() {
        return downloads;
    }

    @Override
    public Integer realmGet$feedCategory() {
        return feedCategory;
    }

    @Override
    public String realmGet$feedType() {
        return feedType;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$imageId() {
        return imageId;
    }

    @Override
    public String realmGet$query() {
        return query;
    }

    @Override
    public float realmGet$rating() {
        return rating;
    }

    @Override
    public String realmGet$sort() {
        return sort;
    }

    @Override
    public Date realmGet$uploadedAt() {
        return uploadedAt;
    }

    @Override
    public RealmList realmGet$variations() {
        return variations;
    }

    @Override
    public void realmSet$categoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$downloads(int downloads) {
        this.downloads = downloads;
    }

    @Override
    public void realmSet$feedCategory(Integer feedCategory) {
        this.feedCategory = feedCategory;
    }

    @Override
    public void realmSet$feedType(String feedType) {
        this.feedType = feedType;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageId(int imageId) {
        this.imageId = imageId;
    }

    @Override
    public void realmSet$query(String query) {
        this.query = query;
    }

    @Override
    public void realmSet$rating(float rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$sort(String sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$uploadedAt(Date uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    @Override
    public void realmSet$variations(RealmList variations) {
        this.variations = variations;
    }
}
