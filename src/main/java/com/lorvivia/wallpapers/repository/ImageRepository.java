/*
 * Reads and writes Image records in Realm, each tagged with the feed it was fetched for: a feed
 * type plus either a category and sort or a search query. The private getQuery builds that filter,
 * and counting, listing, clearing and favorite deletion all go through it. Saves and clears run as
 * async Realm transactions and report through optional callbacks. A save also stores the feed's
 * server total through ImageCounterRepository in the same transaction.
 */
package com.lorvivia.wallpapers.repository;

import android.support.annotation.Nullable;

import com.lorvivia.api.model.WcImage;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.wallpapers.model.FeedType;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageItemType;
import com.lorvivia.wallpapers.model.ImageVariation;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ImageRepository extends BaseRepository<Image> {

    private ImageRepository(Realm realm, Class<Image> tClass) {
        super(realm, tClass);
    }

    public static ImageRepository newInstance(Realm realm) {
        return new ImageRepository(realm, Image.class);
    }

    /** Return the variation of the image with the given name */
    @Nullable
    public static ImageVariation getImageVariation(Image image, String variationName) {
        // Searches only this image's own variations list, not the whole table, and yields null
        // when no name matches.
        return image.getVariations().where().equalTo("name", variationName).findFirst();
    }

    @Nullable
    public static ImageVariation getImageVariation(Image image, ImageItemType.Type type) {
        // Converts the type to its variation name and delegates, so it is null whenever the name
        // lookup is.
        return getImageVariation(image, ImageVariation.getVariationNameByType(type));
    }

    /**
     * A null category, sort or query drops that filter, so CATEGORY with category 3 and a null
     * sort counts category 3 images under every sort.
     */
    public long getCount(FeedType feedType, @Nullable Integer feedCategory, @Nullable WcSort sort, @Nullable String query) {
        return getQuery(feedType, feedCategory, sort, query).count();
    }

    public RealmResults<Image> getCategoryItems(int feedCategory, @Nullable WcSort sort) {
        return getItems(FeedType.CATEGORY, feedCategory, sort, null);
    }

    public RealmResults<Image> getSearchItems(String query) {
        return getItems(FeedType.SEARCH_RESULTS, null, null, query);
    }

    public RealmResults<Image> getFavoritesItems() {
        return getItems(FeedType.FAVORITES, null, null, null);
    }

    public void saveFromApi(final List<WcImage> apiImageList, final int totalCount,
                            final FeedType feedType, @Nullable final Integer feedCategory,
                            @Nullable final WcSort sort, @Nullable final String query,
                            @Nullable final BaseRepository.Callbacks callbacks) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                List<Image> imageList = new ArrayList<>();
                for (WcImage apiImage : apiImageList) {
                    imageList.add(Image.makeFromApiObject(realm, apiImage, feedType, feedCategory, sort, query));
                }
                // Images and the counter are written in one transaction, so a failure leaves
                // neither stored.
                realm.copyToRealm(imageList);
                ImageCounterRepository imageCounterRepository = ImageCounterRepository.newInstance(realm);
                imageCounterRepository.saveItem(totalCount, feedType, feedCategory, sort, query);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (callbacks != null) {
                    callbacks.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                writeError(error);
                if (callbacks != null) {
                    callbacks.onError();
                }
            }
        });
    }

    public void clearFeed(final FeedType feedType, @Nullable final Integer feedCategory,
                          @Nullable final WcSort sort, @Nullable final String query,
                          @Nullable final BaseRepository.Callbacks callbacks) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A repository on the transaction's Realm is needed because this one belongs to
                // the calling thread. Nulls widen the match just as in getItems, and the feed's
                // counter is left untouched.
                ImageRepository imageRepository = newInstance(realm);
                imageRepository.getItems(feedType, feedCategory, sort, query).deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (callbacks != null) {
                    callbacks.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                writeError(error);
                if (callbacks != null) {
                    callbacks.onError();
                }
            }
        });
    }

    void deleteFavoriteItem(Image image) {
        // Opens no transaction, so the caller must already be in a write transaction for
        // deleteFromRealm to work. Only the first FAVORITES row with this imageId is removed.
        Image favoriteItem = getQuery(FeedType.FAVORITES, null, null, null).equalTo("imageId", image.getImageId()).findFirst();
        if (favoriteItem != null) {
            favoriteItem.deleteFromRealm();
        }
    }

    private RealmResults<Image> getItems(FeedType feedType, @Nullable Integer feedCategory, @Nullable WcSort sort, @Nullable String query) {
        return getQuery(feedType, feedCategory, sort, query).findAllSorted("id", Sort.ASCENDING);
    }

    private RealmQuery<Image> getQuery(FeedType feedType, @Nullable Integer feedCategory, @Nullable WcSort sort, @Nullable String query) {
        // Feed types are stored as enum name strings, so renaming a constant would stop matching
        // saved rows.
        RealmQuery<Image> realmQuery = getQuery().equalTo("feedType", feedType.name());
        // Only CATEGORY and SEARCH_RESULTS add filters. Any other type, such as FAVORITES, matches
        // all its images and ignores category, sort and query.
        switch (feedType) {
            case CATEGORY: {
                if (feedCategory != null) {
                    realmQuery.equalTo("feedCategory", feedCategory);
                }
                if (sort != null) {
                    realmQuery.equalTo("sort", sort.toString());
                }
                break;
            }
            case SEARCH_RESULTS: {
                if (query != null) {
                    realmQuery.equalTo("query", query);
                }
                break;
            }
        }
        return realmQuery;
    }
}
