/*
 * Tells the MVP library which view state class backs the rate timer presenter, by its fully
 * qualified name.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class RateTimerPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public RateTimerPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.RateTimerView$$State");
    }
}
