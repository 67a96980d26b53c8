/*
 * Decides for each list the UI asks for whether the local Realm store already holds enough rows or
 * a WcApiService request must be sent, and returns results through listener callbacks. The public
 * fetch methods compare a local count against offset + limit. When the store is short they request
 * a full page; otherwise they send a one-item request flagged onlyCount. The realm, listener and
 * request parameters are passed into CategoriesCallback, TagsCallback or ImagesCallback, which
 * receive the response. Categories are requested in pages of MAX_LIMIT, and
 * processCategoriesRequest is handed to CategoriesCallback as a method reference so the callback
 * holds a way to issue another categories request.
 */
package com.lorvivia.wallpapers.util;

import android.support.annotation.Nullable;

import com.lorvivia.api.model.WcLang;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.api.model.WcTypePopularity;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.api.request.WcImagePopularityRequest;
import com.lorvivia.wallpapers.callback.CategoriesCallback;
import com.lorvivia.wallpapers.callback.ImagePopularityCallback;
import com.lorvivia.wallpapers.callback.ImagesCallback;
import com.lorvivia.wallpapers.callback.TagsCallback;
import com.lorvivia.wallpapers.model.Category;
import com.lorvivia.wallpapers.model.FeedType;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.Preference;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.model.Tag;
import com.lorvivia.wallpapers.repository.BaseRepository;
import com.lorvivia.wallpapers.repository.CategoryRepository;
import com.lorvivia.wallpapers.repository.FavoriteImageRepository;
import com.lorvivia.wallpapers.repository.ImageCounterRepository;
import com.lorvivia.wallpapers.repository.ImageRepository;
import com.lorvivia.wallpapers.repository.ImageVariationRepository;
import com.lorvivia.wallpapers.repository.TagCounterRepository;
import com.lorvivia.wallpapers.repository.TagRepository;
import com.lorvivia.wallpapers.ui.util.DeviceUtil;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Util for network data fetching
 */
public class DataFetcherUtil {
    /**
     * Only static members, so the class is never instantiated.
     */
    private DataFetcherUtil() { }

    // Api requests

    public interface FullListFetchCallbacks<T extends RealmModel> extends BaseFetchCallbacks {
        /**
         * updatedAt is null when the list comes straight from local storage, as in
         * fetchAllCategories.
         */
        void onSuccess(RealmResults<T> items, @Nullable Date updatedAt);
    }

    public interface PaginatedListFetchCallbacks<T extends RealmModel> extends BaseFetchCallbacks {
        /**
         * Used for tag and image feeds; itemsCount and offset are filled in by the callback that
         * receives the API response.
         */
        void onSuccess(RealmResults<T> items, @Nullable Date updatedAt, int itemsCount, int offset);
    }

    /**
     * Neither isValid nor onError is called in this class; the listener is passed on to the
     * response callbacks.
     */
    private interface BaseFetchCallbacks {
        boolean isValid();

        void onError();
    }

    /**
     * Clears all cached data from the local database
     */
    public static void clearData(Realm baseRealm, @Nullable BaseRepository.Callbacks callbacks) {
        // All six repositories are cleared inside one async transaction. FavoriteImageRepository
        // is not cleared, so favorite ids survive a data reset.
        baseRealm.executeTransactionAsync(realm -> {
            CategoryRepository.newInstance(realm).clear();
            TagRepository.newInstance(realm).clear();
            TagCounterRepository.newInstance(realm).clear();
            ImageRepository.newInstance(realm).clear();
            ImageCounterRepository.newInstance(realm).clear();
            ImageVariationRepository.newInstance(realm).clear();
        }, () -> {
            // callbacks is optional, so both outcomes null-check it.
            if (callbacks != null) callbacks.onSuccess();
        }, error -> {
            // The error is logged before the caller is told, so a null callbacks argument still
            // leaves a record.
            BaseRepository.writeError(error);

            if (callbacks != null) callbacks.onError();
        });
    }

    /**
     * Returns all categories via FullListFetchCallbacks onSuccess (from local storage or via api call and then from storage)
     */
    public static void fetchAllCategories(Realm realm, Locale locale, Preference preference, FullListFetchCallbacks<Category> listener) {
        CategoryRepository categoryRepository = CategoryRepository.newInstance(realm);

        // If no data local - fetch from api
        if (categoryRepository.getCount() == 0) {
            // Any non-zero local count is treated as the full list, so this method never refreshes
            // categories once some are stored. The first page starts at offset 0, and the listener
            // is answered by CategoriesCallback rather than here.
            processCategoriesRequest(realm, 0, locale, preference, listener);
        } else { // If some data already exists
            RealmResults<Category> categoryList = categoryRepository.getAllItems();
            // Answers synchronously, with null updatedAt to mark cached data.
            listener.onSuccess(categoryList, null);
        }
    }

    /**
     * Returns paginated tags in specific category via PaginatedListFetchCallbacks onSuccess (from local storage or via api call and then from storage)
     */
    public static void fetchTags(Realm realm, int categoryId, int limit, int offset, Locale locale, Preference preference, PaginatedListFetchCallbacks<Tag> listener) {
        TagRepository tagRepository = TagRepository.newInstance(realm);

        // If data does not local - fetch from api
        if (tagRepository.getCount(categoryId) < offset + limit) {
            processTagsRequest(realm, categoryId, limit, offset, locale, preference, listener);
        } else { // If some data already exists
            // Even when the page is already local, the API is still called, with limit 1 and
            // onlyCount true, to obtain the total.
            processTagsRequest(realm, categoryId, offset, locale, preference, listener);
        }
    }

    /**
     * Returns sorted images in specific category via PaginatedListFetchCallbacks onSuccess (from local storage or via api call and then from storage)
     */
    public static void fetchCategoryImages(Realm realm, int categoryId, @Nullable WcSort sort,
                                           int limit, int offset, Locale locale, Preference preference, PaginatedListFetchCallbacks<Image> listener) {
        // A category feed needs a non-null categoryId. ids and query stay null.
        fetchImages(realm, FeedType.CATEGORY, categoryId, sort, null, null, limit, offset, locale, preference, listener);
    }

    /**
     * Returns images in search results via PaginatedListFetchCallbacks onSuccess (from local storage or via api call and then from storage)
     */
    public static void fetchSearchImages(Realm realm, @Nullable String term, int limit, int offset, Locale locale, Preference preference, PaginatedListFetchCallbacks<Image> listener) {
        // A null term reaches the SEARCH_RESULTS branch of processImagesRequest, which throws
        // IllegalArgumentException.
        fetchImages(realm, FeedType.SEARCH_RESULTS, null, null, null, term, limit, offset, locale, preference, listener);
    }

    /**
     * Returns favorites images via PaginatedListFetchCallbacks onSuccess (from local storage or via api call and then from storage)
     */
    public static void fetchFavoritesImages(Realm realm, int limit, int offset, Locale locale, Preference preference, PaginatedListFetchCallbacks<Image> listener) {
        // Favorite ids are read from the store on the calling thread and sent to the API as the id
        // list.
        List<Integer> favoritesIds = FavoriteImageRepository.newInstance(realm).getIds();
        fetchImages(realm, FeedType.FAVORITES, null, null, favoritesIds, null, limit, offset, locale, preference, listener);
    }

    // Helper methods

    /**
     * Adds image popularity data to statistics to the api
     */
    public static void addImagePopularity(Image image, WcTypePopularity wcTypePopularity) {
        WcImagePopularityRequest wcImagePopularityRequest = new WcImagePopularityRequest(wcTypePopularity);

        // Sent without a listener; the outcome is handled only by ImagePopularityCallback.
        WcApiService.addImagePopularity(image.getImageId(), wcImagePopularityRequest, new ImagePopularityCallback());
    }

    // Private methods
    // Categories

    static void processCategoriesRequest(Realm realm, int offset, Locale locale, Preference preference, FullListFetchCallbacks<Category> listener) {
        WcLang lang = DeviceUtil.getLang(locale);
        Resolution screenResolution = preference.getAvailableScreenResolution();
        // Only the categories request passes the previous request time to the API.
        Date previousRequestTime = preference.getPreviousRequestTime();
        // Each page asks for the largest amount the API allows, whatever the caller's page size.
        int limit = WcApiService.MAX_LIMIT;

        WcApiService.getCategories(screenResolution, previousRequestTime, lang, limit, offset,
                new CategoriesCallback(realm, limit, offset, locale, preference, listener, DataFetcherUtil::processCategoriesRequest));
    }

    // Tags

    private static void processTagsRequest(Realm realm, int categoryId, int limit, int offset, boolean onlyCount, Locale locale, Preference preference, PaginatedListFetchCallbacks<Tag> listener) {
        WcLang lang = DeviceUtil.getLang(locale);
        Resolution screenResolution = preference.getAvailableScreenResolution();

        // onlyCount is passed into TagsCallback, which decides how the response is used.
        WcApiService.getTags(screenResolution, categoryId, lang, limit, offset, new TagsCallback(realm, categoryId, onlyCount, listener));
    }

    private static void processTagsRequest(Realm realm, int categoryId, int offset, Locale locale, Preference preference, PaginatedListFetchCallbacks<Tag> listener) {
        processTagsRequest(realm, categoryId, 1, offset, true, locale, preference, listener); // "limit == 1" - the limit can be any, We only need the total number of elements
    }

    private static void processTagsRequest(Realm realm, int categoryId, int limit, int offset, Locale locale, Preference preference, PaginatedListFetchCallbacks<Tag> listener) {
        processTagsRequest(realm, categoryId, limit, offset, false, locale, preference, listener);
    }

    // Images

    private static void fetchImages(Realm realm, FeedType feedType, @Nullable Integer feedCategoryId, @Nullable WcSort sort, @Nullable List<Integer> ids, @Nullable String query, int limit, int offset, Locale locale, Preference preference, PaginatedListFetchCallbacks<Image> listener) {
        ImageRepository imageRepository = ImageRepository.newInstance(realm);

        // If data does not local - fetch from api
        if (imageRepository.getCount(feedType, feedCategoryId, sort, query) < offset + limit) {
            processImagesRequest(realm, feedType, feedCategoryId, sort, ids, query, limit, offset, locale, preference, listener);
        } else { // If some data already exists
            processImagesRequest(realm, feedType, feedCategoryId, sort, ids, query, offset, locale, preference, listener);
        }
    }

    private static void processImagesRequest(Realm realm, FeedType feedType, @Nullable Integer feedCategoryId, @Nullable WcSort sort, @Nullable List<Integer> ids, @Nullable String query,
                                             int limit, int offset, boolean onlyCount, Locale locale, Preference preference, PaginatedListFetchCallbacks<Image> listener) {
        WcLang lang = DeviceUtil.getLang(locale);
        Resolution availableScreenResolution = preference.getAvailableScreenResolution();

        // One callback is built before the switch and shared by whichever request is sent.
        ImagesCallback callback = new ImagesCallback(realm, feedType, feedCategoryId, sort, query, onlyCount, listener);

        // There is no default case. A feedType outside these three sends no request and leaves the
        // listener uncalled.
        switch (feedType) {
            case CATEGORY:
                // Each branch checks its own required argument before any network call, so a
                // missing value fails fast with IllegalArgumentException.
                if (feedCategoryId == null) {
                    throw new IllegalArgumentException("\"feedCategory\" should not be equal to null for the feedType " + FeedType.CATEGORY.name());
                }

                WcApiService.getImages(availableScreenResolution, feedCategoryId, sort, lang, limit, offset, callback);
                break;
            case SEARCH_RESULTS:
                if (query == null) {
                    throw new IllegalArgumentException("\"query\" should not be equal to null for the feedType " + FeedType.SEARCH_RESULTS.name());
                }

                WcApiService.search(query, availableScreenResolution, lang, limit, offset, callback);
                break;
            case FAVORITES:
                if (ids == null) {
                    throw new IllegalArgumentException("\"ids\" should not be equal to null for the feedType " + FeedType.FAVORITES.name());
                }

                WcApiService.getFavorites(ids, availableScreenResolution, lang, limit, offset, callback);
                break;
        }
    }

    private static void processImagesRequest(Realm realm, FeedType feedType, @Nullable Integer feedCategoryId, @Nullable WcSort sort, @Nullable List<Integer> ids, @Nullable String query, int offset, Locale locale, Preference preference, PaginatedListFetchCallbacks<Image> listener) {
        processImagesRequest(realm, feedType, feedCategoryId, sort, ids, query, 1, offset, true, locale, preference, listener); // "limit == 1" - the limit can be any, We only need the total number of elements
    }

    private static void processImagesRequest(Realm realm, FeedType feedType, @Nullable Integer feedCategoryId, @Nullable WcSort sort, @Nullable List<Integer> ids, @Nullable String query, int limit, int offset, Locale locale, Preference preference, PaginatedListFetchCallbacks<Image> listener) {
        processImagesRequest(realm, feedType, feedCategoryId, sort, ids, query, limit, offset, false, locale, preference, listener);
    }

}
