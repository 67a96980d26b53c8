/*
 * Stores one total-count record per image feed, keyed by feed type and, depending on the type,
 * category id and sort or search text. Lookups build a filtered query from those keys and take the
 * first match, and getItemTotalCount reports a missing record as 0. saveItem updates the matching
 * record or adds one, writing straight to this repository's Realm, so the caller must already have
 * a write transaction open on it.
 */
package com.lorvivia.wallpapers.repository;

import android.support.annotation.Nullable;

import com.lorvivia.api.model.WcSort;
import com.lorvivia.wallpapers.model.FeedType;
import com.lorvivia.wallpapers.model.ImageCounter;

import io.realm.Realm;
import io.realm.RealmQuery;

public class ImageCounterRepository extends BaseRepository<ImageCounter> {

    private ImageCounterRepository(Realm realm, Class<ImageCounter> cls) {
        super(realm, cls);
    }

    public static ImageCounterRepository newInstance(Realm realm) {
        return new ImageCounterRepository(realm, ImageCounter.class);
    }

    @Nullable
    public ImageCounter getItem(FeedType feedType, @Nullable Integer feedCategory, @Nullable WcSort sort,
                                @Nullable String query) {
        return getQuery(feedType, feedCategory, sort, query).findFirst();
    }

    public int getItemTotalCount(FeedType feedType, @Nullable Integer feedCategory, @Nullable WcSort sort,
                             @Nullable String query) {
        ImageCounter imageCounter = getItem(feedType, feedCategory, sort, query);
        // No stored counter means no known total, so a feed with no record reports 0.
        return imageCounter != null ? imageCounter.getTotalCount() : 0;
    }

    void saveItem(int totalCount, FeedType feedType, @Nullable Integer feedCategory, @Nullable WcSort sort,
                  @Nullable String query) {
        ImageCounter imageCounter = getItem(feedType, feedCategory, sort, query);
        if (imageCounter != null) {
            // Existing record: updated in place, so one feed key keeps a single counter.
            updateItem(imageCounter, totalCount);
        } else {
            addItem(getRealm(), totalCount, feedType, feedCategory, sort, query);
        }
    }

    private void addItem(Realm realm, int totalCount, FeedType feedType, @Nullable Integer feedCategory,
                         @Nullable WcSort sort, @Nullable String query) {
        // Here realm is the same Realm as getRealm(), because saveItem passes getRealm().
        ImageCounter imageCounter = ImageCounter.makeObject(realm, totalCount, feedType, feedCategory, sort, query);
        getRealm().copyToRealm(imageCounter);
    }

    private void updateItem(ImageCounter imageCounter, int totalCount) {
        // Edits a detached copy and writes it back by primary key, instead of setting the field on
        // the managed object.
        ImageCounter storedImageCounter = getRealm().copyFromRealm(imageCounter);
        if (storedImageCounter != null) {
            storedImageCounter.setTotalCount(totalCount);
            getRealm().copyToRealmOrUpdate(storedImageCounter);
        }
    }

    // Category and sort only narrow category feeds, the query only narrows search results
    private RealmQuery<ImageCounter> getQuery(FeedType feedType, @Nullable Integer feedCategory, @Nullable WcSort sort,
                                              @Nullable String query) {
        // The enum is matched by its name, so FeedType.CATEGORY matches the stored text CATEGORY.
        RealmQuery<ImageCounter> realmQuery = getQuery().equalTo("feedType", feedType.name());
        // Feed types other than the two cases get no extra filter, so their counter is keyed by
        // feed type alone.
        switch (feedType) {
            case CATEGORY:
                // A null category adds no filter, so a counter for any category of this feed type
                // can match.
                if (feedCategory != null) {
                    realmQuery.equalTo("feedCategory", feedCategory);
                }
                if (sort != null) {
                    // Sort is compared as its toString text.
                    realmQuery.equalTo("sort", sort.toString());
                }
                break;
            case SEARCH_RESULTS:
                // For example, SEARCH_RESULTS with query cats matches only counters stored with
                // that text; category and sort are ignored.
                if (query != null) {
                    realmQuery.equalTo("query", query);
                }
                break;
        }

        return realmQuery;
    }
}
