// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the generated {@code $$State} classes: it implements the view, forwards each call to
 * the attached views and records it, so a view that attaches later receives what it missed.
 */
public abstract class MvpViewState<View extends MvpView> {
    /**
     * The views attached now (between their start and stop).
     */
    protected Set<View> mViews = new LinkedHashSet<>();

    /**
     * The commands each view has received, kept while it is detached, so a reattached view is
     * not sent them twice; dropped by {@link #destroyView}.
     */
    private final Map<View, Set<ViewCommand<View>>> mViewStates = new HashMap<>();

    /**
     * Replays to the view the recorded commands not in currentState.
     */
    protected abstract void restoreState(View view, Set<ViewCommand<View>> currentState);

    public void attachView(View view) {
        mViews.add(view);
        restoreState(view, getCurrentState(view));
    }

    public void detachView(View view) {
        mViews.remove(view);
    }

    /**
     * Forgets what the view was sent, because its widgets are gone: it gets everything on its
     * next attach.
     */
    public void destroyView(View view) {
        mViewStates.remove(view);
    }

    protected Set<ViewCommand<View>> getCurrentState(View view) {
        Set<ViewCommand<View>> state = mViewStates.get(view);
        if (state == null) {
            state = new HashSet<>();
            mViewStates.put(view, state);
        }
        return state;
    }
}
