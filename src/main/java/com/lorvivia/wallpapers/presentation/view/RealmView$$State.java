/*
 * State holder for RealmView that defines no commands of its own. Nothing in this class adds to
 * the private mViewCommands, so restoreState finds the queue empty and returns at once.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;

import java.util.Set;

public class RealmView$$State extends MvpViewState<com.lorvivia.wallpapers.presentation.view.RealmView>implements com.lorvivia.wallpapers.presentation.view.RealmView{


	private ViewCommands<com.lorvivia.wallpapers.presentation.view.RealmView> mViewCommands = new ViewCommands<>();

	@Override
	public void restoreState(com.lorvivia.wallpapers.presentation.view.RealmView view, Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.RealmView>> currentState) {
		if(mViewCommands.isEmpty()) {
			return;
		}
		mViewCommands.reapply(view, currentState);
	}
}
