/*
 * Presenter for a RealmView that adds nothing to BaseRealmPresenter; the @InjectViewState
 * annotation lets Moxy attach a view state to it.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.presentation.view.RealmView;

@InjectViewState
public class SimpleRealmPresenter extends BaseRealmPresenter<RealmView> {

}
