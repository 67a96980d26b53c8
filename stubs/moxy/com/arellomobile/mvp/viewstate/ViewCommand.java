// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

/**
 * One recorded view call. The tag (the view method's name) and the strategy (always
 * AddToEndStrategy, see {@link ViewCommands}) are not needed here.
 */
public abstract class ViewCommand<View extends MvpView> {
    protected ViewCommand(String tag, Class<? extends StateStrategy> strategyType) {
    }

    /**
     * Makes the recorded call on the given view.
     */
    public abstract void apply(View view);
}
