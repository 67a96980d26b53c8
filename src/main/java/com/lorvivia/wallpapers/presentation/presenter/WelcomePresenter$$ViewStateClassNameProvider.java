/*
 * Hands the Moxy base class the fully qualified name of the view state class, WelcomeView$$State,
 * to pair with WelcomePresenter.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class WelcomePresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public WelcomePresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.WelcomeView$$State");
    }
}
