/*
 * Gives the MVP library the fully qualified name of the CategoryView state class used with
 * CategoryPresenter.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class CategoryPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
	public CategoryPresenter$$ViewStateClassNameProvider() {
		super("com.lorvivia.wallpapers.presentation.view.CategoryView" + "$$State");
	}
}
