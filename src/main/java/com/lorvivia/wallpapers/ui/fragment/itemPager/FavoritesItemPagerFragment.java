/*
 * Shows a pager of the user's favorite items and needs no arguments beyond those the base class
 * sets. processRequest sends only the offset and current locale to the presenter.
 * removeFromFavorites keeps the shown total and list in step after each removal.
 */
package com.lorvivia.wallpapers.ui.fragment.itemPager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.wallpapers.presentation.presenter.BaseItemPagerPresenter;
import com.lorvivia.wallpapers.presentation.presenter.FavoritesItemPagerPresenter;

import java.util.Locale;

public class FavoritesItemPagerFragment extends BaseItemPagerFragment {
    @InjectPresenter
    FavoritesItemPagerPresenter mItemPagerPresenter;

    public static FavoritesItemPagerFragment newInstance(int imagesCount, int scrollPosition, int pageLimit) {
        FavoritesItemPagerFragment itemPagerFragment;
        try {
            itemPagerFragment = newInstance(FavoritesItemPagerFragment.class, imagesCount, scrollPosition, pageLimit);
        } catch (Exception e) {
            // If the base factory fails, the fragment carries no count, position or limit
            // arguments.
            itemPagerFragment = new FavoritesItemPagerFragment();
        }

        return itemPagerFragment;
    }

    @ProvidePresenter
    FavoritesItemPagerPresenter provideItemPagerPresenter() {
        return new FavoritesItemPagerPresenter(getSharedPreferences());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(null);
        // -2 marks the favorites menu item
        markCurrentMenuItem(WcApiService.CATEGORY_ID_FAVORITES);
    }

    @Override
    protected BaseItemPagerPresenter getItemPagerPresenter() {
        return mItemPagerPresenter;
    }

    @Override
    protected void processRequest(int offset) {
        // The request is skipped when the fragment is detached, since getResources() needs an
        // attached fragment.
        if (isAdded()) {
            Locale locale = getResources().getConfiguration().locale;
            mItemPagerPresenter.loadItems(offset, locale);
        }
    }

    @Override
    public void removeFromFavorites() {
        super.removeFromFavorites();
        if (isAdded()) {
            // Lowers the total by one before the list is rebuilt, so a total of 5 becomes 4. Once
            // the adapter's source list is empty, onBackClick is called.
            setItemsTotalCount(getItemsTotalCount() - 1);
            setupList();

            if (getItemPagerAdapter().getSourceItemsList().isEmpty()) {
                onBackClick();
            }
        }
    }
}
