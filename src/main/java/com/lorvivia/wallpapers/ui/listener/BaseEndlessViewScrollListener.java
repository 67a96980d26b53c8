package com.lorvivia.wallpapers.ui.listener;

/**
 * Base scroll listener.
 * <p>
 */
public abstract class BaseEndlessViewScrollListener {

    private static final int DEFAULT_VISIBLE_THRESHOLD = 5;

    private int mVisibleThreshold;
    private int mCurrentPage = 0;
    private int mPreviousTotalItemCount = 0;
    /**
     * Starts true so the first call with a non-empty list only records the count and does not
     * request a page.
     */
    private boolean mLoading = true;
    private int mStartingPageIndex = 0;

    public BaseEndlessViewScrollListener(int visibleThreshold) {
        mVisibleThreshold = visibleThreshold;
    }

    public BaseEndlessViewScrollListener() {
        this(DEFAULT_VISIBLE_THRESHOLD);
    }

    /**
     * Called at most once per growth of the item count; page is the incremented page counter.
     */
    public abstract void onLoad(int page, int totalItemsCount);

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void onScrolled(int lastVisibleItemPosition, int totalItemCount) {
        // If the total item count is less than the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = mStartingPageIndex;
            mPreviousTotalItemCount = totalItemCount;

            // An emptied list waits for fresh data before any further load can be requested.
            if (totalItemCount == 0) {
                mLoading = true;
            }
        }

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the total item count.
        if (mLoading && (totalItemCount > mPreviousTotalItemCount)) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the last visible position plus visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoad to fetch the data.
        if (!mLoading && (lastVisibleItemPosition + mVisibleThreshold) > totalItemCount) {
            // With threshold 5 and 20 items, position 16 gives 21 > 20, so the next page is
            // requested.
            mCurrentPage++;
            onLoad(mCurrentPage, totalItemCount);
            // Stays true until the count grows, which blocks duplicate requests for the same page.
            mLoading = true;
        }
    }

}
