/*
 * Drives a feed of search results. loadItems asks the shared fetch helper for one page of images
 * matching a query at an offset, and the results go to base feed callbacks built for that offset.
 * getItems reads stored results for the same query from the local database.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.view.FeedView;
import com.lorvivia.wallpapers.repository.ImageRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import java.util.List;
import java.util.Locale;

@InjectViewState
public class SearchFeedPresenter extends BaseFeedPresenter<FeedView> {

    public SearchFeedPresenter(SharedPreferences preferences) {
        super(preferences);
    }

    public SearchFeedPresenter(SharedPreferences preferences, int pageLimit) {
        super(preferences, pageLimit);
    }

    public void loadItems(String query, int offset, Locale locale) {
        DataFetcherUtil.fetchSearchImages(getRealm(), query, getPageLimit(), offset, locale, getPreferences(), new ImagesFetchCallbacks(offset));
    }

    public List<Image> getItems(String query) {
        return ImageRepository.newInstance(getRealm()).getSearchItems(query);
    }
}
