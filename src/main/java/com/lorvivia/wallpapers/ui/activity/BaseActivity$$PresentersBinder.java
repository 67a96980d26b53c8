/*
 * Tells the presenter library which presenter fields BaseActivity has and how to fill them.
 * getPresenterFields returns one binder per field, and each binder's setValue stores the presenter
 * into the matching field of the target activity. The rate timer and cache binders override
 * providePresenter to call the activity's own factory methods, while the Realm binder has no
 * override and keeps the PresenterField default.
 */
package com.lorvivia.wallpapers.ui.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.ClearImagesCachePresenter;
import com.lorvivia.wallpapers.presentation.presenter.RateTimerPresenter;
import com.lorvivia.wallpapers.presentation.presenter.SimpleRealmPresenter;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity$$PresentersBinder extends PresenterBinder<BaseActivity> {
	@Override
	public List<PresenterField<?, ? super BaseActivity>> getPresenterFields() {
		List<PresenterField<?, ? super BaseActivity>> presenters = new ArrayList<>();
		presenters.add(new mRateTimerPresenterBinder());
		presenters.add(new mClearImagesCachePresenterBinder());
		presenters.add(new mRealmPresenterBinder());
		return presenters;
	}

	public class mRealmPresenterBinder extends PresenterField {
		public mRealmPresenterBinder() {
			// All three binders pass the same LOCAL type and null arguments; only the presenter
			// class differs.
			super(null, PresenterType.LOCAL, null, SimpleRealmPresenter.class);
		}

		@Override
		public void setValue(MvpPresenter presenter) {
			mTarget.mRealmPresenter = (SimpleRealmPresenter) presenter;
		}

    }

	public class mClearImagesCachePresenterBinder extends PresenterField {
		public mClearImagesCachePresenterBinder() {
			super(null, PresenterType.LOCAL, null, ClearImagesCachePresenter.class);
		}

		@Override
		public void setValue(MvpPresenter presenter) {
			mTarget.mClearImagesCachePresenter = (ClearImagesCachePresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter() {
			// Delegates to the activity, which builds the presenter from Glide.get on itself.
			return mTarget.provideClearImagesCachePresenter();
		}
}

	public class mRateTimerPresenterBinder extends PresenterField {
		public mRateTimerPresenterBinder() {
			super(null, PresenterType.LOCAL, null, RateTimerPresenter.class);
		}

		@Override
		public void setValue(MvpPresenter presenter) {
			mTarget.mRateTimerPresenter = (RateTimerPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter() {
			return mTarget.provideRateTimerPresenter();
		}
}

}
