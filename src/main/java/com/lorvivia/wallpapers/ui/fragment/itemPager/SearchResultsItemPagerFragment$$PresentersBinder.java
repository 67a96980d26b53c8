/*
 * Tells the Moxy delegate how to create and inject the single presenter of
 * SearchResultsItemPagerFragment. getPresenterFields returns one field. That field gets the
 * presenter from the fragment's factory method and assigns it to the fragment's
 * mItemPagerPresenter.
 */
package com.lorvivia.wallpapers.ui.fragment.itemPager;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.SearchResultsItemPagerPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsItemPagerFragment$$PresentersBinder extends PresenterBinder<SearchResultsItemPagerFragment> {

    @Override
    public List<PresenterField<?, ? super SearchResultsItemPagerFragment>> getPresenterFields() {
        List<PresenterField<?, ? super SearchResultsItemPagerFragment>> list = new ArrayList<>();
        list.add(new mItemPagerPresenterBinder());
        return list;
    }

    public class mItemPagerPresenterBinder extends PresenterField {
        public mItemPagerPresenterBinder() {
            // The presenter is local, with no tag and no presenter id. The class given here must
            // match the cast in setValue.
            super(null, PresenterType.LOCAL, null, SearchResultsItemPagerPresenter.class);
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            mTarget.mItemPagerPresenter = (SearchResultsItemPagerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter() {
            // The fragment builds the presenter with its shared preferences, and the delegate then
            // passes it to setValue.
            return mTarget.provideItemPagerPresenter();
        }
    }
}
