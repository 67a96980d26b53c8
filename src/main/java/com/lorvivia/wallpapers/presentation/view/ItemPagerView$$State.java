/*
 * Mirrors each ItemPagerView call to every attached pager view and keeps a queue of those calls,
 * so a view that attaches later is replayed into the same state. Every method follows one order:
 * build a command with the arguments, register it, stop if no view is attached, otherwise add it
 * to each view's current-state set and invoke the view, then call afterApply. restoreState replays
 * the queue onto one view, given the set of commands that view already has. All commands use
 * AddToEndStrategy, so replay follows call order.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.lorvivia.wallpapers.model.Image;

import java.util.List;
import java.util.Set;

/**
 * Uses MvpViewState's mViews collection and per-view getCurrentState sets; it has the same methods
 * as the FeedView state class above apart from setIsCurrentFeed.
 */
public class ItemPagerView$$State extends MvpViewState<ItemPagerView> implements ItemPagerView {

    /**
     * Commands recorded for this pager, shared by all attached views and never cleared by this
     * class.
     */
    private ViewCommands<ItemPagerView> mViewCommands = new ViewCommands<ItemPagerView>();

    /**
     * The incoming set lists the commands this view already received, letting mViewCommands skip
     * those while replaying the rest in queue order.
     */
    @Override
    public void restoreState(ItemPagerView view, Set<ViewCommand<ItemPagerView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void decrementCategoryCounter(int categoryId) {
        DecrementCategoryCounterCommand decrementCategoryCounterCommand = new DecrementCategoryCounterCommand(categoryId);
        // Registration precedes the views check, so a call made before any view attaches is still
        // recorded for restore.
        mViewCommands.beforeApply(decrementCategoryCounterCommand);

        // No attached view: afterApply is not reached and the command waits for restoreState.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ItemPagerView view : mViews) {
            // Added to the view's set before the view runs the call, so a restore of this view can
            // treat it as delivered.
            getCurrentState(view).add(decrementCategoryCounterCommand);
            view.decrementCategoryCounter(categoryId);
        }

        mViewCommands.afterApply(decrementCategoryCounterCommand);
    }

    @Override
    public void setItemsTotalCount(int count) {
        SetItemsTotalCountCommand setItemsTotalCountCommand = new SetItemsTotalCountCommand(count);
        // setItemsTotalCount(12) then setItemsTotalCount(15) leaves both entries queued; on replay
        // 12 is applied first and 15 last.
        mViewCommands.beforeApply(setItemsTotalCountCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ItemPagerView view : mViews) {
            getCurrentState(view).add(setItemsTotalCountCommand);
            view.setItemsTotalCount(count);
        }

        mViewCommands.afterApply(setItemsTotalCountCommand);
    }

    @Override
    public void updateItems(int offset) {
        UpdateItemsCommand updateItemsCommand = new UpdateItemsCommand(offset);
        // Each offset is queued separately, so replay repeats every updateItems call, not only the
        // latest.
        mViewCommands.beforeApply(updateItemsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ItemPagerView view : mViews) {
            getCurrentState(view).add(updateItemsCommand);
            view.updateItems(offset);
        }

        mViewCommands.afterApply(updateItemsCommand);
    }

    @Override
    public void cancelLoad() {
        CancelLoadCommand cancelLoadCommand = new CancelLoadCommand();
        // A recorded cancelLoad stays queued and is replayed to views attaching afterwards.
        mViewCommands.beforeApply(cancelLoadCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ItemPagerView view : mViews) {
            getCurrentState(view).add(cancelLoadCommand);
            view.cancelLoad();
        }

        mViewCommands.afterApply(cancelLoadCommand);
    }

    @Override
    public void showNotFoundView() {
        ShowNotFoundViewCommand showNotFoundViewCommand = new ShowNotFoundViewCommand();
        mViewCommands.beforeApply(showNotFoundViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ItemPagerView view : mViews) {
            getCurrentState(view).add(showNotFoundViewCommand);
            view.showNotFoundView();
        }

        mViewCommands.afterApply(showNotFoundViewCommand);
    }

    @Override
    public void setupList(List<Image> itemsList) {
        // The command holds the caller's List reference, so replay sees the list as it is at
        // replay time, not as it was at this call.
        SetupListCommand setupListCommand = new SetupListCommand(itemsList);
        mViewCommands.beforeApply(setupListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ItemPagerView view : mViews) {
            getCurrentState(view).add(setupListCommand);
            view.setupList(itemsList);
        }

        mViewCommands.afterApply(setupListCommand);
    }

    @Override
    public void updateList(List<Image> itemsList, int findCount) {
        // The list reference and findCount are kept together so replay repeats the exact pair
        // passed here.
        UpdateListCommand updateListCommand = new UpdateListCommand(itemsList, findCount);
        mViewCommands.beforeApply(updateListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ItemPagerView view : mViews) {
            getCurrentState(view).add(updateListCommand);
            view.updateList(itemsList, findCount);
        }

        mViewCommands.afterApply(updateListCommand);
    }

    @Override
    public void onLoadError() {
        // Because entries are never removed here, a recorded load error is shown again to any view
        // restored later.
        OnLoadErrorCommand onLoadErrorCommand = new OnLoadErrorCommand();
        mViewCommands.beforeApply(onLoadErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ItemPagerView view : mViews) {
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

        for (ItemPagerView view : mViews) {
            getCurrentState(view).add(setIsValidLoadCommand);
            view.setIsValidLoad();
        }

        mViewCommands.afterApply(setIsValidLoadCommand);
    }

    /**
     * Command for one decrementCategoryCounter call; super receives the name and strategy that
     * decide where mViewCommands queues it.
     */
    public class DecrementCategoryCounterCommand extends ViewCommand<ItemPagerView> {
        public final int categoryId;

        DecrementCategoryCounterCommand(int categoryId) {
            super("decrementCategoryCounter", AddToEndStrategy.class);
            this.categoryId = categoryId;
        }

        /**
         * Replay path: calls the view with the stored categoryId, then records itself in that
         * view's current-state set.
         */
        @Override
        public void apply(ItemPagerView mvpView) {
            mvpView.decrementCategoryCounter(categoryId);

            getCurrentState(mvpView).add(this);
        }
    }

    public class SetItemsTotalCountCommand extends ViewCommand<ItemPagerView> {
        public final int count;

        SetItemsTotalCountCommand(int count) {
            super("setItemsTotalCount", AddToEndStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ItemPagerView mvpView) {
            mvpView.setItemsTotalCount(count);

            getCurrentState(mvpView).add(this);
        }
    }

    public class UpdateItemsCommand extends ViewCommand<ItemPagerView> {
        public final int offset;

        UpdateItemsCommand(int offset) {
            super("updateItems", AddToEndStrategy.class);
            this.offset = offset;
        }

        @Override
        public void apply(ItemPagerView mvpView) {
            mvpView.updateItems(offset);

            getCurrentState(mvpView).add(this);
        }
    }

    public class CancelLoadCommand extends ViewCommand<ItemPagerView> {
        CancelLoadCommand() {
            super("cancelLoad", AddToEndStrategy.class);
        }

        @Override
        public void apply(ItemPagerView mvpView) {
            mvpView.cancelLoad();

            getCurrentState(mvpView).add(this);
        }
    }

    public class ShowNotFoundViewCommand extends ViewCommand<ItemPagerView> {
        ShowNotFoundViewCommand() {
            super("showNotFoundView", AddToEndStrategy.class);
        }

        @Override
        public void apply(ItemPagerView mvpView) {
            mvpView.showNotFoundView();

            getCurrentState(mvpView).add(this);
        }
    }

    public class SetupListCommand extends ViewCommand<ItemPagerView> {
        /**
         * Same list object passed to setupList; replay hands it to the view unchanged.
         */
        public final List<Image> itemsList;

        SetupListCommand(List<Image> itemsList) {
            super("setupList", AddToEndStrategy.class);
            this.itemsList = itemsList;
        }

        @Override
        public void apply(ItemPagerView mvpView) {
            mvpView.setupList(itemsList);

            getCurrentState(mvpView).add(this);
        }
    }

    public class UpdateListCommand extends ViewCommand<ItemPagerView> {
        /**
         * List and count from the original updateList call, replayed as a pair.
         */
        public final List<Image> itemsList;
        public final int findCount;

        UpdateListCommand(List<Image> itemsList, int findCount) {
            super("updateList", AddToEndStrategy.class);
            this.itemsList = itemsList;
            this.findCount = findCount;
        }

        @Override
        public void apply(ItemPagerView mvpView) {
            mvpView.updateList(itemsList, findCount);

            getCurrentState(mvpView).add(this);
        }
    }

    public class OnLoadErrorCommand extends ViewCommand<ItemPagerView> {
        OnLoadErrorCommand() {
            super("onLoadError", AddToEndStrategy.class);
        }

        @Override
        public void apply(ItemPagerView mvpView) {
            mvpView.onLoadError();

            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Each setIsValidLoad call adds its own entry under AddToEndStrategy, so repeated calls are
     * all replayed.
     */
    public class SetIsValidLoadCommand extends ViewCommand<ItemPagerView> {
        SetIsValidLoadCommand() {
            super("setIsValidLoad", AddToEndStrategy.class);
        }

        @Override
        public void apply(ItemPagerView mvpView) {
            mvpView.setIsValidLoad();

            getCurrentState(mvpView).add(this);
        }
    }
}
