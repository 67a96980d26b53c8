/*
 * Collects every page of categories from the API into a static list, asking its load-more hook for
 * the next page until the collected count reaches the server's total. It then saves the whole list
 * to Realm and hands the stored categories to the fetch callback. The list and the first page's
 * response time are static so they are shared by every instance handling later pages, and a page
 * at offset 0 resets them.
 */
package com.lorvivia.wallpapers.callback;

import com.lorvivia.api.callback.WcCallback;
import com.lorvivia.api.model.WcCategory;
import com.lorvivia.api.response.WcCategoriesResponse;
import com.lorvivia.wallpapers.model.Category;
import com.lorvivia.wallpapers.model.Preference;
import com.lorvivia.wallpapers.repository.BaseRepository;
import com.lorvivia.wallpapers.repository.CategoryRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class CategoriesCallback extends WcCallback<WcCategoriesResponse> {
  /**
   * Accumulates items across pages and instances; it is replaced on each offset-0 page and again
   * after a successful save.
   */
  private static List<WcCategory> sApiCategoryList;
  private static Date sResponseTime;
  private Realm mRealm;
  private Locale mLocale;
  private Preference mPreferences;
  private int mOffset;
  private int mLimit;

  private DataFetcherUtil.FullListFetchCallbacks<Category> mCallback;
  private CategoriesLoadMoreCallback mLoadMoreCallback;

  public CategoriesCallback(Realm realm, int limit, int offset, Locale locale,
                            Preference preferences,
                            DataFetcherUtil.FullListFetchCallbacks<Category> callback,
                            CategoriesLoadMoreCallback loadMoreCallback) {
    mRealm = realm;
    mLocale = locale;
    mPreferences = preferences;
    mLimit = limit;
    mOffset = offset;
    mCallback = callback;
    mLoadMoreCallback = loadMoreCallback;
  }

  @Override
  public void onError(Call<WcCategoriesResponse> call) {
    mCallback.onError();
  }

  @Override
  public void onSuccess(Call<WcCategoriesResponse> call, Response<WcCategoriesResponse> response) {
    // Once the fetch callback is no longer valid, the response is ignored: nothing is collected,
    // saved or reported.
    if (mCallback.isValid()) {
      WcCategoriesResponse paginatedList = response.body();
      // The first page starts a fresh accumulation, and its response time is both kept for the
      // final result and stored as the last request time.
      if (mOffset == 0) {
        sApiCategoryList = new ArrayList<>();
        sResponseTime = paginatedList.getResponseTime();
        mPreferences.setLastRequestTime(paginatedList.getResponseTime());
      }

      int totalCount = paginatedList.getTotalCount();
      List<WcCategory> categoryList = paginatedList.getItems();
      sApiCategoryList.addAll(categoryList);

      // For example, with total 45 and limit 20, the pages at offsets 0 and 20 leave 40 collected,
      // so the hook is asked for offset 40; after that page 45 items are held and saving begins.
      if (sApiCategoryList.size() < totalCount) {
        mLoadMoreCallback.onLoadMore(mRealm, mOffset + mLimit, mLocale, mPreferences, mCallback);
      } else {
        final CategoryRepository categoryRepository = CategoryRepository.newInstance(mRealm);
        categoryRepository.saveFromApi(sApiCategoryList, new BaseRepository.Callbacks() {
          @Override
          public void onSuccess() {
            RealmResults<Category> categoryList = categoryRepository.getAllItems();

            // Stored results that fail the repository's check are reported as an error instead of
            // success.
            if (!categoryRepository.isValid(categoryList)) {
              mCallback.onError();
              return;
            }

            mCallback.onSuccess(categoryList, sResponseTime);

            // Reset only after a successful delivery; on an error path they stay as they are until
            // the next offset-0 page replaces them.
            sResponseTime = null;
            sApiCategoryList = new ArrayList<>();
          }

          @Override
          public void onError() {
            mCallback.onError();
          }
        });
      }
    }
  }

  public interface CategoriesLoadMoreCallback {
    void onLoadMore(Realm realm, int offset, Locale locale, Preference preferences,
                    DataFetcherUtil.FullListFetchCallbacks callback);
  }
}
