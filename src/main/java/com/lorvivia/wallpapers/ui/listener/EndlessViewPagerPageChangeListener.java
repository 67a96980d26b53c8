/*
 * Turns ViewPager page selections into requests for more data. Each selected position and the
 * adapter's current count go to an inner BaseEndlessViewScrollListener, which decides when to call
 * onLoadMore with the next page number. Subclasses supply onLoadMore, and setCurrentPage realigns
 * the page counter the base listener increments.
 */
package com.lorvivia.wallpapers.ui.listener;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.lorvivia.wallpapers.util.NetworkUtil;

/**
 * <p>
 * Endless ViewPager page change listener.
 * </p>
 */
public abstract class EndlessViewPagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private static final int DEFAULT_VISIBLE_THRESHOLD = 5;

    private PagerAdapter mPagerAdapter;
    private Context mContext;
    private EndlessViewPagerScrollListener mScrollListener;

    public EndlessViewPagerPageChangeListener(PagerAdapter pagerAdapter, Context context, int visibleThreshold) {
        mPagerAdapter = pagerAdapter;
        mContext = context;
        mScrollListener = new EndlessViewPagerScrollListener(visibleThreshold);
    }

    public EndlessViewPagerPageChangeListener(PagerAdapter pagerAdapter, Context context) {
        this(pagerAdapter, context, DEFAULT_VISIBLE_THRESHOLD);
    }

    public void setCurrentPage(int currentPage) {
        mScrollListener.setCurrentPage(currentPage);
    }

    @Override
    public void onPageSelected(int position) {
        // Selections made while offline are ignored, so the base listener neither advances its
        // page nor marks itself loading. With the default threshold of 5 and 20 items, the first
        // selection of position 16 first clears the loading flag, because 20 exceeds the previous
        // count of 0. Then 16 + 5 > 20 triggers a load of page 1.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mScrollListener.onScrolled(position, mPagerAdapter.getCount());
        }
    }

    /**
     * Callback for loading more data when user scrolls ViewPager images.
     *
     * @param page            The page number to load.
     * @param totalItemsCount The Adapter object current items count.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * Routes the base listener's onLoad to the outer class's onLoadMore.
     */
    private class EndlessViewPagerScrollListener extends BaseEndlessViewScrollListener {

        public EndlessViewPagerScrollListener(int visibleThreshold) {
            super(visibleThreshold);
        }

        @Override
        public void onLoad(int page, int totalItemsCount) {
            EndlessViewPagerPageChangeListener.this.onLoadMore(page, totalItemsCount);
        }
    }

}
