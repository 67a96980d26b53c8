package com.lorvivia.wallpapers.ui.listener;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;

/**
 * A {@link android.support.v7.widget.RecyclerView.OnScrollListener} to
 * drive a {@link com.bumptech.glide.ListPreloader}.
 */
public final class PreloaderRecyclerViewScrollListener<T> extends RecyclerView.OnScrollListener {

    /**
     * ListPreloader listens for list-view scroll events, so RecyclerView scrolls reach it through
     * this relay.
     */
    private final RecyclerToListViewScrollListener mRecyclerScrollListener;

    /**
     * Constructs a {@link PreloaderRecyclerViewScrollListener} with a preloader
     * built from the given providers.
     *
     * @param preloadModelProvider The model provider that returns models for each position.
     * @param preloadDimensionProvider The size provider that returns dimensions to apply to
     *                                 loads for each position.
     * @param maxPreload The maximum number of items to preload.
     */
    public PreloaderRecyclerViewScrollListener(
            ListPreloader.PreloadModelProvider<T> preloadModelProvider,
            ListPreloader.PreloadSizeProvider<T> preloadDimensionProvider, int maxPreload) {
        // maxPreload caps how many items ahead of the visible range get preloaded.
        ListPreloader<T> listPreloader =
                new ListPreloader<T>(preloadModelProvider, preloadDimensionProvider, maxPreload);
        mRecyclerScrollListener = new RecyclerToListViewScrollListener(listPreloader);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Only scroll offsets are relayed; scroll state changes are not passed on.
        mRecyclerScrollListener.onScrolled(view, dx, dy);
    }

}
