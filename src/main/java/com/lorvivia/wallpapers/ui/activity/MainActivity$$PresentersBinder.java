/*
 * Tells the Moxy MVP library how to supply MainActivity's presenter. getPresenterFields hands back
 * a single field binder. The library creates the presenter through that binder's providePresenter,
 * which defers to the activity's provideCategoryNavigationPresenter, and then stores it with
 * setValue into the activity's mCategoryNavigationPresenter field.
 */
package com.lorvivia.wallpapers.ui.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.CategoryNavigationPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {
  @Override
  public List<PresenterField<?, ? super MainActivity>> getPresenterFields() {
    List<PresenterField<?, ? super MainActivity>> presenters = new ArrayList<>();

    presenters.add(new mCategoryNavigationPresenterBinder());

    return presenters;
  }


  /**
   * Presenter field
   */
  public class mCategoryNavigationPresenterBinder extends PresenterField {
    public mCategoryNavigationPresenterBinder() {
      // The presenter is registered as LOCAL for CategoryNavigationPresenter.class, with no tag
      // and no presenter id passed.
      super(null, PresenterType.LOCAL, null, CategoryNavigationPresenter.class);
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      // The cast holds because this field was registered for CategoryNavigationPresenter.class
      // above.
      mTarget.mCategoryNavigationPresenter = (CategoryNavigationPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter() {
      return mTarget.provideCategoryNavigationPresenter();
    }
  }
}
