/*
 * Realm row holding the total number of images for one feed context. It uses the same feed key
 * columns as Image (feedType, feedCategory, sort, query) and fills them by the same rules. Ids are
 * auto-incremented per call, so nothing here stops two counters from sharing a feed context. Enum
 * values are kept as strings in the same way as Image: feedType via name()/valueOf, sort via
 * toString() and matching.
 */
package com.lorvivia.wallpapers.model;

import android.support.annotation.Nullable;

import com.lorvivia.api.model.WcSort;
import com.lorvivia.wallpapers.util.RealmAutoIncrementUtil;

import io.realm.ImageCounterRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class ImageCounter extends RealmObject implements ImageCounterRealmProxyInterface {
    @PrimaryKey
    private int id;
    /**
     * A primitive int, so it defaults to 0 when it is never set.
     */
    private int totalCount;

    @Index
    private String feedType;
    /**
     * Boxed Integer so the value can be null for feeds that are not category feeds.
     */
    @Index
    private Integer feedCategory;
    @Index
    private String sort;
    @Index
    private String query;

    /**
     * Builds an unmanaged counter with a freshly generated id. The caller is responsible for
     * storing it in Realm.
     */
    public static ImageCounter makeObject(Realm realm, int totalCount,
                                          FeedType feedType, @Nullable Integer feedCategory,
                                          @Nullable WcSort sort, @Nullable String query) {
        ImageCounter imageCounter = new ImageCounter();

        imageCounter.setId(imageCounter.generateId(realm));
        imageCounter.setTotalCount(totalCount);
        imageCounter.setFeedType(feedType);

        // CATEGORY records the category and sort, and a null sort throws in setSort.
        // SEARCH_RESULTS records only the query. FAVORITES records neither, so all three keys stay
        // null.
        switch (feedType) {
            case CATEGORY:
                imageCounter.setFeedCategory(feedCategory);
                imageCounter.setSort(sort);
                break;
            case SEARCH_RESULTS:
                imageCounter.setQuery(query);
                break;
        }

        return imageCounter;
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getTotalCount() {
        return realmGet$totalCount();
    }

    public void setTotalCount(int totalCount) {
        realmSet$totalCount(totalCount);
    }

    /**
     * Throws if the stored string is null or not a FeedType name, for example a row written with a
     * value outside the enum.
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
     * Returns the WcSort whose toString() equals the stored value. It returns null for
     * non-category counters or for unknown strings.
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
     * Writes toString(), matching what getSort compares against.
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
    public String realmGet$query() {
        return query;
    }

    @Override
    public String realmGet$sort() {
        return sort;
    }

    @Override
    public int realmGet$totalCount() {
        return totalCount;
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
    public void realmSet$query(String query) {
        this.query = query;
    }

    @Override
    public void realmSet$sort(String sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$totalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
