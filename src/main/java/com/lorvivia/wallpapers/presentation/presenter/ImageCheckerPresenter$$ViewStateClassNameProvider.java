/*
 * Tells the MVP library which view state class backs the image checker presenter, by its fully
 * qualified name.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class ImageCheckerPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public ImageCheckerPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.ImageCheckerView$$State");
    }
}
