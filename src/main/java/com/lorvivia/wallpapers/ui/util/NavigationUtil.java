/*
 * Wraps a BaseActivity to open its screens: root fragments, stacked fragments, the ads fragment
 * and a fresh MainActivity. Each method only builds a fragment or intent with its factory and
 * hands it to one of the activity's open methods or startActivity. How each fragment is placed is
 * therefore decided in BaseActivity.
 */
package com.lorvivia.wallpapers.ui.util;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorvivia.api.model.WcSort;
import com.lorvivia.wallpapers.ui.activity.BaseActivity;
import com.lorvivia.wallpapers.ui.activity.MainActivity;
import com.lorvivia.wallpapers.ui.fragment.AdsFragment;
import com.lorvivia.wallpapers.ui.fragment.CategoryFragment;
import com.lorvivia.wallpapers.ui.fragment.FavoritesFragment;
import com.lorvivia.wallpapers.ui.fragment.SearchResultsFragment;
import com.lorvivia.wallpapers.ui.fragment.WelcomeFragment;
import com.lorvivia.wallpapers.ui.fragment.itemPager.CategoryItemPagerFragment;
import com.lorvivia.wallpapers.ui.fragment.itemPager.FavoritesItemPagerFragment;
import com.lorvivia.wallpapers.ui.fragment.itemPager.SearchResultsItemPagerFragment;

/**
 * Provides navigation helper methods.
 * <p>
 */
public class NavigationUtil {

    private BaseActivity mActivity;

    public NavigationUtil(BaseActivity activity) {
        mActivity = activity;
    }

    public void back() {
        mActivity.popBackStack();
    }

    /**
     * Starts MainActivity for the given category and finishes the current activity, so Back
     * doesn't return to it.
     */
    public void openMainActivity(int categoryId) {
        Intent intent = MainActivity.newIntent(mActivity, categoryId);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * isSmartShow is passed unchanged to AdsFragment, and the activity's dedicated openAdsFragment
     * places it.
     */
    public void openAdsFragment(boolean isSmartShow) {
        mActivity.openAdsFragment(AdsFragment.newInstance(isSmartShow));
    }

    public void openWelcomeFragment() {
        // Welcome, category and favorites screens go through openRootFragment, while search
        // results and item pagers go through openFragment. Moving a screen between these two calls
        // changes how the activity places it.
        mActivity.openRootFragment(WelcomeFragment.newInstance());
    }

    public void openCategoryFragment(int categoryId) {
        mActivity.openRootFragment(CategoryFragment.newInstance(categoryId));
    }

    public void openFavoritesFragment() {
        mActivity.openRootFragment(FavoritesFragment.newInstance());
    }

    public void openSearchResultsFragment(String query) {
        mActivity.openFragment(SearchResultsFragment.newInstance(query));
    }


    /**
     * The item-pager openers share one pattern. They build the pager with newInstance, then set
     * the calling fragment and requestCode as its target, so the pager can reach the caller
     * through getTargetFragment. Finally they push it with openFragment. Passing a null
     * targetFragment leaves the pager with no caller to reach.
     */
    public void openCategoryItemPagerFragment(Fragment targetFragment, int requestCode,
                                              int categoryId, WcSort sort, int imagesCount,
                                              int scrollPosition, int pageLimit) {
        CategoryItemPagerFragment fragment = CategoryItemPagerFragment.newInstance(categoryId, sort, imagesCount,
                scrollPosition, pageLimit);
        fragment.setTargetFragment(targetFragment, requestCode);

        mActivity.openFragment(fragment);
    }

    public void openFavoritesItemPagerFragment(Fragment targetFragment, int requestCode,
                                               int imagesCount, int scrollPosition, int pageLimit) {
        // Same pattern as the category pager, but without a category or sort.
        FavoritesItemPagerFragment fragment = FavoritesItemPagerFragment.newInstance(imagesCount, scrollPosition, pageLimit);
        fragment.setTargetFragment(targetFragment, requestCode);

        mActivity.openFragment(fragment);
    }

    public void openSearchResultsItemPagerFragment(Fragment targetFragment, int requestCode,
                                                   String query, int imagesCount,
                                                   int scrollPosition, int pageLimit) {
        // Same pattern, with the search query in place of a category.
        SearchResultsItemPagerFragment fragment = SearchResultsItemPagerFragment.newInstance(query, imagesCount, scrollPosition, pageLimit);
        fragment.setTargetFragment(targetFragment, requestCode);

        mActivity.openFragment(fragment);
    }

}
