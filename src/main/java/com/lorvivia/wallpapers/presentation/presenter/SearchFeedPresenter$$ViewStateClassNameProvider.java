/*
 * Tells the MVP library which view state class backs the search feed presenter, by its fully
 * qualified name.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class SearchFeedPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public SearchFeedPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.FeedView$$State");
    }
}
