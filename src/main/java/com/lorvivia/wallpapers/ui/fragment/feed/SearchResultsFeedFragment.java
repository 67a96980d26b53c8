/*
 * Shows the image feed for one search query on top of the shared feed fragment behavior. The query
 * comes from the arguments bundle and is replaced by a saved value when saved state is present.
 * For each page request, the query, the offset and the device locale go to SearchFeedPresenter,
 * and cached items are also looked up by query. Opening an item hands the query, total count, item
 * index and page limit to the navigator for the search results pager.
 */
package com.lorvivia.wallpapers.ui.fragment.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.presenter.BaseFeedPresenter;
import com.lorvivia.wallpapers.presentation.presenter.SearchFeedPresenter;

import java.util.List;
import java.util.Locale;

public class SearchResultsFeedFragment extends BaseFeedFragment {
    /**
     * Argument and saved-state keys share one string, so the query sits under the same name in
     * both bundles.
     */
    private static final String KEY_QUERY = "query";
    private static final String ARG_QUERY = "query";

    private String mQuery;

    @InjectPresenter
    SearchFeedPresenter mFeedPresenter;

    public static SearchResultsFeedFragment newInstance(String query) {
        SearchResultsFeedFragment fragment;

        // If the reflective factory throws, the plain constructor is used so a fragment is still
        // returned.
        try {
            fragment = newInstance(SearchResultsFeedFragment.class);
        } catch (Exception e) {
            fragment = new SearchResultsFeedFragment();
        }

        // Existing arguments are extended rather than replaced, so anything the factory stored
        // survives alongside the query.
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putString(ARG_QUERY, query);
        fragment.setArguments(args);

        return fragment;
    }

    @ProvidePresenter
    SearchFeedPresenter provideFeedPresenter() {
        // The presenter is built with the fragment's shared preferences; the binder calls this
        // method when the library needs a new presenter.
        return new SearchFeedPresenter(getSharedPreferences());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_QUERY, mQuery);
    }

    @Override
    public void processRequest(int offset) {
        // getResources needs an attached fragment, so requests arriving while detached are dropped
        // rather than failing.
        if (isAdded()) {
            Locale locale = getResources().getConfiguration().locale;
            mFeedPresenter.loadItems(mQuery, offset, locale);
        }
    }

    @Override
    protected BaseFeedPresenter getFeedPresenter() {
        return mFeedPresenter;
    }

    @Override
    protected List<Image> getItems() {
        // Items are looked up by query, so each search keeps its own list in the presenter.
        return mFeedPresenter.getItems(mQuery);
    }

    @Override
    protected int getNotFoundViewRes() {
        return R.layout.fragment_search_results_feed_not_found;
    }

    @Override
    protected void openItemPagerFragment(Image item) {
        // The start position comes from indexOf, which gives -1 if the item is not in the current
        // list.
        getNavigator().openSearchResultsItemPagerFragment(this, getRequestItemPager(), mQuery,
                getItemsTotalCount(), getImagesList().indexOf(item), getPageLimit());
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);
        if (arguments != null) {
            // A missing key yields an empty string; with null arguments mQuery keeps its previous
            // value, which starts as null.
            mQuery = arguments.getString(ARG_QUERY, "");
        }
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // A saved query replaces whatever the arguments supplied, again defaulting to an empty
            // string.
            mQuery = savedInstanceState.getString(KEY_QUERY, "");
        }
    }
}
