/*
 * Tells the MVP library which view state class backs the item presenter, by its fully qualified
 * name.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class ItemPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public ItemPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.ItemView$$State");
    }
}
