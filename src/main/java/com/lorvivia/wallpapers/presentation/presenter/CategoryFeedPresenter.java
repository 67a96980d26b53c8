/*
 * Feed presenter for one category and sort order. loadItems fetches a page starting at the given
 * offset. getItems reads the stored images from Realm, and isCurrentTab compares a sort with the
 * feed tab saved in preferences.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.view.FeedView;
import com.lorvivia.wallpapers.repository.ImageRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;
import com.lorvivia.wallpapers.util.FeedTabsUtil;

import java.util.List;
import java.util.Locale;

@InjectViewState
public class CategoryFeedPresenter extends BaseFeedPresenter<FeedView> {

    public CategoryFeedPresenter(SharedPreferences preferences) {
        super(preferences);
    }

    public CategoryFeedPresenter(SharedPreferences preferences, int pageLimit) {
        super(preferences, pageLimit);
    }

    public void loadItems(int categoryId, WcSort sort, int offset, Locale locale) {
        DataFetcherUtil.fetchCategoryImages(getRealm(), categoryId, sort, getPageLimit(), offset, locale, getPreferences(),
                new ImagesFetchCallbacks(offset) {
                    @Override
                    public void onNotFound() {
                        getViewState().onLoadError();
                    }
                });
    }

    public List<Image> getItems(int categoryId, WcSort sort) {
        return ImageRepository.newInstance(getRealm()).getCategoryItems(categoryId, sort);
    }

    public boolean isCurrentTab(WcSort sort) {
        FeedTabsUtil.Tab tab = getPreferences().getFeedTab();
        // True when the sort mapped from the saved feed tab equals the given one; sort must not be
        // null.
        return sort.equals(FeedTabsUtil.getSortByTab(tab));
    }
}
