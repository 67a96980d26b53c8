/*
 * Pages through a list of images with one ItemFragment per image, plus a trailing loading page
 * while more items are expected. While loading is on, getCount is one more than the list size, and
 * instantiateItem adds a placeholder fragment for that extra position by hand. It records that
 * position in mLoadingPosition so that destroyItem removes the placeholder the same way instead of
 * passing it to the base class. setLoading and setSourceItemsList both call notifyDataSetChanged,
 * and POSITION_NONE makes the pager rebuild every page afterwards.
 */
package com.lorvivia.wallpapers.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.ui.fragment.ItemFragment;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ItemPagerAdapter extends SmartFragmentStatePagerAdapter {

    private List<Image> mSourceItemsList;
    /**
     * Null when no loading page is attached; otherwise holds the position of the placeholder
     * fragment.
     */
    private Integer mLoadingPosition = null;
    /**
     * Starts true, so a new adapter shows the loading page until setLoading(false) is called.
     */
    private boolean mIsLoading = true;

    public ItemPagerAdapter(FragmentManager fm, List<Image> sourceItemsList) {
        super(fm);
        mSourceItemsList = new ArrayList<>();
        setSourceItemsList(sourceItemsList);
    }

    @Override
    public Fragment getItem(int position) {
        Image item = mSourceItemsList.get(position);
        return ItemFragment.newInstance(item.getId());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object retval;
        // Example: with 5 images and loading on, getCount is 6 and position 5 gets the
        // placeholder.
        if (isLoading() && position >= mSourceItemsList.size()) {
            ItemFragment fragment = ItemFragment.newInstance();
            retval = fragment;
            // commitNow adds the fragment at once, so it exists when the pager uses the returned
            // object; allowing state loss keeps the commit from throwing after state is saved.
            getFragmentManager().beginTransaction().add(container.getId(), fragment)
                    .commitNowAllowingStateLoss();
            mLoadingPosition = position;
        } else {
            retval = super.instantiateItem(container, position);
        }

        return retval;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the placeholder position is handled here; every other page goes through the base
        // class.
        if (mLoadingPosition != null && position == mLoadingPosition) {
            ItemFragment loadingFragment = (ItemFragment) object;
            getFragmentManager().beginTransaction().remove(loadingFragment)
                    .commitNowAllowingStateLoss();
            mLoadingPosition = null;
        } else {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getCount() {
        return isLoading() ? mSourceItemsList.size() + 1 : mSourceItemsList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setLoading(boolean isLoading) {
        boolean oldValue = mIsLoading;
        mIsLoading = isLoading;
        // Notifies only on a real change, because every notify rebuilds all pages.
        if (oldValue != mIsLoading) {
            notifyDataSetChanged();
        }
    }

    private boolean isLoading() {
        return mIsLoading;
    }

    public Integer getLoadingPosition() {
        return mLoadingPosition;
    }

    public void setSourceItemsList(List<Image> sourceItemsList) {
        mSourceItemsList = sourceItemsList;
        notifyDataSetChanged();
    }

    public List<Image> getSourceItemsList() {
        // A Realm result that is no longer valid is replaced with an empty list, so callers do not
        // iterate a result that can no longer be read.
        return mSourceItemsList instanceof RealmResults && !((RealmResults) mSourceItemsList)
                .isValid() ? new ArrayList<>() : mSourceItemsList;
    }
}
