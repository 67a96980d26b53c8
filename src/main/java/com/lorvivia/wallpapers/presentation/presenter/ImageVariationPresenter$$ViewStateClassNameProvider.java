/*
 * Tells the MVP library which view state class backs the image variation presenter, by its fully
 * qualified name.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class ImageVariationPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public ImageVariationPresenter$$ViewStateClassNameProvider() {
        super("com.lorvivia.wallpapers.presentation.view.ImageVariationView$$State");
    }
}
