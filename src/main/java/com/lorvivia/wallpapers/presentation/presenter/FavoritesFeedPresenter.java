/*
 * Drives a feed of favorite images. loadItems asks the shared fetch helper for one page of
 * favorites at the given offset. The page size and preferences come from the base feed presenter,
 * and results go to that base's callbacks built for the same offset. getItems reads stored
 * favorites back from the local database. checkFavoritesExists decides whether there is anything
 * to show at all.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.view.FeedView;
import com.lorvivia.wallpapers.repository.FavoriteImageRepository;
import com.lorvivia.wallpapers.repository.ImageRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import java.util.List;
import java.util.Locale;

@InjectViewState
public class FavoritesFeedPresenter extends BaseFeedPresenter<FeedView> {

    public FavoritesFeedPresenter(SharedPreferences preferences) {
        super(preferences);
    }

    public FavoritesFeedPresenter(SharedPreferences preferences, int pageLimit) {
        super(preferences, pageLimit);
    }

    public void loadItems(int offset, Locale locale) {
        DataFetcherUtil.fetchFavoritesImages(getRealm(), getPageLimit(), offset, locale, getPreferences(), new ImagesFetchCallbacks(offset));
    }

    public List<Image> getItems() {
        return ImageRepository.newInstance(getRealm()).getFavoritesItems();
    }

    /**
     * A favorites count of zero switches the view to its not-found state and returns false; any
     * other count returns true without touching the view.
     */
    public boolean checkFavoritesExists() {
        if (FavoriteImageRepository.newInstance(getRealm()).getCount() == 0) {
            getViewState().showNotFoundView();
            return false;
        }
        return true;
    }
}
