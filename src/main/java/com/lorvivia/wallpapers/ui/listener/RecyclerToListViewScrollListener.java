/*
 * Adapts RecyclerView scroll events to a list-view scroll listener; it forwards only onScrolled
 * and reads the positions from the layout manager on each call.
 */
package com.lorvivia.wallpapers.ui.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

/**
 * Passes RecyclerView scrolls to a list-view scroll listener, such as a ListPreloader, as
 * onScroll(null, firstVisible, visibleCount, totalCount).
 */
public class RecyclerToListViewScrollListener extends RecyclerView.OnScrollListener {

    private final AbsListView.OnScrollListener mScrollListener;

    public RecyclerToListViewScrollListener(AbsListView.OnScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager works; any other
        // layout manager throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        // The range is inclusive, so first 4 and last 9 give 6 visible rows.
        int visibleCount = layoutManager.findLastVisibleItemPosition() - firstVisible + 1;
        mScrollListener.onScroll(null, firstVisible, visibleCount, layoutManager.getItemCount());
    }
}
