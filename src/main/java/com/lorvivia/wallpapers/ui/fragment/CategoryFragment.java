/*
 * Shows the wallpaper feed of one category, split into tabs by a ViewPager. The category id comes
 * from the arguments or the saved state and defaults to the all-categories id. The title and the
 * highlighted menu item follow from that id, using the presenter to look up the category. Tab
 * selections are reported to the presenter, which also supplies the tab to reopen. Through
 * CategoryView the presenter can ask the fragment to refresh the newly shown feed page or mark the
 * previous one's items as viewed. Tag searches from the tag list go to the inherited search.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.Category;
import com.lorvivia.wallpapers.presentation.presenter.CategoryPresenter;
import com.lorvivia.wallpapers.presentation.view.CategoryView;
import com.lorvivia.wallpapers.ui.adapter.CategoryFeedPagerAdapter;
import com.lorvivia.wallpapers.ui.fragment.feed.CategoryFeedFragment;

public class CategoryFragment extends SearchFragment implements TagListFragment.SearchCallbacks, CategoryView {

    @InjectPresenter
    CategoryPresenter mCategoryPresenter;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.feed_view_pager)
    ViewPager mViewPager;

    @BindString(R.string.navigation_item_all)
    String mTitle;

    private CategoryFeedPagerAdapter mViewPagerAdapter;
    /**
     * Starts as the all-categories id. It is overwritten in initArguments and
     * initSavedInstanceState whenever those bundles hold a value.
     */
    private int mCategoryId = WcApiService.CATEGORY_ID_ALL;

    private static final String ARG_CATEGORY_ID = "category_id";
    /**
     * Uses the same text as the argument key, but it is written to a different bundle, so the two
     * never clash.
     */
    private static final String KEY_CATEGORY_ID = "category_id";

    /**
     * The category id is stored in the arguments so that a fragment recreated by the system gets
     * the same id back.
     */
    public static CategoryFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @ProvidePresenter
    CategoryPresenter provideCategoryPresenter() {
        // Called by the presenter binder whenever the MVP library needs a new CategoryPresenter.
        return new CategoryPresenter(getSharedPreferences());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initTabContent must run after the base call, because the tab layout and pager fields
        // belong to the view that call returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initTabContent();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The all-categories id gets the fixed title string. Any other id is looked up through the
        // presenter, and an unknown id sets a null title and marks no menu item.
        if (mCategoryId == WcApiService.CATEGORY_ID_ALL) {
            setTitle(mTitle);
            markCurrentMenuItem(mCategoryId);
        } else {
            Category category = mCategoryPresenter.getCategoryById(mCategoryId);

            setTitle(category == null ? null : category.getTitle());
            markCurrentMenuItem(category == null ? null : category.getCategoryId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that a recreated fragment reopens the same category instead of falling back to
        // all categories.
        outState.putInt(KEY_CATEGORY_ID, mCategoryId);
    }

    @Override
    protected int getAppBarLayoutRes() {
        return R.layout.app_bar_category;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.content_category;
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // A missing key falls back to the all-categories id.
            mCategoryId = savedInstanceState.getInt(KEY_CATEGORY_ID, WcApiService.CATEGORY_ID_ALL);
        }
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);

        if (arguments != null) {
            mCategoryId = arguments.getInt(ARG_CATEGORY_ID, WcApiService.CATEGORY_ID_ALL);
        }
    }

    @Override
    public void searchByTag(String tag) {
        search(tag);
    }

    @Override
    public void updateNewTabPage(int position) {
        // The adapter returns only fragments it has registered, so a page that has not been
        // created yet gives null and is skipped.
        Fragment fragment = getViewPagerAdapterFragment(position);

        if (fragment != null && fragment instanceof CategoryFeedFragment) {
            ((CategoryFeedFragment) fragment).updateVisibleView();
        }
    }

    @Override
    public void updatePrevTabPage(int position) {
        Fragment fragment = getViewPagerAdapterFragment(position);

        if (fragment != null && fragment instanceof CategoryFeedFragment) {
            ((CategoryFeedFragment) fragment).markVisibleItemsAsViewed(false);
        }
    }

    private void initTabContent() {
        // The adapter is built once and kept. When the view is recreated, the new pager gets the
        // same adapter instead of a new one bound to the category id.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new CategoryFeedPagerAdapter(getChildFragmentManager(), getContext(), mCategoryId);
        }

        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Each recreated pager is a new object, so it gets its own listener here.
        mViewPager.addOnPageChangeListener(new SortChangeListener(mTabLayout));
        // Reopens the tab the presenter last recorded through changeFeedTab. For example, if tab 2
        // was selected before the view was rebuilt, the pager starts on tab 2.
        mViewPager.setCurrentItem(mCategoryPresenter.getFeedTabPosition());
    }

    @Nullable
    private Fragment getViewPagerAdapterFragment(int position) {
        if (mViewPagerAdapter == null) {
            return null;
        } else {
            return mViewPagerAdapter.getRegisteredFragment(position);
        }
    }

    /**
     * The base listener keeps the tab indicator in step with swipes. This subclass also reports
     * each selected page to the presenter.
     */
    private class SortChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

        SortChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            mCategoryPresenter.changeFeedTab(position);
        }
    }
}
