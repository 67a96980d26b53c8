/*
 * Feeds an item pager with favorite images, one page at a time. loadItems asks the shared fetch
 * helper for favorites at an offset, using the base pager's page size and preferences. It hands
 * the result to pager callbacks built for that offset.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.presentation.view.ItemPagerView;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import java.util.Locale;

@InjectViewState
public class FavoritesItemPagerPresenter extends BaseItemPagerPresenter<ItemPagerView> {

    public FavoritesItemPagerPresenter(SharedPreferences preferences) {
        super(preferences);
    }

    public void loadItems(int offset, Locale locale) {
        DataFetcherUtil.fetchFavoritesImages(getRealm(), getPageLimit(), offset, locale, getPreferences(), new PagerImagesCallbacks(offset));
    }
}
