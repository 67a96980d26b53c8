/*
 * Shows the feed for one category and sort order on top of BaseFeedFragment. newInstance puts the
 * category id and sort into the arguments. initArguments reads them back, and
 * initSavedInstanceState replaces them with values saved in onSaveInstanceState. Loads, item
 * lookups and pager navigation all pass this category-and-sort pair to the presenter, and the
 * presenter also decides whether this sort is the current tab.
 */
package com.lorvivia.wallpapers.ui.fragment.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.presenter.BaseFeedPresenter;
import com.lorvivia.wallpapers.presentation.presenter.CategoryFeedPresenter;

import java.util.List;
import java.util.Locale;

public class CategoryFeedFragment extends BaseFeedFragment {

    /**
     * The ARG_ keys name values in the fragment arguments, and the KEY_ keys name the same values
     * in the saved instance state.
     */
    private static final String ARG_FEED_SORT = "feed_sort";
    private static final String ARG_FEED_CATEGORY_ID = "feed_category_id";

    private static final String KEY_SORT = "sort";
    private static final String KEY_CATEGORY_ID = "category_id";

    @InjectPresenter
    CategoryFeedPresenter mFeedPresenter;

    private WcSort mSort;
    private int mCategoryId;

    @ProvidePresenter
    CategoryFeedPresenter provideFeedPresenter() {
        // The presenter is built with the fragment's shared preferences.
        return new CategoryFeedPresenter(getSharedPreferences());
    }

    public static CategoryFeedFragment newInstance(int categoryId, WcSort sort) {
        CategoryFeedFragment fragment;
        try {
            // If reflective creation fails, any exception falls back to the plain constructor, so
            // this method never throws for that reason.
            fragment = newInstance(CategoryFeedFragment.class);
        } catch (Exception e) {
            fragment = new CategoryFeedFragment();
        }

        Bundle args = fragment.getArguments();
        // A new fragment normally has no arguments yet, so a bundle is created.
        if (args == null) {
            args = new Bundle();
        }

        args.putSerializable(ARG_FEED_SORT, sort);
        args.putInt(ARG_FEED_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SORT, mSort);
        outState.putInt(KEY_CATEGORY_ID, mCategoryId);
    }

    @Override
    public void processRequest(int offset) {
        // getResources needs an attached fragment, so requests arriving while detached are
        // dropped.
        if (isAdded()) {
            Locale locale = getResources().getConfiguration().locale;
            mFeedPresenter.loadItems(mCategoryId, mSort, offset, locale);
        }
    }

    @Override
    protected BaseFeedPresenter getFeedPresenter() {
        return mFeedPresenter;
    }

    @Override
    protected boolean isCurrent() {
        // Only the feed whose sort the presenter reports as the current tab loads previews at high
        // priority and marks items as viewed on pause.
        return mFeedPresenter.isCurrentTab(mSort);
    }

    @Override
    protected List<Image> getItems() {
        return mFeedPresenter.getItems(mCategoryId, mSort);
    }

    @Override
    protected int getNotFoundViewRes() {
        // Returns 0, so the category feed supplies no layout resource for its not-found view.
        return 0;
    }

    @Override
    protected void openItemPagerFragment(Image image) {
        // The clicked image's position comes from indexOf, which gives -1 if the image is no
        // longer in the list.
        getNavigator().openCategoryItemPagerFragment(
                this,
                getRequestItemPager(),
                mCategoryId,
                mSort,
                getItemsTotalCount(),
                getImagesList().indexOf(image),
                getPageLimit());
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);
        if (arguments != null) {
            // A missing category id falls back to CATEGORY_ID_ALL, while a missing sort leaves
            // mSort null.
            mCategoryId = arguments.getInt(ARG_FEED_CATEGORY_ID, WcApiService.CATEGORY_ID_ALL);
            mSort = (WcSort) arguments.getSerializable(ARG_FEED_SORT);
        }
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mCategoryId = savedInstanceState.getInt(KEY_CATEGORY_ID, WcApiService.CATEGORY_ID_ALL);
            mSort = (WcSort) savedInstanceState.getSerializable(KEY_SORT);
        }
    }
}
