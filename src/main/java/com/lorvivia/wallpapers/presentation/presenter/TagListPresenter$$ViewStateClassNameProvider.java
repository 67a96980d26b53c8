/*
 * Hands the Moxy base class the fully qualified name of the view state class, TagListView$$State,
 * to pair with TagListPresenter.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class TagListPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public TagListPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.TagListView$$State");
    }
}
