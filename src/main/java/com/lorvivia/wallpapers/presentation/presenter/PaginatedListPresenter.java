/*
 * Holds paging state shared by list presenters: a page size, a flag that gates loading results,
 * and a switch that stops page requests after cancellation. updateItems turns a page number into
 * an item offset through the pagination helper. It forwards that offset to the view only while
 * loading is allowed and the offset passes the helper's check against the total count. Nothing
 * here turns loading back on after cancelLoad.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.lorvivia.wallpapers.presentation.view.PaginatedListView;
import com.lorvivia.wallpapers.util.PaginationUtil;

public abstract class PaginatedListPresenter<T extends PaginatedListView> extends BaseRealmPresenter<T> {

    /**
     * Stays 0 with the one-argument constructor until setPageLimit is called, so helper calls
     * before then get a page size of 0.
     */
    private int mPageLimit;
    private boolean mIsValidLoad = false;
    private boolean mIsAvailableLoadingItems = true;

    public PaginatedListPresenter(SharedPreferences preferences) {
        super(preferences);
    }

    public PaginatedListPresenter(SharedPreferences preferences, int pageLimit) {
        super(preferences);
        mPageLimit = pageLimit;
    }

    public void setValidLoad(boolean isValidLoad) {
        mIsValidLoad = isValidLoad;
    }

    public boolean isValidLoad() {
        return mIsValidLoad;
    }

    /**
     * Tells the view the load is valid each time, then returns the flag as set by setValidLoad.
     */
    public boolean isValid() {
        getViewState().setIsValidLoad();
        return isValidLoad();
    }

    public int getLastPageIndex(int totalCount) {
        return PaginationUtil.getLastPageIndex(totalCount, mPageLimit);
    }

    public boolean hasNextPage(int currentOffset, int totalCount) {
        return PaginationUtil.hasNextPage(currentOffset, mPageLimit, totalCount);
    }

    public void setPageLimit(int pageLimit) {
        mPageLimit = pageLimit;
    }

    public int getPageLimit() {
        return mPageLimit;
    }

    public void updateItems(int page, int totalCount) {
        if (mIsAvailableLoadingItems) {
            int itemsOffset = PaginationUtil.getPageOffset(page, mPageLimit);
            if (PaginationUtil.checkOffset(itemsOffset, totalCount)) {
                getViewState().updateItems(itemsOffset);
            }
        }
    }

    public void cancelLoad() {
        mIsAvailableLoadingItems = false;
        getViewState().cancelLoad();
    }

    public void cancelLoadIfNeeded(int currentPageOffset, int totalCount) {
        if (!hasNextPage(currentPageOffset, totalCount)) {
            cancelLoad();
        }
    }
}
