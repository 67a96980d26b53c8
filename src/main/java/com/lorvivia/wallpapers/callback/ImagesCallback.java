/*
 * Binds the generic paginated-list flow to image feeds. Each storage hook passes the feed type,
 * category, sort and search text to the image repositories, so one callback class serves category,
 * search and favorites feeds. The image repository is created once per callback on the given
 * Realm, while a counter repository is made on each total-count lookup.
 */
package com.lorvivia.wallpapers.callback;

import android.support.annotation.Nullable;

import com.lorvivia.api.model.WcImage;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.api.response.WcImagesResponse;
import com.lorvivia.wallpapers.model.FeedType;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.repository.BaseRepository;
import com.lorvivia.wallpapers.repository.ImageCounterRepository;
import com.lorvivia.wallpapers.repository.ImageRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class ImagesCallback extends PaginatedListCallback<WcImage, Image, WcImagesResponse> {
  private Realm mRealm;
  private ImageRepository mImageRepository;
  private FeedType mFeedType;
  /**
   * May be null; getStoredItems reads it only for CATEGORY feeds, while the counter, save and
   * clear calls pass it on for every feed type.
   */
  private Integer mFeedCategory;
  private WcSort mSort;
  private String mQuery;

  public ImagesCallback(Realm realm, FeedType feedType, @Nullable Integer feedCategory,
                        @Nullable WcSort sort, @Nullable String query, boolean isOnlyCount,
                        DataFetcherUtil.PaginatedListFetchCallbacks<Image> callback) {
    super(isOnlyCount, callback);
    mRealm = realm;
    mImageRepository = ImageRepository.newInstance(mRealm);
    mFeedType = feedType;
    mFeedCategory = feedCategory;
    mSort = sort;
    mQuery = query;
  }

  @Override
  protected RealmResults<Image> getStoredItems() {
    // Starts as null and is returned as null for any feed type not matched below.
    RealmResults<Image> imagesList = null;
    switch (mFeedType) {
      case CATEGORY:
        // Category results depend on the sort, search results only on the query, and favorites on
        // neither.
        imagesList = mImageRepository.getCategoryItems(mFeedCategory, mSort);
        break;
      case SEARCH_RESULTS:
        imagesList = mImageRepository.getSearchItems(mQuery);
        break;
      case FAVORITES:
        imagesList = mImageRepository.getFavoritesItems();
        break;
    }
    return imagesList;
  }

  @Override
  protected int getStoredTotalCount() {
    // The stored total is looked up by the same four keys used for saving and clearing, so each
    // combination of feed, category, sort and query keeps its own total.
    return ImageCounterRepository.newInstance(mRealm).getItemTotalCount(mFeedType, mFeedCategory, mSort, mQuery);
  }

  @Override
  protected void saveData(List<WcImage> objectsList, int totalCount, BaseRepository.Callbacks repositoryCallback) {
    // The API's total is saved alongside the page, so a later first-page response can be compared
    // with it through getStoredTotalCount.
    mImageRepository.saveFromApi(objectsList, totalCount, mFeedType,
            mFeedCategory, mSort, mQuery, repositoryCallback);
  }

  @Override
  protected void clearData(BaseRepository.Callbacks repositoryCallback) {
    mImageRepository.clearFeed(mFeedType, mFeedCategory, mSort, mQuery, repositoryCallback);
  }
}
