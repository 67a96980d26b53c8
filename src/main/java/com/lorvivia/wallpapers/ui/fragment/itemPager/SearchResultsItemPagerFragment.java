/*
 * Shows a pager of search results for a text query. newInstance stores the query in the arguments
 * beside the base class's values. initArguments or initSavedInstanceState restores it into mQuery,
 * and onSaveInstanceState writes it back. processRequest sends the query with the offset and
 * current locale to the presenter. No menu item is marked, because null is passed to
 * markCurrentMenuItem.
 */
package com.lorvivia.wallpapers.ui.fragment.itemPager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lorvivia.wallpapers.presentation.presenter.BaseItemPagerPresenter;
import com.lorvivia.wallpapers.presentation.presenter.SearchResultsItemPagerPresenter;

import java.util.Locale;

public class SearchResultsItemPagerFragment extends BaseItemPagerFragment {
    /**
     * Both keys use the same string. This does no harm because arguments and saved state are
     * separate bundles.
     */
    private static final String ARG_QUERY = "query";

    private static final String KEY_QUERY = "query";

    @InjectPresenter
    SearchResultsItemPagerPresenter mItemPagerPresenter;

    private String mQuery;

    public static SearchResultsItemPagerFragment newInstance(String query, int imagesCount, int scrollPosition, int pageLimit) {
        SearchResultsItemPagerFragment itemPagerFragment;
        try {
            itemPagerFragment = newInstance(SearchResultsItemPagerFragment.class, imagesCount, scrollPosition, pageLimit);
        } catch (Exception e) {
            // The fallback fragment gets only the query, not the count, position or limit.
            itemPagerFragment = new SearchResultsItemPagerFragment();
        }

        Bundle arguments = itemPagerFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // A null query is stored as it is and read back as an empty string, since getString
        // returns its default for a null value.
        arguments.putString(ARG_QUERY, query);
        itemPagerFragment.setArguments(arguments);

        return itemPagerFragment;
    }

    @ProvidePresenter
    SearchResultsItemPagerPresenter provideItemPagerPresenter() {
        return new SearchResultsItemPagerPresenter(getSharedPreferences());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(null);
        markCurrentMenuItem(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_QUERY, mQuery);
    }

    @Override
    protected BaseItemPagerPresenter getItemPagerPresenter() {
        return mItemPagerPresenter;
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);
        if (arguments != null) {
            mQuery = arguments.getString(ARG_QUERY, "");
        }
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mQuery = savedInstanceState.getString(KEY_QUERY, "");
        }
    }

    @Override
    protected void processRequest(int offset) {
        // The request is dropped when the fragment is detached, because getResources() needs an
        // attached fragment.
        if (isAdded()) {
            Locale locale = getResources().getConfiguration().locale;
            mItemPagerPresenter.loadItems(mQuery, offset, locale);
        }
    }
}
