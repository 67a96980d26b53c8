/*
 * Gives the MVP library the fully qualified name of the CategoryNavigationView state class used
 * with CategoryNavigationPresenter.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class CategoryNavigationPresenter$$ViewStateClassNameProvider extends
		ViewStateClassNameProvider {
	public CategoryNavigationPresenter$$ViewStateClassNameProvider() {
		super("com.lorvivia.wallpapers.presentation.view.CategoryNavigationView" + "$$State");
	}
}
