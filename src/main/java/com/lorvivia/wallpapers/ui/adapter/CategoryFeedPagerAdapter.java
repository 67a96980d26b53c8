/*
 * Supplies the fragments and titles for a category's tab pager, with one page per FeedTabsUtil.Tab
 * constant in declaration order. The tag tab gets a tag list for the category, and every other tab
 * gets a category feed sorted by the order FeedTabsUtil maps to that tab.
 */
package com.lorvivia.wallpapers.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorvivia.wallpapers.ui.fragment.TagListFragment;
import com.lorvivia.wallpapers.ui.fragment.feed.CategoryFeedFragment;
import com.lorvivia.wallpapers.util.FeedTabsUtil;

public class CategoryFeedPagerAdapter extends SmartFragmentStatePagerAdapter {

    private int mCategoryId;

    private Context mContext;

    public CategoryFeedPagerAdapter(FragmentManager fragmentManager, Context context, int categoryId) {
        super(fragmentManager);
        mCategoryId = categoryId;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes straight into the enum values, so page order follows declaration order,
        // and getCount keeps position inside that range.
        FeedTabsUtil.Tab tab = FeedTabsUtil.Tab.values()[position];
        return tab.equals(FeedTabsUtil.Tab.TAGS) ? TagListFragment.newInstance(mCategoryId)
                : CategoryFeedFragment.newInstance(mCategoryId, FeedTabsUtil.getSortByTab(tab));
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on each
        // notifyDataSetChanged instead of keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return FeedTabsUtil.Tab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return FeedTabsUtil.Tab.values()[position].getTitle(mContext);
    }
}
