// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The commands of one view state, kept as each command's strategy decides, for replay.
 */
public class ViewCommands<View extends MvpView> {
    private final List<ViewCommand<View>> mCommands = new ArrayList<>();
    private final Map<Class<? extends StateStrategy>, StateStrategy> mStrategies = new HashMap<>();

    public void beforeApply(ViewCommand<View> command) {
        getStrategy(command).beforeApply(mCommands, command);
    }

    public void afterApply(ViewCommand<View> command) {
        getStrategy(command).afterApply(mCommands, command);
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
                afterApply(command);
            }
        }
    }

    private StateStrategy getStrategy(ViewCommand<View> command) {
        StateStrategy strategy = mStrategies.get(command.getStrategyType());
        if (strategy == null) {
            try {
                strategy = command.getStrategyType().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + command.getStrategyType(), e);
            }
            mStrategies.put(command.getStrategyType(), strategy);
        }
        return strategy;
    }
}
