/*
 * Loads pages of tags for one category and pushes them to a TagListView. loadItems passes the
 * Realm, page limit, offset, locale and preferences to DataFetcherUtil.fetchTags, together with a
 * TagsFetchCallbacks that remembers the offset. On success the callback first reports the total
 * count. It then either sets up the list for the first page or appends to it for later pages, and
 * finally lets cancelLoadIfNeeded decide whether paging stops.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.model.Tag;
import com.lorvivia.wallpapers.presentation.view.TagListView;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import io.realm.RealmResults;

import java.util.Date;
import java.util.Locale;

@InjectViewState
public class TagListPresenter extends PaginatedListPresenter<TagListView> {

    public TagListPresenter(SharedPreferences preferences, int itemsPerPageCount) {
        super(preferences, itemsPerPageCount);
    }

    public void loadItems(int categoryId, int offset, Locale locale) {
        DataFetcherUtil.fetchTags(getRealm(), categoryId, getPageLimit(), offset, locale, getPreferences(), new TagsFetchCallbacks(offset));
    }

    private class TagsFetchCallbacks implements DataFetcherUtil.PaginatedListFetchCallbacks<Tag> {

        /**
         * Offset the request was made with; 0 marks the first page, which chooses setupList over
         * updateList.
         */
        private int mOffset;

        TagsFetchCallbacks(int offset) {
            mOffset = offset;
        }

        @Override
        public void onSuccess(RealmResults<Tag> tags, @Nullable Date date, int tagsCount, int totalTagsCount) {
            getViewState().setItemsTotalCount(totalTagsCount);

            // Only the first page can end in not-found: with offset 0 and a total of 0 it shows
            // the not-found view and returns before cancelLoadIfNeeded, while a later page with no
            // rows still goes through updateList.
            if (mOffset == 0) {
                if (totalTagsCount == 0) {
                    onNotFound();
                    return;
                }
                getViewState().setupList(tags);
            } else {
                getViewState().updateList(tags, tagsCount);
            }

            cancelLoadIfNeeded(mOffset, totalTagsCount);
        }

        @Override
        public boolean isValid() {
            // Validity is that of the enclosing presenter, not of this callback object.
            return TagListPresenter.this.isValid();
        }

        @Override
        public void onError() {
            getViewState().onLoadError();
        }

        public void onNotFound() {
            getViewState().showNotFoundView();
        }
    }
}
