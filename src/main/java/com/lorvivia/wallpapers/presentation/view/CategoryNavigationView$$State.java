/*
 * Stands in for a CategoryNavigationView. Each view method is recorded as a command object, kept
 * in a ViewCommands queue under AddToEndStrategy, and forwarded to every attached view. When a
 * view attaches later, restoreState replays the queued commands so it catches up on calls made
 * while it was absent. Each command also records itself in that view's current-state set, both
 * when first sent and on replay, so the library can tell what a view has already received.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.lorvivia.wallpapers.model.Category;

import java.util.List;
import java.util.Set;

public class CategoryNavigationView$$State extends MvpViewState<CategoryNavigationView> implements CategoryNavigationView {


    /**
     * Captures one showNewImagesPopup call with its count so it can be replayed; the string given
     * to super is the command tag, and AddToEndStrategy appends each call to the queue rather than
     * replacing an earlier one.
     */
    public class ShowNewImagesPopupCommand extends ViewCommand<CategoryNavigationView> {
        public final int count;

        ShowNewImagesPopupCommand(int count) {
            super("showNewImagesPopup", AddToEndStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(CategoryNavigationView mvpView) {
            mvpView.showNewImagesPopup(count);

            // Adding itself after a replay keeps the view's current state in step with what the
            // view has been shown.
            getCurrentState(mvpView).add(this);
        }
    }

    public class HideEmptyViewCommand extends ViewCommand<CategoryNavigationView> {
        HideEmptyViewCommand() {
            super("hideEmptyView", AddToEndStrategy.class);
        }

        @Override
        public void apply(CategoryNavigationView mvpView) {
            mvpView.hideEmptyView();

            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Holds the category list by reference, so a replay passes the same list object and reflects
     * any later change the caller makes to it.
     */
    public class InitMenuItemsCommand extends ViewCommand<CategoryNavigationView> {
        public final List<Category> categoryList;

        InitMenuItemsCommand(List<Category> categoryList) {
            super("initMenuItems", AddToEndStrategy.class);
            this.categoryList = categoryList;
        }

        @Override
        public void apply(CategoryNavigationView mvpView) {
            mvpView.initMenuItems(categoryList);

            getCurrentState(mvpView).add(this);
        }
    }

    public class UpdateNavigationCountersCommand extends ViewCommand<CategoryNavigationView> {
        public final List<Category> categoryList;

        UpdateNavigationCountersCommand(List<Category> categoryList) {
            super("updateNavigationCounters", AddToEndStrategy.class);
            this.categoryList = categoryList;
        }

        @Override
        public void apply(CategoryNavigationView mvpView) {
            mvpView.updateNavigationCounters(categoryList);

            getCurrentState(mvpView).add(this);
        }
    }

    public class InitSelectedMenuItemCommand extends ViewCommand<CategoryNavigationView> {
        InitSelectedMenuItemCommand() {
            super("initSelectedMenuItem", AddToEndStrategy.class);
        }

        @Override
        public void apply(CategoryNavigationView mvpView) {
            mvpView.initSelectedMenuItem();

            getCurrentState(mvpView).add(this);
        }
    }

    public class OnLoadErrorCommand extends ViewCommand<CategoryNavigationView> {
        OnLoadErrorCommand() {
            super("onLoadError", AddToEndStrategy.class);
        }

        @Override
        public void apply(CategoryNavigationView mvpView) {
            mvpView.onLoadError();

            getCurrentState(mvpView).add(this);
        }
    }

    public class SetIsValidLoadCommand extends ViewCommand<CategoryNavigationView> {
        SetIsValidLoadCommand() {
            super("setIsValidLoad", AddToEndStrategy.class);
        }

        @Override
        public void apply(CategoryNavigationView mvpView) {
            mvpView.setIsValidLoad();

            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Queue of recorded commands shared by all attached views; beforeApply lets each command's
     * strategy place it here and restoreState reads it back.
     */
    private ViewCommands<CategoryNavigationView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(CategoryNavigationView view, Set<ViewCommand<CategoryNavigationView>> currentState) {
        // With nothing recorded there is nothing to replay, and the view is left as it is.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showNewImagesPopup(int newImagesCount) {
        ShowNewImagesPopupCommand showNewImagesPopupCommand = new ShowNewImagesPopupCommand(newImagesCount);
        // The command is queued before the attached-view check, so a call made while no view is
        // attached is still remembered and delivered by restoreState later.
        mViewCommands.beforeApply(showNewImagesPopupCommand);

        // With no views, the return also skips afterApply; the command stays in the queue.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CategoryNavigationView mvpView : mViews) {
            // Each view's current state gets the command before the view method runs, the reverse
            // of the order inside the command's apply.
            getCurrentState(mvpView).add(showNewImagesPopupCommand);
            mvpView.showNewImagesPopup(newImagesCount);
        }

        // afterApply runs once, after every attached view has been called, giving the strategy a
        // last chance to adjust the queue.
        mViewCommands.afterApply(showNewImagesPopupCommand);
    }

    @Override
    public void hideEmptyView() {
        HideEmptyViewCommand hideEmptyViewCommand = new HideEmptyViewCommand();
        mViewCommands.beforeApply(hideEmptyViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CategoryNavigationView mvpView : mViews) {
            getCurrentState(mvpView).add(hideEmptyViewCommand);
            mvpView.hideEmptyView();
        }

        mViewCommands.afterApply(hideEmptyViewCommand);
    }

    @Override
    public void initMenuItems(List<Category> categories) {
        // The command keeps the same categories reference that is passed straight to each view
        // below.
        InitMenuItemsCommand initMenuItemsCommand = new InitMenuItemsCommand(categories);
        mViewCommands.beforeApply(initMenuItemsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CategoryNavigationView mvpView : mViews) {
            getCurrentState(mvpView).add(initMenuItemsCommand);
            mvpView.initMenuItems(categories);
        }

        mViewCommands.afterApply(initMenuItemsCommand);
    }

    @Override
    public void updateNavigationCounters(List<Category> categories) {
        // Counter updates are queued separately from initMenuItems; on replay both run in the
        // order they were first called.
        UpdateNavigationCountersCommand updateNavigationCountersCommand = new UpdateNavigationCountersCommand(categories);
        mViewCommands.beforeApply(updateNavigationCountersCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CategoryNavigationView mvpView : mViews) {
            getCurrentState(mvpView).add(updateNavigationCountersCommand);
            mvpView.updateNavigationCounters(categories);
        }

        mViewCommands.afterApply(updateNavigationCountersCommand);
    }

    @Override
    public void initSelectedMenuItem() {
        InitSelectedMenuItemCommand initSelectedMenuItemCommand = new InitSelectedMenuItemCommand();
        mViewCommands.beforeApply(initSelectedMenuItemCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CategoryNavigationView mvpView : mViews) {
            getCurrentState(mvpView).add(initSelectedMenuItemCommand);
            mvpView.initSelectedMenuItem();
        }

        mViewCommands.afterApply(initSelectedMenuItemCommand);
    }

    @Override
    public void onLoadError() {
        // Errors are queued too, so a view that attaches after a failed load is still told about
        // it when restored.
        OnLoadErrorCommand onLoadErrorCommand = new OnLoadErrorCommand();
        mViewCommands.beforeApply(onLoadErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CategoryNavigationView mvpView : mViews) {
            getCurrentState(mvpView).add(onLoadErrorCommand);
            mvpView.onLoadError();
        }

        mViewCommands.afterApply(onLoadErrorCommand);
    }

    @Override
    public void setIsValidLoad() {
        // This call also goes into the queue and is replayed in its place among the other recorded
        // calls.
        SetIsValidLoadCommand setIsValidLoadCommand = new SetIsValidLoadCommand();
        mViewCommands.beforeApply(setIsValidLoadCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CategoryNavigationView mvpView : mViews) {
            getCurrentState(mvpView).add(setIsValidLoadCommand);
            mvpView.setIsValidLoad();
        }

        mViewCommands.afterApply(setIsValidLoadCommand);
    }
}
