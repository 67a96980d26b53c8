/*
 * Tells the MVP library which view state class backs the favorites feed presenter, by its fully
 * qualified name.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class FavoritesFeedPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public FavoritesFeedPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.FeedView$$State");
    }
}
