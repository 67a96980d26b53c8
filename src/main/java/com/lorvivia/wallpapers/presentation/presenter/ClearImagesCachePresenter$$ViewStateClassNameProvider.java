package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

/**
 * The string must name the view state class generated for ClearImagesCacheView: its full name plus
 * "$$State".
 */
public class ClearImagesCachePresenter$$ViewStateClassNameProvider extends
		ViewStateClassNameProvider {
	public ClearImagesCachePresenter$$ViewStateClassNameProvider() {
		super("com.lorvivia.wallpapers.presentation.view.ClearImagesCacheView" + "$$State");
	}
}
