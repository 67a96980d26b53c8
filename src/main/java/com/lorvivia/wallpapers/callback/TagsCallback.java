/*
 * Binds the paginated-list flow to tags scoped by one category id, so stored items, the stored
 * total, saving and clearing all go through tag repositories keyed by that id.
 */
package com.lorvivia.wallpapers.callback;

import com.lorvivia.api.model.WcTag;
import com.lorvivia.api.response.WcTagsResponse;
import com.lorvivia.wallpapers.model.Tag;
import com.lorvivia.wallpapers.repository.BaseRepository;
import com.lorvivia.wallpapers.repository.TagCounterRepository;
import com.lorvivia.wallpapers.repository.TagRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class TagsCallback extends PaginatedListCallback<WcTag, Tag, WcTagsResponse> {
  private Realm mRealm;
  private TagRepository mTagRepository;
  private int mCategoryId;

  public TagsCallback(Realm realm, int categoryId, boolean isOnlyCount,
                      DataFetcherUtil.PaginatedListFetchCallbacks<Tag> callback) {
    super(isOnlyCount, callback);
    mRealm = realm;
    // Created once per callback on the given Realm and reused by every hook except the total-count
    // lookup.
    mTagRepository = TagRepository.newInstance(mRealm);
    mCategoryId = categoryId;
  }

  @Override
  protected RealmResults<Tag> getStoredItems() {
    return mTagRepository.getItems(mCategoryId);
  }

  @Override
  protected int getStoredTotalCount() {
    // A new counter repository is made on each call; the total it returns is compared with the
    // server total when a first page arrives.
    return TagCounterRepository.newInstance(mRealm).getItemTotalCount(mCategoryId);
  }

  @Override
  protected void saveData(List<WcTag> objectsList, int totalCount,
                          BaseRepository.Callbacks repositoryCallback) {
    // The page and the API total are saved together under the category id, so the next first-page
    // response can detect a changed total and clear the feed.
    mTagRepository.saveFromApi(objectsList, totalCount, mCategoryId, repositoryCallback);
  }

  @Override
  protected void clearData(BaseRepository.Callbacks repositoryCallback) {
    // Clears only the tags of this category, then the callback lets the parent save the fresh
    // page.
    mTagRepository.clearFeed(mCategoryId, repositoryCallback);
  }
}
