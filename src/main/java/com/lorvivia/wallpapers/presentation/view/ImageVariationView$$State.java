/*
 * Holds recorded commands for an ImageVariationView; with no methods of its own, this class never
 * adds to the queue, and restoreState only replays what mViewCommands holds.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;

import java.util.Set;

public class ImageVariationView$$State extends MvpViewState<ImageVariationView> implements ImageVariationView {

    private ViewCommands<ImageVariationView> mViewCommands = new ViewCommands<ImageVariationView>();

    @Override
    public void restoreState(ImageVariationView view, Set<ViewCommand<ImageVariationView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }
}
