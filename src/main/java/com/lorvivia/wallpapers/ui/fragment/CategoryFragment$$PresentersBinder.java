/*
 * Tells the MVP library which presenter CategoryFragment holds and how to get it.
 * getPresenterFields returns a list with a single field binder, which asks the fragment to build a
 * new presenter and writes the result back into the fragment's mCategoryPresenter field.
 */
package com.lorvivia.wallpapers.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment$$PresentersBinder extends PresenterBinder<CategoryFragment> {

    @Override
    public List<PresenterField<?, ? super CategoryFragment>> getPresenterFields() {
        List<PresenterField<?, ? super CategoryFragment>> presenters = new ArrayList<PresenterField<?, ? super CategoryFragment>>();
        presenters.add(new mCategoryPresenterBinder());

        return presenters;
    }

    public class mCategoryPresenterBinder extends PresenterField {
        public mCategoryPresenterBinder() {
            // Registers a local CategoryPresenter with no tag and no factory, so creation goes
            // through providePresenter below.
            super(null, PresenterType.LOCAL, null, CategoryPresenter.class);
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            mTarget.mCategoryPresenter = (CategoryPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter() {
            // Defers to the fragment's @ProvidePresenter method, so the presenter is built with
            // the fragment's shared preferences.
            return mTarget.provideCategoryPresenter();
        }
    }
}
