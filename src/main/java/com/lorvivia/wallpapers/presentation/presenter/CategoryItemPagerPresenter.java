/*
 * Pager presenter for one category's images. loadItems fetches a page for a category and sort and
 * routes the result through the base pager callbacks. getCategoryById looks the category up in
 * Realm and returns null when none matches.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.wallpapers.model.Category;
import com.lorvivia.wallpapers.presentation.view.ItemPagerView;
import com.lorvivia.wallpapers.repository.CategoryRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import java.util.Locale;

@InjectViewState
public class CategoryItemPagerPresenter extends BaseItemPagerPresenter<ItemPagerView> {

    public CategoryItemPagerPresenter(SharedPreferences preferences) {
        super(preferences);
    }


    public void loadItems(int categoryId, WcSort sort, int offset, Locale locale) {
        // The page size comes from getPageLimit, and the offset tells the callbacks whether to set
        // up or append.
        DataFetcherUtil.fetchCategoryImages(getRealm(), categoryId, sort, getPageLimit(), offset, locale, getPreferences(),
                new PagerImagesCallbacks(offset));
    }

    @Nullable
    public Category getCategoryById(int categoryId) {
        return CategoryRepository.newInstance(getRealm()).findByCategoryId(categoryId);
    }
}
