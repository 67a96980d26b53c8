/*
 * Tells the MVP library which view state class backs the search results item pager presenter, by
 * its fully qualified name.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class SearchResultsItemPagerPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public SearchResultsItemPagerPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.ItemPagerView$$State");
    }
}
