// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

/**
 * One recorded view call. The tag (the view method's name) is not needed here.
 */
public abstract class ViewCommand<View extends MvpView> {
    private final Class<? extends StateStrategy> mStrategyType;

    protected ViewCommand(String tag, Class<? extends StateStrategy> strategyType) {
        mStrategyType = strategyType;
    }

    public Class<? extends StateStrategy> getStrategyType() {
        return mStrategyType;
    }

    /**
     * Makes the recorded call on the given view.
     */
    public abstract void apply(View view);
}
