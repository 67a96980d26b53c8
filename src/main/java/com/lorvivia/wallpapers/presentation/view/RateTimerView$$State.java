/*
 * Queues and forwards showRateDialog calls for RateTimerView views. Each call becomes a
 * ShowRateDialogCommand that is queued and then sent to every attached view. restoreState replays
 * the queued commands a view has not yet received. With AddToEndStrategy, two calls made while no
 * view is attached mean showRateDialog runs twice on the view when it attaches.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class RateTimerView$$State extends MvpViewState<com.lorvivia.wallpapers.presentation.view.RateTimerView>implements com.lorvivia.wallpapers.presentation.view.RateTimerView{


	private ViewCommands<com.lorvivia.wallpapers.presentation.view.RateTimerView> mViewCommands = new ViewCommands<>();

	@Override
	public void restoreState(com.lorvivia.wallpapers.presentation.view.RateTimerView view, Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.RateTimerView>> currentState) {
		if(mViewCommands.isEmpty()) {
			return;
		}
		mViewCommands.reapply(view, currentState);
	}


	public class ShowRateDialogCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.RateTimerView> {
		ShowRateDialogCommand() {
			super("showRateDialog", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.RateTimerView mvpView) {
			mvpView.showRateDialog();
			// Recording the command in this view's received set stops restoreState from replaying
			// it to the same view.
			RateTimerView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void showRateDialog() {
		ShowRateDialogCommand showRateDialogCommand = new ShowRateDialogCommand();
		// Queued before the check for views, so a call made while none is attached is not lost.
		mViewCommands.beforeApply(showRateDialogCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.RateTimerView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.RateTimerView>> currentState = getCurrentState(view);
			currentState.add(showRateDialogCommand);
			view.showRateDialog();
		}

		mViewCommands.afterApply(showRateDialogCommand);
	}
}
