/*
 * Hands the Moxy base class the fully qualified name of the view state class, RealmView$$State, to
 * pair with SimpleRealmPresenter.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class SimpleRealmPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public SimpleRealmPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.RealmView$$State");
    }
}
