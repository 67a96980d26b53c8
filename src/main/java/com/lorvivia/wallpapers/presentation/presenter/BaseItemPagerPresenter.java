/*
 * Presenter base for paged image viewers. PagerImagesCallbacks sets up the list for offset 0 and
 * appends for later offsets, much as the feed callbacks do. Unlike the feed version, it saves any
 * non-null request time on the first page. It also decides whether a result is still wanted by
 * asking the view and then reading mIsValidLoad. Each valid image is marked viewed at once, with
 * no batching.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.view.ItemPagerView;
import com.lorvivia.wallpapers.repository.ViewedImageRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import io.realm.RealmResults;

import java.util.Date;

public abstract class BaseItemPagerPresenter<T extends ItemPagerView> extends PaginatedListPresenter<T> {
    protected class PagerImagesCallbacks implements DataFetcherUtil.PaginatedListFetchCallbacks<Image> {
        private int mOffset = 0;

        PagerImagesCallbacks(int offset) {
            mOffset = offset;
        }

        @Override
        public void onSuccess(RealmResults<Image> result, @Nullable Date lastRequestTime, int findCount, int totalCount) {
            getViewState().setItemsTotalCount(totalCount);

            if (mOffset == 0) {
                if (totalCount == 0) {
                    onNotFound();
                    return;
                }
                getViewState().setupList(result);

                // Stored whenever present; there is no current-feed check here.
                if (lastRequestTime != null) {
                    getPreferences().setLastRequestTime(lastRequestTime);
                }
            } else {
                getViewState().updateList(result, findCount);
            }

            // Cancel load if there is no more data
            cancelLoadIfNeeded(mOffset, totalCount);
        }

        @Override
        public boolean isValid() {
            // The returned flag is only current if the view answers through setValidLoad during
            // setIsValidLoad; otherwise the last stored value is returned, and that value starts
            // as false.
            getViewState().setIsValidLoad();
            return mIsValidLoad;
        }

        @Override
        public void onError() {
            getViewState().onLoadError();
        }

        public void onNotFound() {
            getViewState().showNotFoundView();
        }
    }


    private ViewedImageRepository mViewedImageRepository;
    private boolean mIsValidLoad = false;

    public BaseItemPagerPresenter(SharedPreferences preferences) {
        super(preferences);
        mViewedImageRepository = ViewedImageRepository.newInstance(getRealm());
    }

    @Override
    public void setValidLoad(boolean isValidLoad) {
        mIsValidLoad = isValidLoad;
    }

    /**
     * Each valid image is written to the repository immediately, after its category counter has
     * been lowered.
     */
    public void markImageAsViewed(Image image) {
        if (isValidObject(image)) {
            decrementCategoryCounterForImage(image);
            mViewedImageRepository.markImageAsViewed(image);
        }
    }

    private boolean isNewImage(Image image) {
        return mViewedImageRepository.isNewImage(image, getPreferences());
    }

    private void decrementCategoryCounterForImage(Image image) {
        if (isNewImage(image)) {
            getViewState().decrementCategoryCounter(image.getCategoryId());
        }
    }
}
