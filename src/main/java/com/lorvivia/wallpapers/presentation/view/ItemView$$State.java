/*
 * Stands between a presenter and any attached ItemView instances. Each ItemView method here wraps
 * its call in a command object, records it in a shared queue, then forwards it to every attached
 * view. Each command class replays one call on a single view. Every command uses AddToEndStrategy,
 * so all calls stay queued in call order. restoreState uses that queue to bring a newly attached
 * view up to date with the commands it has not yet received.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageAction;
import com.lorvivia.wallpapers.model.ImageItemType;

import java.io.File;
import java.util.Set;

public class ItemView$$State extends MvpViewState<com.lorvivia.wallpapers.presentation.view.ItemView>implements com.lorvivia.wallpapers.presentation.view.ItemView{


	/**
	 * The command queue shared by every view method and by restoreState: the view methods add to
	 * it, and restoreState reads it to replay.
	 */
	private ViewCommands<com.lorvivia.wallpapers.presentation.view.ItemView> mViewCommands = new ViewCommands<>();

	/**
	 * Receives a view and the set of commands that view has already received. reapply sends the
	 * view only the queued commands missing from that set, in queue order, so nothing reaches it
	 * twice.
	 */
	@Override
	public void restoreState(com.lorvivia.wallpapers.presentation.view.ItemView view, Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.ItemView>> currentState) {
		if(mViewCommands.isEmpty()) {
			return;
		}
		mViewCommands.reapply(view, currentState);
	}


	/**
	 * Replays downloadImageSuccess on one view. AddToEndStrategy keeps every instance, so three
	 * calls leave three commands to replay.
	 */
	public class DownloadImageSuccessCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.ItemView> {
		DownloadImageSuccessCommand() {
			super("downloadImageSuccess", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.ItemView mvpView) {
			mvpView.downloadImageSuccess();
			// Recording the command as received by this view keeps a later restoreState from
			// sending it again.
			ItemView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void downloadImageSuccess() {
		DownloadImageSuccessCommand downloadImageSuccessCommand = new DownloadImageSuccessCommand();
		// The command is queued before the no-view check, so a call made while no view is attached
		// is kept and delivered once a view attaches.
		mViewCommands.beforeApply(downloadImageSuccessCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.ItemView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.ItemView>> currentState = getCurrentState(view);
			// Added to this view's received set, so replay skips it for this view.
			currentState.add(downloadImageSuccessCommand);
			view.downloadImageSuccess();
		}

		// Reached only when at least one view got the call, so the strategy's after-step never
		// runs for calls made with no view attached.
		mViewCommands.afterApply(downloadImageSuccessCommand);
	}

	public class SetImageSuccessCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.ItemView> {
		SetImageSuccessCommand() {
			super("setImageSuccess", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.ItemView mvpView) {
			mvpView.setImageSuccess();
			ItemView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void setImageSuccess() {
		SetImageSuccessCommand setImageSuccessCommand = new SetImageSuccessCommand();
		mViewCommands.beforeApply(setImageSuccessCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.ItemView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.ItemView>> currentState = getCurrentState(view);
			currentState.add(setImageSuccessCommand);
			view.setImageSuccess();
		}

		mViewCommands.afterApply(setImageSuccessCommand);
	}

	public class OnPreExecuteSaveImageCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.ItemView> {
		OnPreExecuteSaveImageCommand() {
			super("onPreExecuteSaveImage", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.ItemView mvpView) {
			mvpView.onPreExecuteSaveImage();
			ItemView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void onPreExecuteSaveImage() {
		OnPreExecuteSaveImageCommand onPreExecuteSaveImageCommand = new OnPreExecuteSaveImageCommand();
		mViewCommands.beforeApply(onPreExecuteSaveImageCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.ItemView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.ItemView>> currentState = getCurrentState(view);
			currentState.add(onPreExecuteSaveImageCommand);
			view.onPreExecuteSaveImage();
		}

		mViewCommands.afterApply(onPreExecuteSaveImageCommand);
	}

	/**
	 * Carries the four arguments of onPostExecuteSaveImage, so a replay passes the same file,
	 * image, action and item type. The fields hold the references given at call time.
	 */
	public class OnPostExecuteSaveImageCommand extends ViewCommand<com.lorvivia.wallpapers.presentation.view.ItemView> {
		public final File file;
		public final Image image;
		public final ImageAction action;
		public final ImageItemType.Type imageItemType;
		OnPostExecuteSaveImageCommand(File file, Image image, ImageAction action, ImageItemType.Type imageItemType) {
			super("onPostExecuteSaveImage", AddToEndStrategy.class);
			this.file = file;
			this.image = image;
			this.action = action;
			this.imageItemType = imageItemType;
		}

		@Override
		public void apply(com.lorvivia.wallpapers.presentation.view.ItemView mvpView) {
			mvpView.onPostExecuteSaveImage(file, image, action, imageItemType);
			ItemView$$State.this.getCurrentState(mvpView).add(this);
		}
	}

	@Override
	public void onPostExecuteSaveImage(File file, Image image, ImageAction action, ImageItemType.Type imageItemType) {
		// The arguments are captured first, so the live call and any later replay use the same
		// values.
		OnPostExecuteSaveImageCommand onPostExecuteSaveImageCommand = new OnPostExecuteSaveImageCommand(file, image, action, imageItemType);
		mViewCommands.beforeApply(onPostExecuteSaveImageCommand);

		if(mViews == null || mViews.isEmpty()) {
			return;
		}

		for(com.lorvivia.wallpapers.presentation.view.ItemView view : mViews) {
			Set<ViewCommand<com.lorvivia.wallpapers.presentation.view.ItemView>> currentState = getCurrentState(view);
			currentState.add(onPostExecuteSaveImageCommand);
			view.onPostExecuteSaveImage(file, image, action, imageItemType);
		}

		mViewCommands.afterApply(onPostExecuteSaveImageCommand);
	}
}
