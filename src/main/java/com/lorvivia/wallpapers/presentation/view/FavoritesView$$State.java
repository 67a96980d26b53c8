/*
 * Stands in for a FavoritesView. Each add-to-favorites and remove-from-favorites success notice is
 * recorded as a command with no arguments, queued under AddToEndStrategy, and forwarded to every
 * attached view. restoreState replays the queue to a view that attaches later, and each replayed
 * command adds itself to that view's current-state set.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class FavoritesView$$State extends MvpViewState<FavoritesView> implements FavoritesView {


    /**
     * Carries no data; replay just calls onRemoveFromFavoritesSuccess again and records itself as
     * applied.
     */
    public class OnRemoveFromFavoritesSuccessCommand extends ViewCommand<FavoritesView> {
        OnRemoveFromFavoritesSuccessCommand() {
            super("onRemoveFromFavoritesSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(FavoritesView mvpView) {
            mvpView.onRemoveFromFavoritesSuccess();

            getCurrentState(mvpView).add(this);
        }
    }

    public class OnAddToFavoritesSuccessCommand extends ViewCommand<FavoritesView> {
        OnAddToFavoritesSuccessCommand() {
            super("onAddToFavoritesSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(FavoritesView mvpView) {
            mvpView.onAddToFavoritesSuccess();

            getCurrentState(mvpView).add(this);
        }
    }

    private ViewCommands<FavoritesView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(FavoritesView view, Set<ViewCommand<FavoritesView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void onAddToFavoritesSuccess() {
        OnAddToFavoritesSuccessCommand onAddToFavoritesSuccessCommand = new OnAddToFavoritesSuccessCommand();
        // Queued before the view check, so a success that happens while no view is attached is
        // shown once a view is restored.
        mViewCommands.beforeApply(onAddToFavoritesSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            // Without views, afterApply is skipped and the command stays queued.
            return;
        }

        for(FavoritesView mvpView : mViews) {
            getCurrentState(mvpView).add(onAddToFavoritesSuccessCommand);
            mvpView.onAddToFavoritesSuccess();
        }

        mViewCommands.afterApply(onAddToFavoritesSuccessCommand);
    }

    @Override
    public void onRemoveFromFavoritesSuccess() {
        OnRemoveFromFavoritesSuccessCommand onRemoveFromFavoritesSuccessCommand = new OnRemoveFromFavoritesSuccessCommand();
        // Same order as the add notice: queue first, then mark each view's state, then call the
        // view.
        mViewCommands.beforeApply(onRemoveFromFavoritesSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(FavoritesView mvpView : mViews) {
            getCurrentState(mvpView).add(onRemoveFromFavoritesSuccessCommand);
            mvpView.onRemoveFromFavoritesSuccess();
        }

        mViewCommands.afterApply(onRemoveFromFavoritesSuccessCommand);
    }
}
