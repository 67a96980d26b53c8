/*
 * Tells the MVP library how to supply BaseFragment's presenter. getPresenterFields returns one
 * LOCAL field descriptor for SimpleRealmPresenter, and setValue stores the created presenter in
 * the fragment's mRealmPresenter.
 */
package com.lorvivia.wallpapers.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.SimpleRealmPresenter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment$$PresentersBinder extends PresenterBinder<BaseFragment> {


    public class mRealmPresenterBinder extends PresenterField {
        public mRealmPresenterBinder() {
            super(null, PresenterType.LOCAL, null, SimpleRealmPresenter.class);
        }

        /**
         * The cast matches the class given to the constructor, so a presenter built from that
         * class fits the field.
         */
        public void setValue(MvpPresenter presenter) {
            mTarget.mRealmPresenter = (SimpleRealmPresenter) presenter;
        }
    }
    public List<PresenterField<?, ? super BaseFragment>> getPresenterFields() {
        ArrayList presenters = new ArrayList();
        presenters.add(new mRealmPresenterBinder());
        return presenters;
    }

    public BaseFragment$$PresentersBinder() {
    }
}
