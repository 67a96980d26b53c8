/*
 * Tells the MVP library which presenter fields SearchResultsFeedFragment holds. There is one
 * entry, for mFeedPresenter, of local type and class SearchFeedPresenter. The library creates the
 * presenter through the entry's providePresenter, which delegates to the fragment's
 * provideFeedPresenter. It then passes the created or retained presenter back through setValue,
 * which writes it into the fragment's field.
 */
package com.lorvivia.wallpapers.ui.fragment.feed;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.SearchFeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsFeedFragment$$PresentersBinder extends PresenterBinder<SearchResultsFeedFragment> {

    @Override
    public List<PresenterField<?, ? super SearchResultsFeedFragment>> getPresenterFields() {
        // A fresh list is built on each call and holds exactly one field entry.
        List<PresenterField<?, ? super SearchResultsFeedFragment>> presenters = new ArrayList<>();
        presenters.add(new mFeedPresenterBinder());
        return presenters;
    }

    public class mFeedPresenterBinder extends PresenterField {

        public mFeedPresenterBinder() {
            super(null, PresenterType.LOCAL, null, SearchFeedPresenter.class);
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // The cast assumes the library hands back the SearchFeedPresenter that
            // providePresenter created.
            mTarget.mFeedPresenter = (SearchFeedPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter() {
            return mTarget.provideFeedPresenter();
        }
    }
}
