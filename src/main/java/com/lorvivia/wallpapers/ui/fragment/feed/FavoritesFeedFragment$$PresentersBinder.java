/*
 * Connects FavoritesFeedFragment to its presenter through one field binding. The binding is local
 * and has no tag or presenter id. Its providePresenter delegates to the fragment's
 * provideFeedPresenter, and its setValue stores the result in the package-private mFeedPresenter
 * field.
 */
package com.lorvivia.wallpapers.ui.fragment.feed;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.FavoritesFeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFeedFragment$$PresentersBinder extends PresenterBinder<FavoritesFeedFragment> {

    @Override
    public List<PresenterField<?, ? super FavoritesFeedFragment>> getPresenterFields() {
        List<PresenterField<?, ? super FavoritesFeedFragment>> presenters = new ArrayList<>();
        // The list holds exactly one binding, for the fragment's only injected presenter.
        presenters.add(new mFeedPresenterBinder());
        return presenters;
    }

    public class mFeedPresenterBinder extends PresenterField {
        public mFeedPresenterBinder() {
            super(null, PresenterType.LOCAL, null, FavoritesFeedPresenter.class);
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // mTarget is the fragment being bound, and the cast matches the presenter class
            // declared in the constructor.
            mTarget.mFeedPresenter = (FavoritesFeedPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter() {
            return mTarget.provideFeedPresenter();
        }
    }
}
