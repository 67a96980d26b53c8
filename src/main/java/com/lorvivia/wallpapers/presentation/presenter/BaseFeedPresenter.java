/*
 * Presenter base for image feeds that handles paged image fetch results and tracks which images
 * the user has viewed. ImagesFetchCallbacks keeps the offset of the page it asked for. On offset 0
 * it sets up the list, and on later offsets it appends, then asks cancelLoadIfNeeded to stop
 * loading when no data is left. Viewed images are buffered in mViewedImagesList and written to
 * ViewedImageRepository in batches, and any remainder is written in onDestroy. Each image reported
 * as new also lowers its category's counter in the view.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.view.FeedView;
import com.lorvivia.wallpapers.repository.ViewedImageRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseFeedPresenter<T extends FeedView> extends PaginatedListPresenter<T> {
    private List<Image> mViewedImagesList = new ArrayList<>();
    /**
     * Only while this is true, set through setCurrent, does a first-page result store the server's
     * request time in preferences.
     */
    private boolean mIsCurrent = false;
    private ViewedImageRepository mViewedImageRepository;

    protected class ImagesFetchCallbacks implements DataFetcherUtil.PaginatedListFetchCallbacks<Image> {
        private int mOffset = 0;

        ImagesFetchCallbacks(int offset) {
            mOffset = offset;
        }

        @Override
        public void onSuccess(RealmResults<Image> result, @Nullable Date lastRequestTime, int findCount, int totalCount) {
            getViewState().setItemsTotalCount(totalCount);

            // Offset 0 is the first page, so the list is replaced. If the total is zero, the
            // not-found view is shown instead and cancelLoadIfNeeded is skipped. Other offsets
            // append findCount items.
            if (mOffset == 0) {
                if (totalCount == 0) {
                    onNotFound();
                    return;
                }
                getViewState().setupList(result);
                getViewState().setIsCurrentFeed();

                if (mIsCurrent && lastRequestTime != null) {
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
            // Delegates to the enclosing presenter's own isValid, so validity is decided outside
            // this callback.
            return BaseFeedPresenter.this.isValid();
        }

        @Override
        public void onError() {
            getViewState().onLoadError();
        }

        public void onNotFound() {
            getViewState().showNotFoundView();
        }
    }

    public BaseFeedPresenter(SharedPreferences preferences) {
        super(preferences);
        mViewedImageRepository = ViewedImageRepository.newInstance(getRealm());
    }

    public BaseFeedPresenter(SharedPreferences preferences, int pageLimit) {
        super(preferences, pageLimit);
        mViewedImageRepository = ViewedImageRepository.newInstance(getRealm());
    }


    public void setCurrent(boolean current) {
        mIsCurrent = current;
    }

    /**
     * Invalid images are not buffered, but they still reach the size check below.
     */
    public void markImageAsViewed(Image image, int imagesCountToStartMark) {
        if (isValidObject(image)) {
            decrementCategoryCounterForImage(image);
            mViewedImagesList.add(image);
        }

        // The batch is written only when the size equals imagesCountToStartMark exactly. For
        // example, with 5, the fifth valid image writes all five and empties the buffer.
        if (mViewedImagesList.size() == imagesCountToStartMark) {
            mViewedImageRepository.markImagesListAsViewed(mViewedImagesList);
            mViewedImagesList.clear();
        }
    }

    /**
     * Writes the images still buffered, fewer than imagesCountToStartMark, when the feed is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewedImageRepository.markImagesListAsViewed(mViewedImagesList);
    }

    /**
     * No buffering here. Each image's counter check runs before the batch write, so isNewImage is
     * asked about the images before they are recorded as viewed.
     */
    public void markImagesListAsViewed(List<Image> imagesList) {
        for (Image image : imagesList) {
            decrementCategoryCounterForImage(image);
        }

        mViewedImageRepository.markImagesListAsViewed(imagesList);
    }

    public boolean isNewImage(Image image) {
        return mViewedImageRepository.isNewImage(image, getPreferences());
    }

    /**
     * Only images the repository reports as new, judged against the stored preferences, lower the
     * view's counter for their category id.
     */
    private void decrementCategoryCounterForImage(Image image) {
        if (isNewImage(image)) {
            getViewState().decrementCategoryCounter(image.getCategoryId());
        }
    }
}
