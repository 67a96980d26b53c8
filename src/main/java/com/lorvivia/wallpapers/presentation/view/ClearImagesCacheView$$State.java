/*
 * View state for ClearImagesCacheView. That interface declares no methods, so no commands exist
 * here, and restoreState has only the queue it can replay, which nothing in this class fills.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;

import java.util.Set;

public class ClearImagesCacheView$$State extends MvpViewState<ClearImagesCacheView> implements ClearImagesCacheView {


    private ViewCommands<ClearImagesCacheView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(ClearImagesCacheView view, Set<ViewCommand<ClearImagesCacheView>> currentState) {
        // The queue is never added to here, so this return is the path taken.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

}
