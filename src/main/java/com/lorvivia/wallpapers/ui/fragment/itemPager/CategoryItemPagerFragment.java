/*
 * Shows a pager of items from one category in a given sort order. newInstance adds the category id
 * and sort to the arguments the base class sets. initArguments and initSavedInstanceState read
 * them back into mCategoryId and mSort, and onSaveInstanceState writes them out again.
 * processRequest sends these two values, the requested offset and the current locale to the
 * presenter. onViewCreated marks the matching menu item.
 */
package com.lorvivia.wallpapers.ui.fragment.itemPager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.wallpapers.model.Category;
import com.lorvivia.wallpapers.presentation.presenter.BaseItemPagerPresenter;
import com.lorvivia.wallpapers.presentation.presenter.CategoryItemPagerPresenter;

import java.util.Locale;

public class CategoryItemPagerFragment extends BaseItemPagerFragment {
    /**
     * Argument keys and saved-state keys differ, so each key must match between the method that
     * writes it and the method that reads it.
     */
    private static final String ARG_CATEGORY_ID = "feed_category_id";
    private static final String ARG_SORT = "feed_sort";

    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_SORT = "sort";

    @InjectPresenter
    CategoryItemPagerPresenter mItemPagerPresenter;

    /**
     * If neither bundle is supplied, this stays 0 and mSort stays null.
     */
    private int mCategoryId;
    private WcSort mSort;

    public static CategoryItemPagerFragment newInstance(int categoryId, WcSort sort, int imagesCount, int scrollPosition, int pageLimit) {
        CategoryItemPagerFragment itemPagerFragment;
        try {
            itemPagerFragment = newInstance(CategoryItemPagerFragment.class, imagesCount, scrollPosition, pageLimit);
        } catch (Exception e) {
            // If the base factory throws, the fragment is built bare, so only the category and
            // sort below reach it, not the count, position or limit.
            itemPagerFragment = new CategoryItemPagerFragment();
        }
        // Reusing the base class's bundle keeps its values. A new Bundle is made only when none
        // was set.
        Bundle arguments = itemPagerFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt(ARG_CATEGORY_ID, categoryId);
        arguments.putSerializable(ARG_SORT, sort);
        itemPagerFragment.setArguments(arguments);

        return itemPagerFragment;
    }

    @ProvidePresenter
    CategoryItemPagerPresenter provideItemPagerPresenter() {
        return new CategoryItemPagerPresenter(getSharedPreferences());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(null);

        // -1 is the id used when no category was given
        if (mCategoryId == WcApiService.CATEGORY_ID_ALL) {
            markCurrentMenuItem(mCategoryId);
        } else {
            // The presenter looks up the id. For an unknown id it returns null, and
            // markCurrentMenuItem then receives null.
            Category category = mItemPagerPresenter.getCategoryById(mCategoryId);
            markCurrentMenuItem(category != null ? category.getCategoryId() : null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CATEGORY_ID, mCategoryId);
        outState.putSerializable(KEY_SORT, mSort);
    }

    @Override
    protected BaseItemPagerPresenter getItemPagerPresenter() {
        return mItemPagerPresenter;
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);
        if (arguments != null) {
            // A missing key falls back to CATEGORY_ID_ALL, and a missing sort leaves mSort null.
            mCategoryId = arguments.getInt(ARG_CATEGORY_ID, WcApiService.CATEGORY_ID_ALL);
            mSort = (WcSort) arguments.getSerializable(ARG_SORT);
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

    @Override
    protected void processRequest(int offset) {
        // getResources() fails on a fragment that is not attached, so a request arriving after
        // detach is dropped.
        if (isAdded()) {
            Locale locale = getResources().getConfiguration().locale;
            mItemPagerPresenter.loadItems(mCategoryId, mSort, offset, locale);
        }
    }
}
