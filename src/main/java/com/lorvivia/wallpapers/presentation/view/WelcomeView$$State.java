/*
 * Keeps and forwards the two cache-clear outcome calls for WelcomeView views. Each call becomes a
 * command that is queued, then run on every attached view, with each view recording it as
 * received. restoreState sends a view the queued commands it has not received. With
 * AddToEndStrategy both outcomes stay queued, so a success followed by an error replays as both
 * calls in that order.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class WelcomeView$$State extends MvpViewState<com.lorvivia.wallpapers.presentation.view.WelcomeView>implements com.lorvivia.wallpapers.presentation.view.WelcomeView{


	/**
	 * Shared queue for both outcome commands. restoreState replays from it.
	 */
	private ViewCommands<com.lorvivia.wallpapers.presentation.view.WelcomeView> mViewCommands = new ViewCommands<>();

	/**
	 * An empty queue means no outcome has been reported yet, so there is nothing to replay.
	 */
	@Override
	public void restoreState(com.lorvivia.wallpapers.presentation.view.WelcomeView view, Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.WelcomeView>> currentState) {
		if(mViewCommands.isEmpty()) {
			return;
		}
		mViewCommands.reapply(view, currentState);
	}


	public class OnClearDataCacheSuccessCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.WelcomeView> {
		OnClearDataCacheSuccessCommand() {
			super("onClearDataCacheSuccess", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.WelcomeView mvpView) {
			mvpView.onClearDataCacheSuccess();
			// Marks the command as received by this view, so restoreState does not deliver it
			// again.
			WelcomeView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void onClearDataCacheSuccess() {
		OnClearDataCacheSuccessCommand onClearDataCacheSuccessCommand = new OnClearDataCacheSuccessCommand();
		// Queued first, so the outcome still reaches a view that attaches after the call.
		mViewCommands.beforeApply(onClearDataCacheSuccessCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		// mViews holds the attached views. Each one gets the call and has the command marked as
		// received.
		for(com.lorvivia.wallpapers.presentation.view.WelcomeView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.WelcomeView>> currentState = getCurrentState(view);
			currentState.add(onClearDataCacheSuccessCommand);
			view.onClearDataCacheSuccess();
		}

		mViewCommands.afterApply(onClearDataCacheSuccessCommand);
	}

	public class OnClearDataCacheErrorCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.WelcomeView> {
		OnClearDataCacheErrorCommand() {
			super("onClearDataCacheError", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.WelcomeView mvpView) {
			mvpView.onClearDataCacheError();
			WelcomeView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void onClearDataCacheError() {
		OnClearDataCacheErrorCommand onClearDataCacheErrorCommand = new OnClearDataCacheErrorCommand();
		// Same order as the success method: queue, return if no view is attached, deliver, then
		// afterApply.
		mViewCommands.beforeApply(onClearDataCacheErrorCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.WelcomeView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.WelcomeView>> currentState = getCurrentState(view);
			currentState.add(onClearDataCacheErrorCommand);
			view.onClearDataCacheError();
		}

		mViewCommands.afterApply(onClearDataCacheErrorCommand);
	}
}
