/*
 * A single callback, showRateDialog, marked AddToEndStrategy so every call is kept and replayed in
 * order.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface RateTimerView extends BaseView {

    @StateStrategyType(AddToEndStrategy.class)
    void showRateDialog();
}
