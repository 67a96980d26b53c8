/*
 * Keeps and delivers the calls a presenter makes on TagListView views: the paging methods of
 * PaginatedListView and the load callbacks of NetworkView, for lists of Tag. Each view method
 * builds a command holding its arguments, queues it, then runs it on every attached view while
 * marking it received for that view. restoreState later sends a view the queued commands it
 * missed, in queue order. All commands use AddToEndStrategy, so the queue keeps every call, such
 * as each page update, rather than only the latest.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.lorvivia.wallpapers.model.Tag;

import java.util.List;
import java.util.Set;

public class TagListView$$State extends MvpViewState<com.lorvivia.wallpapers.presentation.view.TagListView>implements com.lorvivia.wallpapers.presentation.view.TagListView{


	/**
	 * The shared queue that every view method below appends to and that restoreState replays from.
	 */
	private ViewCommands<com.lorvivia.wallpapers.presentation.view.TagListView> mViewCommands = new ViewCommands<>();

	/**
	 * Compares the queue against the view's received set, so a reattached view gets only the calls
	 * made while it was away.
	 */
	@Override
	public void restoreState(com.lorvivia.wallpapers.presentation.view.TagListView view, Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView>> currentState) {
		if(mViewCommands.isEmpty()) {
			return;
		}
		mViewCommands.reapply(view, currentState);
	}


	/**
	 * Holds the count passed to setItemsTotalCount, so a replay gives the view the same number.
	 */
	public class SetItemsTotalCountCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView> {
		public final int count;
		SetItemsTotalCountCommand(int count) {
			super("setItemsTotalCount", AddToEndStrategy.class);
			this.count = count;
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.TagListView mvpView) {
			mvpView.setItemsTotalCount(count);
			TagListView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void setItemsTotalCount(int count) {
		// Example: calling setItemsTotalCount(40) and then updateItems(20) with no view attached
		// leaves both commands queued. A view that attaches later has setItemsTotalCount(40) and
		// then updateItems(20) called on it, in that order.
		SetItemsTotalCountCommand setItemsTotalCountCommand = new SetItemsTotalCountCommand(count);
		mViewCommands.beforeApply(setItemsTotalCountCommand);

		// Returning here skips delivery and afterApply but leaves the command in the queue.
		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.TagListView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView>> currentState = getCurrentState(view);
			// Added to the view's received set, so restoreState will not send it to this view
			// again.
			currentState.add(setItemsTotalCountCommand);
			view.setItemsTotalCount(count);
		}

		mViewCommands.afterApply(setItemsTotalCountCommand);
	}

	/**
	 * Keeps the offset. Each call adds a new command, so updateItems(0) followed by
	 * updateItems(20) replays both.
	 */
	public class UpdateItemsCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView> {
		public final int offset;
		UpdateItemsCommand(int offset) {
			super("updateItems", AddToEndStrategy.class);
			this.offset = offset;
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.TagListView mvpView) {
			mvpView.updateItems(offset);
			TagListView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void updateItems(int offset) {
		UpdateItemsCommand updateItemsCommand = new UpdateItemsCommand(offset);
		mViewCommands.beforeApply(updateItemsCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.TagListView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView>> currentState = getCurrentState(view);
			currentState.add(updateItemsCommand);
			view.updateItems(offset);
		}

		mViewCommands.afterApply(updateItemsCommand);
	}

	/**
	 * Carries no arguments, but every cancelLoad call is still queued as its own command and
	 * replayed.
	 */
	public class CancelLoadCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView> {
		CancelLoadCommand() {
			super("cancelLoad", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.TagListView mvpView) {
			mvpView.cancelLoad();
			TagListView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void cancelLoad() {
		CancelLoadCommand cancelLoadCommand = new CancelLoadCommand();
		mViewCommands.beforeApply(cancelLoadCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.TagListView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView>> currentState = getCurrentState(view);
			currentState.add(cancelLoadCommand);
			view.cancelLoad();
		}

		mViewCommands.afterApply(cancelLoadCommand);
	}

	public class ShowNotFoundViewCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView> {
		ShowNotFoundViewCommand() {
			super("showNotFoundView", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.TagListView mvpView) {
			mvpView.showNotFoundView();
			TagListView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void showNotFoundView() {
		ShowNotFoundViewCommand showNotFoundViewCommand = new ShowNotFoundViewCommand();
		mViewCommands.beforeApply(showNotFoundViewCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.TagListView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView>> currentState = getCurrentState(view);
			currentState.add(showNotFoundViewCommand);
			view.showNotFoundView();
		}

		mViewCommands.afterApply(showNotFoundViewCommand);
	}

	/**
	 * Stores the list reference given to setupList. Replay hands the view that same list object,
	 * including any changes made to it since the call.
	 */
	public class SetupListCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView> {
		public final List<Tag> itemsList;
		SetupListCommand(List<Tag> itemsList) {
			super("setupList", AddToEndStrategy.class);
			this.itemsList = itemsList;
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.TagListView mvpView) {
			mvpView.setupList(itemsList);
			TagListView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void setupList(List<Tag> itemsList) {
		SetupListCommand setupListCommand = new SetupListCommand(itemsList);
		mViewCommands.beforeApply(setupListCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.TagListView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView>> currentState = getCurrentState(view);
			currentState.add(setupListCommand);
			view.setupList(itemsList);
		}

		mViewCommands.afterApply(setupListCommand);
	}

	/**
	 * Holds the list and count passed to updateList. The count is named findCount here and is
	 * passed back unchanged as updateList's second argument.
	 */
	public class UpdateListCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView> {
		public final List<Tag> itemsList;
		public final int findCount;
		UpdateListCommand(List<Tag> itemsList, int findCount) {
			super("updateList", AddToEndStrategy.class);
			this.itemsList = itemsList;
			this.findCount = findCount;
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.TagListView mvpView) {
			mvpView.updateList(itemsList, findCount);
			TagListView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void updateList(List<Tag> itemsList, int findCount) {
		// Both values are captured before any view is called, so the live call and later replays
		// use the same list and count.
		UpdateListCommand updateListCommand = new UpdateListCommand(itemsList, findCount);
		mViewCommands.beforeApply(updateListCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.TagListView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView>> currentState = getCurrentState(view);
			currentState.add(updateListCommand);
			view.updateList(itemsList, findCount);
		}

		mViewCommands.afterApply(updateListCommand);
	}

	/**
	 * Queued like the other commands, so a view attaching after a failed load still gets
	 * onLoadError. If setIsValidLoad followed, the view gets both, in call order.
	 */
	public class OnLoadErrorCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView> {
		OnLoadErrorCommand() {
			super("onLoadError", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.TagListView mvpView) {
			mvpView.onLoadError();
			TagListView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void onLoadError() {
		OnLoadErrorCommand onLoadErrorCommand = new OnLoadErrorCommand();
		mViewCommands.beforeApply(onLoadErrorCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.TagListView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView>> currentState = getCurrentState(view);
			currentState.add(onLoadErrorCommand);
			view.onLoadError();
		}

		mViewCommands.afterApply(onLoadErrorCommand);
	}

	public class SetIsValidLoadCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView> {
		SetIsValidLoadCommand() {
			super("setIsValidLoad", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.TagListView mvpView) {
			mvpView.setIsValidLoad();
			TagListView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void setIsValidLoad() {
		// As in every method here, the command is queued first and only then delivered to attached
		// views.
		SetIsValidLoadCommand setIsValidLoadCommand = new SetIsValidLoadCommand();
		mViewCommands.beforeApply(setIsValidLoadCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.TagListView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.TagListView>> currentState = getCurrentState(view);
			currentState.add(setIsValidLoadCommand);
			view.setIsValidLoad();
		}

		mViewCommands.afterApply(setIsValidLoadCommand);
	}
}
