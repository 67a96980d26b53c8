/*
 * Shows the results feed for one query. The query comes from the arguments or the saved state and
 * defaults to empty. A single results feed fragment is created for it in the content container.
 * The search view is reopened with the query on every resume and after every submission. A new
 * search made on this screen swaps the feed in place instead of opening another screen. The search
 * view's back arrow is routed to onBackClick.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.ui.fragment.feed.SearchResultsFeedFragment;

public class SearchResultsFragment extends SearchFragment implements MaterialSearchView.OnBackButtonClickListener {

    @BindString(R.string.search_title)
    String mTitle;

    /**
     * Starts empty and is replaced from the arguments and then from the saved state when either
     * holds a query.
     */
    private String mQuery = "";

    private static final String ARG_QUERY = "query";
    private static final String KEY_QUERY = "query";

    public static SearchResultsFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);

        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        getSearchView().setOnBackButtonClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(mTitle);
        // Passing null leaves no navigation menu item highlighted for this screen.
        markCurrentMenuItem(null);

        initFeedFragment(mQuery);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The base onStop closed the search, so each resume reopens it showing the current query.
        performNewSearch();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so a recreated screen keeps the latest query rather than the one in its arguments.
        outState.putString(KEY_QUERY, mQuery);
    }

    @Override
    public boolean onBack() {
        // Returns false without closing the open search, so the back press is not consumed here.
        return false;
    }

    @Override
    public void onBackButtonClick() {
        // The search view's own back arrow is treated like the screen's back action.
        onBackClick();
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);

        if (arguments != null) {
            // A missing query argument becomes the empty string.
            mQuery = arguments.getString(ARG_QUERY, "");
        }
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // A missing saved query becomes the empty string.
            mQuery = savedInstanceState.getString(KEY_QUERY, "");
        }
    }

    @Override
    protected void search(String query) {
        // Stays on this screen instead of navigating. The new query is kept for the search view
        // and for saved state, and the feed of the old query is dropped for one of the new query.
        mQuery = query;
        Fragment oldFeed = getChildFragmentManager().findFragmentByTag(SearchResultsFeedFragment.class.getName());
        if (oldFeed != null) {
            // commitNow removes the old feed at once, so the tag lookup in initFeedFragment finds
            // nothing and adds a feed for the new query. For example, submitting "dogs" after
            // "cats" removes the cats feed, adds a dogs feed, and then performNewSearch shows
            // "dogs" in the search view.
            getChildFragmentManager().beginTransaction().remove(oldFeed).commitNow();
        }
        initFeedFragment(mQuery);
    }

    @Override
    protected int getAppBarLayoutRes() {
        return R.layout.app_bar_search_results;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.content_search_results;
    }

    @Override
    protected void performNewSearch() {
        // Opens the search view without animation and fills in the query without submitting it.
        // Clearing focus leaves the query displayed but not being edited.
        getSearchView().showSearch(false);
        getSearchView().setQuery(mQuery, false);
        getSearchView().clearFocus();
    }

    private void initFeedFragment(String query) {
        FragmentManager manager = getChildFragmentManager();
        // A feed found under this tag is kept. This covers one restored after recreation, whose
        // query is ignored here.
        Fragment fragment = manager.findFragmentByTag(SearchResultsFeedFragment.class.getName());

        if (fragment == null) {
            manager
                    .beginTransaction()
                    .replace(R.id.search_results_feed_fragment_container, SearchResultsFeedFragment.newInstance(query),
                            SearchResultsFeedFragment.class.getName())
                    .commit();
        }
    }
}
