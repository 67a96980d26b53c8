/*
 * Records each ImageCheckerView call as a command and forwards it to every attached view, so views
 * attaching later get the recorded calls replayed through restoreState. Each of the three methods
 * registers its command in mViewCommands first. If views are attached, it then marks the command
 * as delivered in each view's current-state set and calls the matching method on the view.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class ImageCheckerView$$State extends MvpViewState<ImageCheckerView> implements ImageCheckerView {

    /**
     * Queue shared by all attached views; only beforeApply in this class adds to it and nothing
     * here removes from it.
     */
    private ViewCommands<ImageCheckerView> mViewCommands = new ViewCommands<ImageCheckerView>();

    @Override
    public void restoreState(ImageCheckerView view, Set<ViewCommand<ImageCheckerView>> currentState) {
        // An empty queue means no call was ever recorded, so the view is left as is.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void onLoadSuccess() {
        OnLoadSuccessCommand onLoadSuccessCommand = new OnLoadSuccessCommand();
        // Registering happens before the check below, so onLoadSuccess made with no view attached
        // is still queued and delivered by restoreState later.
        mViewCommands.beforeApply(onLoadSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ImageCheckerView view : mViews) {
            // Marking first lets a later restore skip this command for a view that already
            // received it.
            getCurrentState(view).add(onLoadSuccessCommand);
            view.onLoadSuccess();
        }

        mViewCommands.afterApply(onLoadSuccessCommand);
    }

    @Override
    public void onLoadError() {
        OnLoadErrorCommand onLoadErrorCommand = new OnLoadErrorCommand();
        mViewCommands.beforeApply(onLoadErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ImageCheckerView view : mViews) {
            getCurrentState(view).add(onLoadErrorCommand);
            view.onLoadError();
        }

        mViewCommands.afterApply(onLoadErrorCommand);
    }

    @Override
    public void setIsValidLoad() {
        SetIsValidLoadCommand setIsValidLoadCommand = new SetIsValidLoadCommand();
        mViewCommands.beforeApply(setIsValidLoadCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ImageCheckerView view : mViews) {
            getCurrentState(view).add(setIsValidLoadCommand);
            view.setIsValidLoad();
        }

        mViewCommands.afterApply(setIsValidLoadCommand);
    }

    /**
     * Used on replay: calls onLoadSuccess on the view, then records itself in that view's
     * current-state set.
     */
    public class OnLoadSuccessCommand extends ViewCommand<ImageCheckerView> {
        OnLoadSuccessCommand() {
            super("onLoadSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(ImageCheckerView mvpView) {
            mvpView.onLoadSuccess();

            getCurrentState(mvpView).add(this);
        }
    }

    public class OnLoadErrorCommand extends ViewCommand<ImageCheckerView> {
        OnLoadErrorCommand() {
            super("onLoadError", AddToEndStrategy.class);
        }

        @Override
        public void apply(ImageCheckerView mvpView) {
            mvpView.onLoadError();

            getCurrentState(mvpView).add(this);
        }
    }

    public class SetIsValidLoadCommand extends ViewCommand<ImageCheckerView> {
        SetIsValidLoadCommand() {
            super("setIsValidLoad", AddToEndStrategy.class);
        }

        @Override
        public void apply(ImageCheckerView mvpView) {
            mvpView.setIsValidLoad();

            getCurrentState(mvpView).add(this);
        }
    }
}
