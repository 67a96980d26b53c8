/*
 * Tells the MVP library which view state class backs the favorites presenter, by its fully
 * qualified name string.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class FavoritesPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public FavoritesPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.FavoritesView$$State");
    }
}
