/*
 * Gives the MVP library the fully qualified name of the FeedView state class used with
 * CategoryFeedPresenter.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class CategoryFeedPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
	public CategoryFeedPresenter$$ViewStateClassNameProvider() {
		super("com.lorvivia.wallpapers.presentation.view.FeedView" + "$$State");
	}
}
