/*
 * Base class for screens with a MaterialSearchView in the toolbar. It inflates a menu whose search
 * item opens the view. A submitted query goes to search, which opens the results screen through
 * the navigator, and then to the performNewSearch hook. Voice results fill the query text, a back
 * press closes an open search first, and the search closes when the fragment stops. Subclasses
 * supply the layouts and may override the menu, search and performNewSearch.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.lorvivia.wallpapers.R;

import java.util.ArrayList;

public abstract class SearchFragment extends BaseNavigationFragment implements MaterialSearchView.OnQueryTextListener {

    @BindView(R.id.search_view)
    MaterialSearchView mSearchView;

    @BindString(R.string.search_empty_query)
    String mSearchEmptyQuery;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, the options menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after the base call, which produces the view that the search view field is bound
        // from.
        initSearchView();

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Closing on stop means a screen returns with its search closed, unless a subclass reopens
        // it as the results screen does.
        mSearchView.closeSearch();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(getMenuRes(), menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        // Attaching the menu item lets a tap on it open the search view.
        mSearchView.setMenuItem(searchItem);
    }

    @Override
    public boolean onBack() {
        boolean handled;

        // When the search is open, the back press only closes it and reports it as handled.
        // Otherwise the decision passes to the base class.
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
            handled = true;
        } else {
            handled = super.onBack();
        }

        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the voice search started by the search view
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == Activity.RESULT_OK && data != null) {
            // Only the first recognition match is used. It fills the query without submitting it,
            // and empty matches are ignored.
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);

                if (!TextUtils.isEmpty(searchWrd)) {
                    mSearchView.setQuery(searchWrd, false);
                }
            }

            // Returns here so that voice results never reach the base handler. This happens even
            // when no usable match came back.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A null or empty query only shows a toast. Returning true in both cases marks the
        // submission as handled.
        if (TextUtils.isEmpty(query)) {
            Toast.makeText(getContext(), mSearchEmptyQuery, Toast.LENGTH_LONG).show();
        } else {
            search(query);
            performNewSearch();
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the search view's default handling.
        return false;
    }

    public MaterialSearchView getSearchView() {
        return mSearchView;
    }

    @MenuRes
    public int getMenuRes() {
        return R.menu.menu_search;
    }

    protected void search(String query) {
        getNavigator().openSearchResultsFragment(query);
    }

    /**
     * Empty by default. It runs after each non-empty submission so that subclasses can refresh the
     * search view.
     */
    protected void performNewSearch() {
    }

    private void initSearchView() {
        // Voice search sends its result back through onActivityResult with the REQUEST_VOICE code.
        mSearchView.setVoiceSearch(true);
        mSearchView.setOnQueryTextListener(this);
    }
}
