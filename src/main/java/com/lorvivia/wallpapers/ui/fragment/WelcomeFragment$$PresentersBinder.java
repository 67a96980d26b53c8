/*
 * Tells the MVP library how to fill WelcomeFragment's two presenter fields. The list holds a
 * WelcomePresenter binder followed by an ImageCheckerPresenter binder, both of LOCAL type. Each
 * binder obtains its presenter from the matching provide method on the fragment. It then casts the
 * presenter and stores it into the corresponding field.
 */
package com.lorvivia.wallpapers.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.ImageCheckerPresenter;
import com.lorvivia.wallpapers.presentation.presenter.WelcomePresenter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragment$$PresentersBinder extends PresenterBinder<WelcomeFragment> {

    @Override
    public List<PresenterField<?, ? super WelcomeFragment>> getPresenterFields() {
        List<PresenterField<?, ? super WelcomeFragment>> presenters = new ArrayList<>();

        presenters.add(new mWelcomePresenterBinder());
        // Both binders are returned, one per injected presenter field.
        presenters.add(new mImageCheckerPresenterBinder());
        return presenters;
    }

    public class mImageCheckerPresenterBinder extends PresenterField {

        public mImageCheckerPresenterBinder() {
            // Describes the image-checker presenter by its class, matching the field type it will
            // be cast to.
            super(null, PresenterType.LOCAL, null, ImageCheckerPresenter.class);
        }

        @Override
        public void setValue(MvpPresenter presenter) { mTarget.mImageCheckerPresenter = ((ImageCheckerPresenter)presenter); }

        @Override
        public MvpPresenter<?> providePresenter() { return mTarget.provideImageCheckerPresenter(); }
    }

    public class mWelcomePresenterBinder extends PresenterField {

        public mWelcomePresenterBinder() {
            super(null, PresenterType.LOCAL, null, WelcomePresenter.class);
        }

        @Override
        public void setValue(MvpPresenter presenter) { mTarget.mWelcomePresenter = ((WelcomePresenter)presenter); }

        /**
         * Creation is delegated to the fragment, which passes its shared preferences to the
         * constructor.
         */
        @Override
        public MvpPresenter<?> providePresenter() { return mTarget.provideWelcomePresenter(); }
    }
}
