// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * A presenter talks to its views only through {@link #getViewState()}, which records each call
 * and forwards it to the attached views.
 */
public abstract class MvpPresenter<View extends MvpView> {
    private final MvpViewState<View> mViewState = createViewState();
    private boolean mFirstLaunch = true;

    /**
     * Called once, when the first view attaches.
     */
    protected void onFirstViewAttach() {
    }

    /**
     * Called once, when the owner of this presenter is gone for good.
     */
    public void onDestroy() {
    }

    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) mViewState;
    }

    /**
     * Replays to the view the recorded calls it has not received yet.
     */
    public void attachView(View view) {
        mViewState.attachView(view);
        if (mFirstLaunch) {
            mFirstLaunch = false;
            onFirstViewAttach();
        }
    }

    public void detachView(View view) {
        mViewState.detachView(view);
    }

    /**
     * The view's widgets are gone, so its next attach replays every recorded call.
     */
    public void destroyView(View view) {
        mViewState.destroyView(view);
    }

    /**
     * Instantiates the class named by the {@code $$ViewStateClassNameProvider} of this class or
     * of the nearest superclass that has one.
     */
    @SuppressWarnings("unchecked")
    private MvpViewState<View> createViewState() {
        for (Class<?> c = getClass(); c != MvpPresenter.class; c = c.getSuperclass()) {
            ClassLoader loader = c.getClassLoader();
            try {
                Class<?> provider = Class.forName(c.getName() + "$$ViewStateClassNameProvider", true, loader);
                String name = ((ViewStateClassNameProvider) provider.newInstance()).getViewStateClassName();
                return (MvpViewState<View>) Class.forName(name, true, loader).newInstance();
            } catch (ClassNotFoundException e) {
                // No @InjectViewState on this class: try its superclass.
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create the view state of " + getClass(), e);
            }
        }
        throw new IllegalStateException("No view state for " + getClass());
    }
}
