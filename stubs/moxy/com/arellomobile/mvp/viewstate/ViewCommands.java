// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The commands of one view state, kept for replay. Every view of this app names
 * AddToEndStrategy, so every command is kept, in call order.
 */
public class ViewCommands<View extends MvpView> {
    private final List<ViewCommand<View>> mCommands = new ArrayList<>();

    public void beforeApply(ViewCommand<View> command) {
        mCommands.add(command);
    }

    /**
     * Nothing to do after a command under AddToEndStrategy.
     */
    public void afterApply(ViewCommand<View> command) {
    }

    public boolean isEmpty() {
        return mCommands.isEmpty();
    }

    /**
     * Applies, in order, the kept commands that the view has not received yet (those not in
     * currentState); each command adds itself to currentState when applied.
     */
    public void reapply(View view, Set<ViewCommand<View>> currentState) {
        for (ViewCommand<View> command : new ArrayList<>(mCommands)) {
            if (!currentState.contains(command)) {
                command.apply(view);
            }
        }
    }
}
