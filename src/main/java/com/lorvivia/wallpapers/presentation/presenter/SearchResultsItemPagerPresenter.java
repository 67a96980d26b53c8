/*
 * Feeds an item pager with search results, one page at a time. loadItems asks the shared fetch
 * helper for images matching the query at an offset, using the base pager's page size and
 * preferences. The result goes to pager callbacks built for that offset.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.presentation.view.ItemPagerView;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import java.util.Locale;

@InjectViewState
public class SearchResultsItemPagerPresenter extends BaseItemPagerPresenter<ItemPagerView> {

    public SearchResultsItemPagerPresenter(SharedPreferences preferences) {
        super(preferences);
    }

    public void loadItems(String query, int offset, Locale locale) {
        DataFetcherUtil.fetchSearchImages(getRealm(), query, getPageLimit(), offset, locale, getPreferences(), new PagerImagesCallbacks(offset));
    }
}
