/*
 * Sets the search results title string on the fragment after the search binding has bound the
 * search view and its own string.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import com.lorvivia.wallpapers.R;

public class SearchResultsFragment_ViewBinding<T extends SearchResultsFragment> extends SearchFragment_ViewBinding<T> {

    @UiThread
    public SearchResultsFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mTitle = source.getResources().getString(R.string.search_title);
    }
}
