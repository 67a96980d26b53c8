/*
 * Stands in for a CategoryView. Each updateNewTabPage and updatePrevTabPage call is recorded as a
 * command carrying its position, queued under AddToEndStrategy, and forwarded to every attached
 * view. restoreState replays the queue to a view that attaches later, and each command adds itself
 * to that view's current-state set.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class CategoryView$$State extends MvpViewState<CategoryView> implements CategoryView {


    /**
     * Replays updatePrevTabPage with the saved position; the tag given to super matches the view
     * method name.
     */
    public class UpdatePrevTabPageCommand extends ViewCommand<CategoryView> {
        /**
         * Holds the tab page position passed in.
         */
        public final int position;

        UpdatePrevTabPageCommand(int position) {
            super("updatePrevTabPage", AddToEndStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(CategoryView mvpView) {
            mvpView.updatePrevTabPage(position);

            getCurrentState(mvpView).add(this);
        }
    }

    public class UpdateNewTabPageCommand extends ViewCommand<CategoryView> {
        /**
         * Holds the tab page position passed in.
         */
        public final int position;

        UpdateNewTabPageCommand(int position) {
            super("updateNewTabPage", AddToEndStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(CategoryView mvpView) {
            mvpView.updateNewTabPage(position);

            getCurrentState(mvpView).add(this);
        }
    }

    private ViewCommands<CategoryView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(CategoryView view, Set<ViewCommand<CategoryView>> currentState) {
        // An empty queue means no tab page calls were recorded, so nothing is replayed.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void updateNewTabPage(int position) {
        UpdateNewTabPageCommand updateNewTabPageCommand = new UpdateNewTabPageCommand(position);
        // The command is queued before checking for views, so a position set while detached is
        // still delivered on restore.
        mViewCommands.beforeApply(updateNewTabPageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CategoryView mvpView : mViews) {
            getCurrentState(mvpView).add(updateNewTabPageCommand);
            mvpView.updateNewTabPage(position);
        }

        mViewCommands.afterApply(updateNewTabPageCommand);
    }

    @Override
    public void updatePrevTabPage(int position) {
        UpdatePrevTabPageCommand updatePrevTabPageCommand = new UpdatePrevTabPageCommand(position);
        mViewCommands.beforeApply(updatePrevTabPageCommand);

        // Without views the method returns before afterApply, and the command stays queued.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CategoryView mvpView : mViews) {
            getCurrentState(mvpView).add(updatePrevTabPageCommand);
            mvpView.updatePrevTabPage(position);
        }

        mViewCommands.afterApply(updatePrevTabPageCommand);
    }
}
