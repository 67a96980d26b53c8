package com.lorvivia.wallpapers.ui.listener;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorvivia.wallpapers.util.NetworkUtil;

/**
 * <p>
 * Endless RecyclerView scroll listener.
 * </p>
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    private EndlessRecyclerViewListener mScrollListener;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, Context context, int visibleThreshold) {
        mLayoutManager = layoutManager;
        mContext = context;
        mScrollListener = new EndlessRecyclerViewListener(visibleThreshold);
    }

    /**
     * Lets the owner align the page counter with pages already loaded, so the next request is
     * currentPage + 1.
     */
    public void setCurrentPage(int currentPage) {
        mScrollListener.setCurrentPage(currentPage);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // As in the ViewPager twin, offline scrolls are dropped, so no request fires.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mScrollListener.onScrolled(mLayoutManager.findLastVisibleItemPosition(), mLayoutManager.getItemCount());
        }
    }

    /**
     * Callback for loading more data when user scrolls the list.
     *
     * @param page            The page number to load.
     * @param totalItemsCount The Adapter object current items count.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * Forwards the base listener's onLoad to the outer class's onLoadMore.
     */
    private class EndlessRecyclerViewListener extends BaseEndlessViewScrollListener {

        EndlessRecyclerViewListener(int visibleThreshold) {
            super(visibleThreshold);
        }

        @Override
        public void onLoad(int page, int totalItemsCount) {
            EndlessRecyclerViewScrollListener.this.onLoadMore(page, totalItemsCount);
        }
    }

}
