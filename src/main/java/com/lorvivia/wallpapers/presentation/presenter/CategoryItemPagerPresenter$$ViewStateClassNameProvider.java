/*
 * Gives the MVP library the fully qualified name of the ItemPagerView state class used with
 * CategoryItemPagerPresenter.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class CategoryItemPagerPresenter$$ViewStateClassNameProvider extends
		ViewStateClassNameProvider {
	public CategoryItemPagerPresenter$$ViewStateClassNameProvider() {
		super("com.lorvivia.wallpapers.presentation.view.ItemPagerView" + "$$State");
	}
}
