/*
 * Sets the favorites title string on the fragment after the search binding has bound the search
 * view and its own string.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import com.lorvivia.wallpapers.R;

public class FavoritesFragment_ViewBinding<T extends FavoritesFragment> extends SearchFragment_ViewBinding<T> {

    @UiThread
    public FavoritesFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mTitle = source.getResources().getString(R.string.navigation_item_favorites);
    }
}
