/*
 * Template for handling one page of a paginated API response against a Realm cache; subclasses
 * supply how to read stored items and the stored total, and how to save or clear data. On success
 * it either returns what is already stored or saves the page first, and it clears the feed before
 * saving when a first page shows that the server total differs from the recorded one. All results
 * and failures go to the fetch callback, and nothing happens at all once that callback is no
 * longer valid.
 */
package com.lorvivia.wallpapers.callback;

import android.support.annotation.Nullable;

import com.lorvivia.api.callback.WcCallback;
import com.lorvivia.api.model.WcObject;
import com.lorvivia.api.model.WcQuery;
import com.lorvivia.api.response.WcPaginatedListResponse;
import com.lorvivia.wallpapers.repository.BaseRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;

public abstract class PaginatedListCallback<T extends WcObject, E extends RealmObject, K extends WcPaginatedListResponse<T>>
        extends WcCallback<K> {
  private boolean mIsOnlyCount;
  private DataFetcherUtil.PaginatedListFetchCallbacks<E> mCallback;

  public PaginatedListCallback(boolean isOnlyCount, DataFetcherUtil.PaginatedListFetchCallbacks<E> callback) {
    mIsOnlyCount = isOnlyCount;
    mCallback = callback;
  }

  @Override
  public void onError(Call<K> call) {
    mCallback.onError();
  }

  @Override
  public void onSuccess(Call<K> call, Response<K> response) {
    if (mCallback.isValid()) {
      K paginatedList = response.body();
      int totalCount = paginatedList.getTotalCount();

      // Count-only requests, or a cache whose item count already equals the server total, skip
      // saving; for example, 20 stored items with a total of 20 are returned as they are.
      if (!mIsOnlyCount && getStoredItems().size() != totalCount) {
        // The offset is read back from the request URL, so the request must carry the offset
        // parameter, or parseInt fails on the missing value.
        int offset = getOffset(call.request());
        int storedTotalCount = getStoredTotalCount();

        // For example, on a first page with a recorded total of 50 and a server total of 52, the
        // feed is cleared and then saved; a recorded total of 0 means nothing is recorded yet, so
        // the page is simply saved.
        if (offset == 0 && storedTotalCount != 0 && storedTotalCount != totalCount) {
          clearData(new BaseRepository.Callbacks() {
            @Override
            public void onSuccess() {
              saveAndReturnData(paginatedList);
            }

            @Override
            public void onError() {
              mCallback.onError();
            }
          });
        } else {
          saveAndReturnData(paginatedList);
        }
      } else {
        // No new data was saved, so findCount comes from the stored size and the response time is
        // null.
        getItems(totalCount, null);
      }
    }
  }

  private void saveAndReturnData(WcPaginatedListResponse<T> paginatedList) {
    int totalCount = paginatedList.getTotalCount();
    Date responseTime = paginatedList.getResponseTime();
    List<T> objectsList = paginatedList.getItems();
    // findCount is the size of this page alone, not of the stored list.
    int findCount = objectsList.size();

    saveData(objectsList, totalCount, new BaseRepository.Callbacks() {
      @Override
      public void onSuccess() {
        getItems(totalCount, findCount, responseTime);
      }

      @Override
      public void onError() {
        mCallback.onError();
      }
    });
  }

  private void getItems(int totalCount, @Nullable Integer findCount, @Nullable Date responseTime) {
    RealmResults<E> objectsList = getStoredItems();

    if (!BaseRepository.isValidList(objectsList)) {
      mCallback.onError();
    } else {
      // When no page count was given, the size of the stored list is used; for example, 30 stored
      // items give a findCount of 30.
      findCount = findCount == null ? objectsList.size() : findCount;
      mCallback.onSuccess(objectsList, responseTime, findCount, totalCount);
    }
  }

  private void getItems(int totalCount, @Nullable Date responseTime) {
    getItems(totalCount, null, responseTime);
  }

  private int getOffset(Request request) {
    String offsetString = request.url().queryParameter(WcQuery.OFFSET.toString());
    return Integer.parseInt(offsetString);
  }

  /**
   * Clearing and saving report completion through the repository callbacks, which continue or end
   * the flow above.
   */
  protected abstract void clearData(BaseRepository.Callbacks repositoryCallback);
  protected abstract int getStoredTotalCount();
  protected abstract RealmResults<E> getStoredItems();
  protected abstract void saveData(List<T> objectsList, int totalCount,
                                   BaseRepository.Callbacks repositoryCallback);
}
