/*
 * Tells the MVP library how to fill the single presenter field of TagListFragment.
 * getPresenterFields returns one binder of LOCAL type for TagListPresenter. That binder gets its
 * instance from the fragment's provideTagListPresenter and writes it into mTagListPresenter.
 */
package com.lorvivia.wallpapers.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.TagListPresenter;

import java.util.ArrayList;
import java.util.List;

public class TagListFragment$$PresentersBinder extends PresenterBinder<TagListFragment> {

    @Override
    public List<PresenterField<?, ? super TagListFragment>> getPresenterFields() {
        List<PresenterField<?, ? super TagListFragment>> presenters = new ArrayList<>();

        // Only one entry, so this fragment has exactly one injected presenter.
        presenters.add(new mTagListPresenterBinder());
        return presenters;
    }

    public class mTagListPresenterBinder extends PresenterField {

        public mTagListPresenterBinder() {
            super(null, PresenterType.LOCAL, null, TagListPresenter.class);
        }

        @Override
        public void setValue(MvpPresenter presenter) { mTarget.mTagListPresenter = ((TagListPresenter)presenter); }

        @Override
        public MvpPresenter<?> providePresenter() { return mTarget.provideTagListPresenter(); }
    }
}
