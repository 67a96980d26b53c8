/*
 * Two load-outcome callbacks. The type-level AddToEndStrategy covers both, so each call is queued
 * for replay.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndStrategy.class )
public interface NetworkView extends MvpView {
    void setIsValidLoad();
    void onLoadError();
}
