/*
 * Tells the Moxy delegate how to create and inject the single presenter of
 * FavoritesItemPagerFragment. The one field in the list builds the presenter through the
 * fragment's provideItemPagerPresenter and stores it in the fragment's mItemPagerPresenter.
 */
package com.lorvivia.wallpapers.ui.fragment.itemPager;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.FavoritesItemPagerPresenter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesItemPagerFragment$$PresentersBinder extends PresenterBinder<FavoritesItemPagerFragment> {

    @Override
    public List<PresenterField<?, ? super FavoritesItemPagerFragment>> getPresenterFields() {
        List<PresenterField<?, ? super FavoritesItemPagerFragment>> list = new ArrayList<>();
        list.add(new mItemPagerPresenterBinder());
        return list;
    }

    public class mItemPagerPresenterBinder extends PresenterField {
        public mItemPagerPresenterBinder() {
            // The presenter is local, with no tag and no presenter id. FavoritesItemPagerPresenter
            // must match the cast in setValue.
            super(null, PresenterType.LOCAL, null, FavoritesItemPagerPresenter.class);
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            mTarget.mItemPagerPresenter = (FavoritesItemPagerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter() {
            // The fragment supplies the instance, so it can pass its shared preferences to the
            // presenter.
            return mTarget.provideItemPagerPresenter();
        }
    }
}
