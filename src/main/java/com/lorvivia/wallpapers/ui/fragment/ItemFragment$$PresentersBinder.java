/*
 * Lists the three presenters that ItemFragment uses and puts each presenter the Moxy library
 * creates into the matching fragment field. getPresenterFields returns one field object per
 * presenter. The library later passes each created presenter to that object's setValue, which
 * casts it and assigns it on the bound fragment.
 */
package com.lorvivia.wallpapers.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.lorvivia.wallpapers.presentation.presenter.FavoritesPresenter;
import com.lorvivia.wallpapers.presentation.presenter.ImageVariationPresenter;
import com.lorvivia.wallpapers.presentation.presenter.ItemPresenter;

import java.util.ArrayList;
import java.util.List;

// Generated code from Moxy. Do not modify!
public class ItemFragment$$PresentersBinder extends PresenterBinder<ItemFragment> {
  @Override
  public List<PresenterField<?, ? super ItemFragment>> getPresenterFields() {
    // A new list and new field objects are built on every call, in the order favorites, item,
    // image variation.
    List<PresenterField<?, ? super ItemFragment>> presenters = new ArrayList<>();
    presenters.add(new mFavoritesPresenterBinder());
    presenters.add(new mItemPresenterBinder());
    presenters.add(new mImageVariationPresenterBinder());
    return presenters;
  }

  public class mImageVariationPresenterBinder extends PresenterField {
    public mImageVariationPresenterBinder() {
      // LOCAL scope, with a null tag and a null presenter id. The three field classes pass the
      // same arguments and differ only in the presenter class.
      super(
              null,
              PresenterType.LOCAL,
              null,
              ImageVariationPresenter.class);
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      // The cast relies on the library handing back an instance of the class given to the
      // constructor.
      mTarget.mImageVariationPresenter = (ImageVariationPresenter) presenter;
    }
  }

  public class mItemPresenterBinder extends PresenterField {
    public mItemPresenterBinder() {
      super(
              null,
              PresenterType.LOCAL,
              null,
              ItemPresenter.class);
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      mTarget.mItemPresenter = (ItemPresenter) presenter;
    }
  }

  public class mFavoritesPresenterBinder extends PresenterField {
    public mFavoritesPresenterBinder() {
      super(
              null,
              PresenterType.LOCAL,
              null,
              FavoritesPresenter.class);
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      mTarget.mFavoritesPresenter = (FavoritesPresenter) presenter;
    }
  }
}
